/*
 * Keeps the user id with an access token and a refresh token. The setters replace values on the
 * same object, so any holder of it sees the new tokens.
 */
package com.tellevan.stellarhome.data;

import com.tellevan.appframework.base.BaseJsonData;

import org.json.JSONObject;

/**
 * Login token pair of the user. Stored and restored through its JSON form.
 */
public class UserToken extends BaseJsonData {
    private String id;
    private String accessToken;
    private String refreshToken;

    public UserToken(JSONObject jsonObject) {
        super(jsonObject);
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Each token has its own setter, so a caller renewing both has to call both setters.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setId(String id) {
        this.id = id;
    }
}
