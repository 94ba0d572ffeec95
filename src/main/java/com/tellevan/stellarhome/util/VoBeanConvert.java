/*
 * Converts between network value objects and app data objects. UserInfo and UserToken are built by
 * serializing the VO to JSON with a shared Gson and passing the parsed JSONObject to their
 * constructors. Because of that, Gson's field names must match the keys those constructors read.
 */
package com.tellevan.stellarhome.util;

import com.google.gson.Gson;
import com.tellevan.stellarhome.data.UserInfo;
import com.tellevan.stellarhome.data.UserToken;
import com.tellevan.stellarhome.data.login.ThirdPartInfo;
import com.tellevan.stellarhome.vo.ThirdPartInfoVo;
import com.tellevan.stellarhome.vo.UserInfoVo;
import com.tellevan.stellarhome.vo.UserTokenVo;

import org.json.JSONException;
import org.json.JSONObject;

public class VoBeanConvert {

    private static final Gson gson = new Gson();

    public static UserInfo to(UserInfoVo userInfoVo) {
        try {
            // A JSONException is rethrown unchecked, so callers need no catch, but a bad
            // conversion surfaces as a RuntimeException.
            return new UserInfo(new JSONObject(gson.toJson(userInfoVo)));
        } catch (JSONException e) {
            throw new RuntimeException("convert to UserInfo Error", e);
        }
    }

    public static UserToken to(UserTokenVo userTokenVo) {
        try {
            return new UserToken(new JSONObject(gson.toJson(userTokenVo)));
        } catch (JSONException e) {
            throw new RuntimeException("convert to UserToken Error", e);
        }
    }

    public static ThirdPartInfoVo to(ThirdPartInfo thirdPartInfo) {
        // Copies nine fields one by one; a field added to either class is not carried over unless
        // it is listed here, and a null argument throws NullPointerException.
        ThirdPartInfoVo vo = new ThirdPartInfoVo();
        vo.setThirdPartType(thirdPartInfo.getThirdPartType());
        vo.setThirdPartId(thirdPartInfo.getThirdPartId());
        vo.setRefershToken(thirdPartInfo.getRefershToken());
        vo.setNickname(thirdPartInfo.getNickname());
        vo.setHeaderImage(thirdPartInfo.getHeaderImage());
        vo.setExpireIn(thirdPartInfo.getExpireIn());
        vo.setEmail(thirdPartInfo.getEmail());
        vo.setAccessToken(thirdPartInfo.getAccessToken());
        vo.setCellphone(thirdPartInfo.getCellphone());
        return vo;
    }
}
