/*
 * Holds a server error's code and message. Neither field is assigned in this class; they are only
 * set through the inherited JSONObject constructor.
 */
package com.tellevan.stellarhome.http.responsedata;

import com.tellevan.appframework.base.BaseJsonData;

import org.json.JSONObject;

/**
 * Error body of the server: {"code": 10003, "message": "..."}.
 */
public class ErrorData extends BaseJsonData {
    private int code;
    private String message;

    public ErrorData(JSONObject jsonObject) {
        super(jsonObject);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
