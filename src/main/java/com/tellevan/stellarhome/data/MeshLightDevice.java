/*
 * Light device reached through a gateway: a LightDevice built from JSON, with its device type set
 * to light by the constructor.
 */
package com.tellevan.stellarhome.data;

import com.tellevan.stellarhome.data.light.LightDevice;

import org.json.JSONObject;

/**
 * Mesh灯设备，通过网关控制
 */
public class MeshLightDevice extends LightDevice {

    public MeshLightDevice(JSONObject jsonObject) {
        super(jsonObject);
        // Runs after super, so it overrides any device type the parent constructor set.
        setDeviceType("light");
    }
}
