package com.tellevan.stellarhome.vo;

/**
 * Body of PATCH user/change_password; newPassword is already SHA-256 hashed by the caller.
 * Gson maps each field to the JSON key of the same name.
 */
public class ChangePasswordVo {

    private String newPassword;
    private String accessCode;

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }
}
