/*
 * Alert command for vital signs disappearing. It carries one boolean in a field and under the
 * "vitalSignDisappearAlert" key of params, and the setter keeps the two in step.
 */
package com.tellevan.stellarhome.data.action.execution;

import com.tellevan.appframework.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class VitalSignDisappearAlertExcuteExecution extends Execution{
    private boolean vitalSignDisappearAlert;

    public VitalSignDisappearAlertExcuteExecution(JSONObject jsonObj){
        super("execute",jsonObj);
        // If JsonUtil.getBoolean throws a JSONException, the trace is printed and the flag keeps
        // its default of false.
        try {
            vitalSignDisappearAlert= JsonUtil.getBoolean(jsonObj,"vitalSignDisappearAlert");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public VitalSignDisappearAlertExcuteExecution(boolean flag){
        super("vitalSignDisappearAlert");
        setVitalSignDisappearAlert(flag);
    }

    public boolean getVitalSignDisappearAlert() {
        return vitalSignDisappearAlert;
    }

    /**
     * Writing to params as well as the field means the value given to the boolean constructor
     * reaches the JSON.
     */
    public void setVitalSignDisappearAlert(boolean vitalSignDisappearAlert) {
        this.vitalSignDisappearAlert = vitalSignDisappearAlert;
        try {
            params.put("vitalSignDisappearAlert",vitalSignDisappearAlert);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getOperationName() {
        return "生命体征消失报警";
    }
}
