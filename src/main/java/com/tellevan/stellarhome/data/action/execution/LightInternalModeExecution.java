/*
 * Built-in mode command holding an int mode number. The JSON constructor reads it from the "mode"
 * key, and the int constructor stores it into params through setInternalMode.
 */
package com.tellevan.stellarhome.data.action.execution;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内置模式
 */
public class LightInternalModeExecution extends Execution {
    private int internalMode;

    public LightInternalModeExecution(JSONObject jsonObject) {
        super("mode",jsonObject);
        // If "mode" is missing or is not an int, the trace is printed and internalMode stays 0.
        try {
            internalMode=jsonObject.getInt("mode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public LightInternalModeExecution(int internalMode){
        super("mode");
        setInternalMode(internalMode);
    }

    public void setInternalMode(int internalMode) {
        this.internalMode = internalMode;
        try {
            params.put("id",internalMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getOperationName() {
        return "内置模式";
    }
}
