package com.tellevan.stellarhome.vo;

/**
 * Reply of POST user/dca_token: the tokens handed to the voice platform.
 * Gson maps each field to the JSON key of the same name.
 */
public class DcaTokenVo {

    private String accessToken;
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
