package com.tellevan.stellarhome.vo;

/**
 * Body of PATCH user/change_email.
 * Gson maps each field to the JSON key of the same name.
 */
public class ChangeEmailVo {

    private String email;
    private String accessCode;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }
}
