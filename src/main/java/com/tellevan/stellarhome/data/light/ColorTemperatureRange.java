/*
 * Holds a light's colour-temperature bounds in kelvin as two int fields. The constructor passes
 * the JSON to BaseJsonData, and each setter overwrites one bound independently of the other.
 */
package com.tellevan.stellarhome.data.light;

import com.tellevan.appframework.base.BaseJsonData;

import org.json.JSONObject;

public class ColorTemperatureRange extends BaseJsonData {
    private int temperatureMinK;//最小色温K
    private int temperatureMaxK;//	最大色温K

    public ColorTemperatureRange(JSONObject jsonObject) {
        super(jsonObject);
    }

    public int getTemperatureMinK() {
        return temperatureMinK;
    }

    public int getTemperatureMaxK() {
        return temperatureMaxK;
    }

    public void setTemperatureMinK(int temperatureMinK) {
        this.temperatureMinK = temperatureMinK;
    }

    public void setTemperatureMaxK(int temperatureMaxK) {
        this.temperatureMaxK = temperatureMaxK;
    }
}
