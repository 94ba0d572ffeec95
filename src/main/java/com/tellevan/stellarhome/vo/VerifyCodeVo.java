package com.tellevan.stellarhome.vo;

/**
 * Body of POST user/check_code.
 * Gson maps each field to the JSON key of the same name.
 */
public class VerifyCodeVo {

    private String email;
    private String cellphone;
    private String smscode;
    private String codeUsage;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    public void setCodeUsage(String codeUsage) {
        this.codeUsage = codeUsage;
    }
}
