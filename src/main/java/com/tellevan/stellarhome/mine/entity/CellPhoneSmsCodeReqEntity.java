/*
 * Holds a phone number and a code-usage string as a BaseJsonData request body, both set only by
 * the constructor.
 */
package com.tellevan.stellarhome.mine.entity;

import com.tellevan.appframework.base.BaseJsonData;

public class CellPhoneSmsCodeReqEntity extends BaseJsonData {
    String cellphone;
    String codeUsage;

    public CellPhoneSmsCodeReqEntity(String cellphone, String codeUsage) {
        this.cellphone = cellphone;
        this.codeUsage = codeUsage;
    }
}
