package com.tellevan.stellarhome.http.requestdata;

import com.tellevan.appframework.base.BaseJsonData;

/**
 * Body of the verification code request. Only one of cellphone and email is set; a null field is
 * left out of the JSON.
 */
public class SmsCodeReqData extends BaseJsonData {
    String cellphone;
    String email;
    String codeUsage;

    public SmsCodeReqData(String codeUsage) {
        this.codeUsage = codeUsage;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
