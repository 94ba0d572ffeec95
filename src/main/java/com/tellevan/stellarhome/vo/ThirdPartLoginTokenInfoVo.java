package com.tellevan.stellarhome.vo;

/**
 * Reply of POST user/third_part_login.
 * Gson maps each field to the JSON key of the same name.
 */
public class ThirdPartLoginTokenInfoVo {

    private String id;
    private String accessToken;
    private String refreshToken;

    public String getId() {
        return id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
