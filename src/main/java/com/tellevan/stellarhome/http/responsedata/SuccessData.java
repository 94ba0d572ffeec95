package com.tellevan.stellarhome.http.responsedata;

import com.tellevan.appframework.base.BaseJsonData;

import org.json.JSONObject;

/**
 * Plain result of a request: code 0 is success. id names the object the result is about, e.g.
 * the device of one entry in a batch add.
 */
public class SuccessData extends BaseJsonData {
    private int code;
    private String message;
    private String id;

    public SuccessData(JSONObject jsonObject) {
        super(jsonObject);
    }

    public SuccessData(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getId() {
        return id;
    }
}
