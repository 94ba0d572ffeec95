package com.tellevan.stellarhome.vo;

/**
 * Body of POST user/code: where to send the code (email or cellphone) and what it is for.
 * Gson maps each field to the JSON key of the same name.
 */
public class RequestVerifyCodeVo {

    private String email;
    private String cellphone;
    private String codeUsage;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setCodeUsage(String codeUsage) {
        this.codeUsage = codeUsage;
    }
}
