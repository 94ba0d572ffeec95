/*
 * Panel button command using the "execute" command name; the JSON constructor keeps the given
 * object as params.
 */
package com.tellevan.stellarhome.data.action.execution;

import org.json.JSONObject;

public class PanelExcuteExecution extends Execution{

    public PanelExcuteExecution(JSONObject jsonObj){
        super("execute",jsonObj);
    }
    // buttonId is not written into params
    public PanelExcuteExecution(String buttonId){
        super("execute");
    }

    @Override
    public String getOperationName() {
        return "执行面板按钮";
    }
}
