/*
 * Drives the login screens against a fresh CloudServer per test, then checks the error text the
 * screen shows for a wrong code, an unknown account and a taken account. It also calls UserUtils
 * directly to check how server error codes map to exceptions and to ErrorMessageUtil texts. The
 * last test checks which password form the server accepts. Every UI test starts with openLogin,
 * which fills the shared activity field that assertErrorShown later reads.
 */
package com.tellevan.stellarhome.login;

import static com.tellevan.stellarhome.TestCloud.click;
import static com.tellevan.stellarhome.TestCloud.type;
import static com.tellevan.stellarhome.TestCloud.typeCode;
import static com.tellevan.stellarhome.TestCloud.waitUntil;
import static com.tellevan.stellarhome.login.LoginJobsTest.CELLPHONE;
import static com.tellevan.stellarhome.login.LoginJobsTest.PASSWORD;
import static com.tellevan.stellarhome.login.LoginJobsTest.PASSWORD_SENT;
import static com.tellevan.stellarhome.login.LoginJobsTest.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TestCloud;
import com.tellevan.stellarhome.exception.ApiException;
import com.tellevan.stellarhome.exception.UserAlreadyExistException;
import com.tellevan.stellarhome.exception.UserNotFoundException;
import com.tellevan.stellarhome.util.ErrorMessageUtil;
import com.tellevan.stellarhome.util.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the login jobs rest on, against the cloud stand-in: what a wrong code, an unknown or
 * a taken account shows, how server codes map to exceptions and texts, and the password as sent.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest extends TestCloud.NewServerEachTest {

    /**
     * Set by openLogin at the start of each UI test; assertErrorShown reads it, so it must not be
     * called before openLogin.
     */
    private LoginActivity activity;

    @Test
    public void wrongCodeShowsCodeError() throws Exception {
        TestCloud.register(server, CELLPHONE, PASSWORD_SENT);
        openLogin();
        // The first tap on btn_login leaves the first page; the second tap, once the phone is
        // typed, submits it.
        click(activity, R.id.btn_login);
        type(activity.findViewById(R.id.ce_account), PHONE);
        click(activity, R.id.btn_login);
        waitUntil("the code page", () -> activity.findViewById(R.id.verificationcodeview) != null);
        // The code the server issued for this phone's login request; it is read only to pick a
        // code that cannot match it.
        String code = server.code(CELLPHONE, "login");
        // The typed code always differs from the real one: a real code "042137" starts with 0, so
        // "111111" is typed; a real code "520000" does not, so "000000" is typed, and that code
        // cannot equal it.
        typeCode(activity.findViewById(R.id.verificationcodeview), code.startsWith("0") ? "111111" : "000000");
        assertErrorShown("验证码错误");
    }

    @Test
    public void unknownAccountIsNotRegistered() throws Exception {
        // No account is registered first, so the submitted phone is unknown to the server.
        openLogin();
        click(activity, R.id.btn_login);
        type(activity.findViewById(R.id.ce_account), PHONE);
        click(activity, R.id.btn_login);
        assertErrorShown(activity.getString(R.string.user_not_registered));
    }

    @Test
    public void takenAccountCannotRegister() throws Exception {
        TestCloud.register(server, CELLPHONE, PASSWORD_SENT);
        openLogin();
        // btn_register takes the sign-up path, and btn_login then submits the phone already
        // registered at the step above.
        click(activity, R.id.btn_register);
        type(activity.findViewById(R.id.ce_account), PHONE);
        click(activity, R.id.btn_login);
        assertErrorShown("用户已存在");
    }

    @Test
    public void accountCodesMapToExceptionsAndTexts() throws Exception {
        TestCloud.register(server, CELLPHONE, PASSWORD_SENT);

        // checkUser hands back the error as its value rather than as an error signal, so
        // blockingGet returns the exception itself.
        Throwable taken = UserUtils.checkUser(CELLPHONE).blockingGet();
        assertTrue(taken instanceof UserAlreadyExistException);
        assertEquals("用户已存在", ErrorMessageUtil.get().getErrorMessage(((ApiException) taken).getCode()));

        // test().await() subscribes, blocks until login terminates and takes the first error; if
        // the login succeeded, errors() would be empty and get(0) would throw.
        Throwable unknown = UserUtils.login("+86-13900139000", PASSWORD).test().await().errors().get(0);
        assertTrue(unknown instanceof UserNotFoundException);
        assertEquals("用户不存在", ErrorMessageUtil.get().getErrorMessage(((ApiException) unknown).getCode()));
    }

    @Test
    public void passwordIsSentAsSha256() throws Exception {
        // The stand-in keeps the password as it was sent at registration: here the SHA-256 of
        // PASSWORD, so only a login that hashes the same way gets in.
        TestCloud.register(server, CELLPHONE, PASSWORD_SENT);
        // PASSWORD goes through the app's hashing, and its result matches what was registered.
        assertNotNull(UserUtils.login(CELLPHONE, PASSWORD).blockingGet().getId());
        // Sending the already-hashed value makes the app hash it again, so the server sees a value
        // that differs from the stored one.
        Throwable plain = UserUtils.login(CELLPHONE, PASSWORD_SENT).test().await().errors().get(0);
        // 10010 is the code the server returns for this refused login.
        assertEquals(10010, ((ApiException) plain).getCode());
    }

    private void openLogin() throws Exception {
        // A new activity per call; earlier activities are not reused.
        activity = TestCloud.launch();
    }

    private void assertErrorShown(String text) {
        // The error view may already exist while hidden, so the test waits for visibility, not for
        // presence.
        TextView error = activity.findViewById(R.id.tv_error_msg);
        waitUntil("the error text", () -> error.getVisibility() == View.VISIBLE);
        // Compares the whole text, so any prefix or suffix added around the message fails the
        // test.
        assertEquals(text, error.getText().toString());
    }
}
