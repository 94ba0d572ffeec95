/*
 * A plain data holder: callers fill a third-party profile through the setters, and Gson serialises
 * the fields by reflection, so the field names, not the accessor names, decide the JSON keys.
 */
package com.tellevan.stellarhome.vo;

/**
 * Third-party account profile sent to POST user/bind_third_part and inside RegisterInfoVo. The
 * fields and their JSON keys are those of data.login.ThirdPartInfo, including the key
 * "refershToken" as spelled there.
 */
public class ThirdPartInfoVo {

    private String thirdPartId;
    private String nickname;
    private String headerImage;
    private String cellphone;
    private String email;
    private String accessToken;
    /**
     * Renaming this field changes its JSON key, so it must keep this spelling even though its
     * setter is the only Java access.
     */
    private String refershToken;
    /**
     * A primitive, so an expiry that is never set is 0 rather than absent.
     */
    private int expireIn;
    private String thirdPartType;

    public String getThirdPartId() {
        return thirdPartId;
    }

    public void setThirdPartId(String thirdPartId) {
        this.thirdPartId = thirdPartId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    /**
     * Cellphone, email, both tokens and expireIn have setters only, so Java code can fill them but
     * cannot read them back through this class.
     */
    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefershToken(String refershToken) {
        this.refershToken = refershToken;
    }

    public void setExpireIn(int expireIn) {
        this.expireIn = expireIn;
    }

    public String getThirdPartType() {
        return thirdPartType;
    }

    public void setThirdPartType(String thirdPartType) {
        this.thirdPartType = thirdPartType;
    }
}
