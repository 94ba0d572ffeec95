/*
 * Command to lower color temperature; the given JSON becomes its params unchanged, and no field is
 * parsed from it.
 */
package com.tellevan.stellarhome.data.action.execution;

import org.json.JSONObject;

public class DecreaseColorTemperatureExecution extends Execution {
    public DecreaseColorTemperatureExecution(JSONObject jsonObject) {
        super("decreaseColorTemperature",jsonObject);
    }

    @Override
    public String getOperationName() {
        return "调低色温";
    }
}
