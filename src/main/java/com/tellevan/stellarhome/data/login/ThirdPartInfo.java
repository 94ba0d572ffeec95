/*
 * Holds the profile and token data of an account from an outside login provider. The data is
 * filled once from a JSON object and then read or changed through plain accessors. Every field can
 * later be overwritten by its setter, so the values need not match the JSON they came from.
 */
package com.tellevan.stellarhome.data.login;

import com.tellevan.appframework.base.BaseJsonData;
import com.tellevan.appframework.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartInfo extends BaseJsonData {
    private String thirdPartId;
    private String nickname;
    private String headerImage;
    private String cellphone;
    private String email;
    private String accessToken;
    private String refershToken;
    private int expireIn;
    private String thirdPartType;
    /**
     * Reads each field under a JSON key spelled exactly like the field, so the key "refershToken"
     * must keep that spelling. A JSONException is caught and printed rather than thrown, so the
     * object is still built. For example, if the read of "email" fails, email and every field
     * after it stay at their defaults (null strings, expireIn 0), while the four fields read
     * before it are kept. No super(jsonObject) call is made, so the superclass's no-argument
     * constructor runs.
     */
    public ThirdPartInfo(JSONObject jsonObject) {
        try {
            thirdPartId = JsonUtil.getString(jsonObject, "thirdPartId");
            nickname = JsonUtil.getString(jsonObject, "nickname");
            headerImage = JsonUtil.getString(jsonObject, "headerImage");
            cellphone = JsonUtil.getString(jsonObject, "cellphone");
            email = JsonUtil.getString(jsonObject, "email");
            accessToken = JsonUtil.getString(jsonObject, "accessToken");
            refershToken = JsonUtil.getString(jsonObject, "refershToken");
            expireIn = JsonUtil.getInt(jsonObject,"expireIn");
            thirdPartType = JsonUtil.getString(jsonObject, "thirdPartType");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setThirdPartId(String thirdPartId) {
        this.thirdPartId = thirdPartId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefershToken(String refershToken) {
        this.refershToken = refershToken;
    }

    public void setExpireIn(int expireIn) {
        this.expireIn = expireIn;
    }

    public void setThirdPartType(String thirdPartType) {
        this.thirdPartType = thirdPartType;
    }

    public String getThirdPartId() {
        return thirdPartId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public String getCellphone() {
        return cellphone;
    }

    public String getEmail() {
        return email;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefershToken() {
        return refershToken;
    }

    public int getExpireIn() {
        return expireIn;
    }

    public String getThirdPartType() {
        return thirdPartType;
    }
}
