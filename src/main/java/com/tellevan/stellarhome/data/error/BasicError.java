package com.tellevan.stellarhome.data.error;

import com.tellevan.appframework.base.BaseJsonData;
import com.tellevan.appframework.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Error code and message. The JSON constructor reads only "code" and "message", so fields added
 * by subclasses are not filled from JSON.
 */
public class BasicError extends BaseJsonData {
    private int code;
    private String message;

    public BasicError(JSONObject jsonObject) {
        try {
            code = JsonUtil.getInt(jsonObject, "code");
            message = JsonUtil.getString(jsonObject, "message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public BasicError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
