package com.tellevan.stellarhome.vo;

/**
 * Body of POST user/login: email or cellphone, with either password (SHA-256) or smscode.
 * Gson maps each field to the JSON key of the same name.
 */
public class UserLoginVo {

    private String email;
    private String cellphone;
    private String password;
    private String smscode;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }
}
