package com.tellevan.stellarhome.vo;

import com.tellevan.appnetmodule.ResponseCode;

/**
 * Result body of the user API calls, and the error body that ApiHelper reads from a failed
 * response. Gson maps the fields to the JSON keys "code" and "message".
 */
public class ErrorInfoVo {

    private Integer code;
    private String message;

    public Integer getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Failed HTTP responses never get here as a value (ApiHelper turns them into exceptions), so a
     * body without a code counts as success, like one carrying ResponseCode.SUCCESS_CODE (0).
     * Any other code is an error.
     */
    public boolean isOk() {
        return code == null || code == ResponseCode.SUCCESS_CODE;
    }
}
