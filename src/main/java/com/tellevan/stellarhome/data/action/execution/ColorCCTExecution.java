/*
 * Color temperature command that holds its cct value both in a field and under the "cct" key of
 * params, so either constructor leaves the two in step.
 */
package com.tellevan.stellarhome.data.action.execution;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ColorCCTExecution extends Execution implements Serializable {
    private int cct;

    public ColorCCTExecution(JSONObject jsonObject) {
        super("colorTemperature",jsonObject);
        // If "cct" is missing or is not an int, the error is printed, cct stays 0 and params keeps
        // the given object as it is.
        try {
            cct=jsonObject.getInt("cct");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ColorCCTExecution(int cct){
        super("colorTemperature");
        setCct(cct);
    }
    public int getCct() {
        return cct;
    }

    public void setCct(int cct) {
        this.cct = cct;
        try {
            params.put("cct",cct);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getOperationName() {
        return "设置色温";
    }
}
