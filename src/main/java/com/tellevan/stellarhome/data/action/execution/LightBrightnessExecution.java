/*
 * Brightness command whose int level lives both in a field and under the "brightness" key of
 * params, as in the sample below. The JSON constructor reads the level, and the int constructor
 * writes it through setBrightness.
 */
package com.tellevan.stellarhome.data.action.execution;

import org.json.JSONException;
import org.json.JSONObject;

/*
 *  "command": "brightness",
 *  "params": {
 *      "brightness": 60
 *  }
 */
public class LightBrightnessExecution extends Execution {
    private int brightness;

    public LightBrightnessExecution(JSONObject jsonObject) {
        super("brightness",jsonObject);
        // On a missing or non-int "brightness", the error is printed and brightness stays 0.
        try {
            brightness=jsonObject.getInt("brightness");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public LightBrightnessExecution(int brightness){
        super("brightness");
        setBrightness(brightness);
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
        try {
            params.put("brightness",this.brightness);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getOperationName() {
        return "设置亮度";
    }
}
