/*
 * On/off command whose state is the string "on", "off" or "autoOnOff", kept in a field and under
 * the "onOff" key of params. getOperationName maps each of these to a display label.
 */
package com.tellevan.stellarhome.data.action.execution;

import org.json.JSONException;
import org.json.JSONObject;

public class OnOffExecution extends Execution {
    private String onOff;

    public OnOffExecution(JSONObject jsonObject) {
        super("onOff",jsonObject);
        try {
            // A missing "onOff" is printed and leaves onOff null, which getOperationName then maps
            // to an empty label.
            onOff=jsonObject.getString("onOff");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回 开灯或关灯的 execution
     */
    public OnOffExecution(boolean onOff){
        super("onOff");
        setOnOff(onOff?"on":"off");
    }

    public OnOffExecution(){
        super("onOff");
        setOnOff("autoOnOff");
    }

    public String getOnOff() {
        return onOff;
    }

    public void setOnOff(String onOff) {
        this.onOff = onOff;
        try {
            params.put("onOff",this.onOff);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getOperationName() {
        if("on".equals(onOff)){
            return "开灯";
        }
        if("off".equals(onOff)){
            return "关灯";
        }
        if("autoOnOff".equals(onOff)){
            return "开关灯";
        }
        // Any other value gives an empty string; because equals is called on the literals, a null
        // onOff does not throw.
        return "";
    }
}
