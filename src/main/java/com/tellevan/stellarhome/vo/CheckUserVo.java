package com.tellevan.stellarhome.vo;

/**
 * Body of POST user/check_user: the account is either an email or a cellphone.
 * Gson maps each field to the JSON key of the same name.
 */
public class CheckUserVo {

    private String email;
    private String cellphone;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }
}
