package com.tellevan.stellarhome.vo;

/**
 * Body of POST user/check_identify: cellphone or email with smscode, or password alone.
 * Gson maps each field to the JSON key of the same name.
 */
public class CheckIdentifyVo {

    private String cellphone;
    private String email;
    private String smscode;
    private String password;

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
