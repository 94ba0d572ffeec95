package com.tellevan.stellarhome.data;

import org.json.JSONObject;

/**
 * Mesh device reached through a gateway; DeviceTypeInfoStore gives it the Bluetooth link name.
 * Adds no fields or behaviour to DeviceTypeDetailsInfo; only the type differs.
 */
public class MeshDeviceTypeDetailsInfo extends DeviceTypeDetailsInfo {

    public MeshDeviceTypeDetailsInfo(JSONObject jsonObject) {
        super(jsonObject);
    }
}
