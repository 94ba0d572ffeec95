package com.tellevan.stellarhome.vo;

/**
 * Reply of POST user/check_identify: the access code that authorises a sensitive account change.
 * Gson maps each field to the JSON key of the same name.
 */
public class AccessCodeVo {

    private String accessCode;

    public String getAccessCode() {
        return accessCode;
    }
}
