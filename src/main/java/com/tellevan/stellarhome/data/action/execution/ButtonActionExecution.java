/*
 * Button action command that keeps the given JSON as its parameters without reading any field from
 * it.
 */
package com.tellevan.stellarhome.data.action.execution;

import org.json.JSONObject;

public class ButtonActionExecution extends Execution {
    public ButtonActionExecution(JSONObject jsonObject) {
        super("buttonAction",jsonObject);
    }

    @Override
    public String getOperationName() {
        return "按钮操作";
    }
}
