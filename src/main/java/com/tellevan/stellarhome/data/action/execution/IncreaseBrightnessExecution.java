/*
 * Command to raise brightness; the given JSON is kept as its params and no value is parsed from
 * it.
 */
package com.tellevan.stellarhome.data.action.execution;

import org.json.JSONObject;

public class IncreaseBrightnessExecution extends Execution {
    public IncreaseBrightnessExecution(JSONObject jsonObject) {
        super("increaseBrightness",jsonObject);
    }

    @Override
    public String getOperationName() {
        return "调高亮度";
    }
}
