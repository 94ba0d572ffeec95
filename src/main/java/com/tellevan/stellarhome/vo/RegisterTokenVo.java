package com.tellevan.stellarhome.vo;

/**
 * Reply of GET /devices/register_token: the token a new device registers with.
 * Gson maps each field to the JSON key of the same name.
 */
public class RegisterTokenVo {

    private String registerToken;

    public String getRegisterToken() {
        return registerToken;
    }
}
