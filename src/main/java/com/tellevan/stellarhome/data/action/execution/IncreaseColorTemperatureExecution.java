/*
 * Command to raise color temperature that stores the given JSON as params without reading any
 * field.
 */
package com.tellevan.stellarhome.data.action.execution;

import org.json.JSONObject;

public class IncreaseColorTemperatureExecution extends Execution {

    public IncreaseColorTemperatureExecution(JSONObject jsonObject) {
        super("increaseColorTemperature",jsonObject);
    }

    @Override
    public String getOperationName() {
        return "调高色温";
    }
}
