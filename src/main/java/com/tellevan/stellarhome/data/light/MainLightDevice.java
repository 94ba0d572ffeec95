/*
 * A WiFiLightDevice variant; both constructors set its device type to "mainLight" after the parent
 * constructor runs.
 */
package com.tellevan.stellarhome.data.light;

import com.tellevan.stellarhome.data.WiFiLightDevice;

import org.json.JSONObject;

/**
 * 吸顶灯
 */
public class MainLightDevice extends WiFiLightDevice {

    public MainLightDevice() {
        this.setDeviceType("mainLight");
    }

    public MainLightDevice(JSONObject jsonObject) {
        super(jsonObject);
        this.setDeviceType("mainLight");
    }
}
