package com.tellevan.stellarhome.data;

import org.json.JSONObject;

/**
 * Bluetooth device controlled locally; DeviceTypeInfoStore sets no link name for it.
 * Adds no fields or behaviour to DeviceTypeDetailsInfo; only the type differs.
 */
public class BleConfigDeviceTypeDetailsInfo extends DeviceTypeDetailsInfo {

    public BleConfigDeviceTypeDetailsInfo(JSONObject jsonObject) {
        super(jsonObject);
    }
}
