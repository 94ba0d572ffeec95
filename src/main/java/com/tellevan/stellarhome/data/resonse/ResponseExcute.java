package com.tellevan.stellarhome.data.resonse;

import com.tellevan.appframework.base.BaseJsonData;

import org.json.JSONObject;

/**
 * Result of one action of an execute request: the action id and its code (ResponseExcuteCode).
 */
public class ResponseExcute extends BaseJsonData {
    private String id;
    private int code;

    public ResponseExcute(JSONObject jsonObject) {
        super(jsonObject);
    }

    public String getId() {
        return id;
    }

    public int getCode() {
        return code;
    }
}
