/*
 * LightDevice variant that Creator builds for remoteType "directly"; both constructors force its
 * device type to "light".
 */
package com.tellevan.stellarhome.data;

import com.tellevan.stellarhome.data.light.LightDevice;

import org.json.JSONObject;

/**
 * WiFi灯设备
 */
public class WiFiLightDevice extends LightDevice {

    public WiFiLightDevice() {
        setDeviceType("light");
    }

    public WiFiLightDevice(JSONObject jsonObject) {
        super(jsonObject);
        // Runs after super, so "light" replaces any type in the field and in the JSON's "type"
        // key.
        setDeviceType("light");
    }
}
