/*
 * ApiHelper.toErrorInfo turns a reply body into an ErrorInfoVo. The tests cover isOk for code 0,
 * for a missing code, for a nonzero code, and for a body that is not JSON.
 */
package com.tellevan.stellarhome.util.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tellevan.stellarhome.vo.ErrorInfoVo;

import org.junit.Test;

/**
 * UserUtils turns a reply whose ErrorInfoVo is not ok into an ApiException; code 0 or no code is
 * success.
 */
public class ApiHelperErrorInfoTest {

    @Test
    public void onlyCodeZeroOrNoCodeIsOk() {
        assertTrue(ApiHelper.toErrorInfo("{\"code\":0,\"message\":\"ok\"}").isOk());
        // An empty object has no code and still counts as ok.
        assertTrue(ApiHelper.toErrorInfo("{}").isOk());

        ErrorInfoVo wrongCode = ApiHelper.toErrorInfo("{\"code\":10003,\"message\":\"wrong smscode\"}");
        assertFalse(wrongCode.isOk());
        // getCode returns an Integer, hence the Integer.valueOf comparison; the message is carried
        // over unchanged.
        assertEquals(Integer.valueOf(10003), wrongCode.getCode());
        assertEquals("wrong smscode", wrongCode.getMessage());
    }

    @Test
    public void bodyThatIsNotJsonIsAnError() {
        ErrorInfoVo info = ApiHelper.toErrorInfo("<html>bad gateway</html>");
        assertFalse(info.isOk());
        // A non-JSON body does not throw; it yields code -1, which isOk rejects.
        assertEquals(Integer.valueOf(-1), info.getCode());
    }
}
