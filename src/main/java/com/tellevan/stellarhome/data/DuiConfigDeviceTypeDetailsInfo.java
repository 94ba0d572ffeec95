package com.tellevan.stellarhome.data;

import org.json.JSONObject;

/**
 * Gateway with the voice service, provisioned over Bluetooth; DeviceTypeInfoStore gives it the Bluetooth link name.
 * Adds no fields or behaviour to DeviceTypeDetailsInfo; only the type differs.
 */
public class DuiConfigDeviceTypeDetailsInfo extends DeviceTypeDetailsInfo {

    public DuiConfigDeviceTypeDetailsInfo(JSONObject jsonObject) {
        super(jsonObject);
    }
}
