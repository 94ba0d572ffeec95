/*
 * Holds an email address and a code-usage string as a BaseJsonData request body, both set only by
 * the constructor.
 */
package com.tellevan.stellarhome.mine.entity;

import com.tellevan.appframework.base.BaseJsonData;

public class EmailSmsCodeReqEntity extends BaseJsonData {
    String email;
    String codeUsage;

    public EmailSmsCodeReqEntity(String email, String codeUsage) {
        this.email = email;
        this.codeUsage = codeUsage;
    }
}
