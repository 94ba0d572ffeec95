/*
 * Holds a cellphone number, an SMS code and a code-usage string, each set only by the constructor,
 * in a BaseJsonData subclass.
 */
package com.tellevan.stellarhome.http.requestdata;

import com.tellevan.appframework.base.BaseJsonData;

public class LoginData extends BaseJsonData {
    String cellphone;
    String smscode;
    String codeUsage;

    public LoginData(String cellphone, String smscode, String codeUsage) {
        this.cellphone = cellphone;
        this.smscode = smscode;
        this.codeUsage = codeUsage;
    }
}
