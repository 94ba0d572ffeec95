/*
 * Fall-down alert command carrying one boolean, which is kept in a field and under the
 * "fallDownAlert" key of params.
 */
package com.tellevan.stellarhome.data.action.execution;

import com.tellevan.appframework.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FallDownAlertExcuteExecution extends Execution{
    private boolean fallDownAlert;

    public FallDownAlertExcuteExecution(JSONObject jsonObj){
        super("execute",jsonObj);
        // If JsonUtil.getBoolean throws a JSONException, the trace is printed and the flag stays
        // false.
        try {
            fallDownAlert= JsonUtil.getBoolean(jsonObj,"fallDownAlert");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public FallDownAlertExcuteExecution(boolean flag){
        super("fallDownAlert");
        setFallDownAlert(flag);
    }

    public boolean getFallDownAlert() {
        return fallDownAlert;
    }

    /**
     * Updates both the field and params, so the JSON stays in step with getFallDownAlert.
     */
    public void setFallDownAlert(boolean fallDownAlert) {
        this.fallDownAlert = fallDownAlert;
        try {
            params.put("fallDownAlert",fallDownAlert);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getOperationName() {
        return "跌倒报警";
    }
}
