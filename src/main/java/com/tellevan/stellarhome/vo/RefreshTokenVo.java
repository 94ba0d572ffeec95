package com.tellevan.stellarhome.vo;

/**
 * Body of POST user/refresh_token.
 * Gson maps each field to the JSON key of the same name.
 */
public class RefreshTokenVo {

    private String refreshToken;

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
