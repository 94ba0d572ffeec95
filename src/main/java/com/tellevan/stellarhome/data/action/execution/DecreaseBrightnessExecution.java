/*
 * Command to lower brightness that stores the given JSON as params and reads no value from it.
 */
package com.tellevan.stellarhome.data.action.execution;

import org.json.JSONObject;

public class DecreaseBrightnessExecution extends Execution {
    public DecreaseBrightnessExecution(JSONObject jsonObject) {
        super("decreaseBrightness",jsonObject);
    }

    @Override
    public String getOperationName() {
        return "调低亮度";
    }

}
