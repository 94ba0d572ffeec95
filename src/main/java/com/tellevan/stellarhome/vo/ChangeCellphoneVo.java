package com.tellevan.stellarhome.vo;

/**
 * Body of PATCH user/change_cellphone.
 * Gson maps each field to the JSON key of the same name.
 */
public class ChangeCellphoneVo {

    private String cellphone;
    private String accessCode;

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }
}
