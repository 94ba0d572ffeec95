package com.tellevan.stellarhome.vo;

import java.util.List;

/**
 * Body of POST user/register. The password is already SHA-256 hashed by the caller; thirdPartInfo
 * carries the third-party accounts bound at sign-up. Gson maps each field to the JSON key of the
 * same name.
 */
public class RegisterInfoVo {

    private String cellphone;
    private String smscode;
    private String password;
    private List<ThirdPartInfoVo> thirdPartInfo;

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setThirdPartInfo(List<ThirdPartInfoVo> thirdPartInfo) {
        this.thirdPartInfo = thirdPartInfo;
    }
}
