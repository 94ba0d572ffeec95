package com.tellevan.stellarhome.vo;

/**
 * Reply of POST user/login and POST user/refresh_token. VoBeanConvert and
 * DefaultAuthorizationProvider turn it into data.UserToken through Gson JSON, so the fields are
 * the keys UserToken reads: id, accessToken and refreshToken.
 */
public class UserTokenVo {

    private String id;
    private String accessToken;
    private String refreshToken;

    public String getId() {
        return id;
    }
}
