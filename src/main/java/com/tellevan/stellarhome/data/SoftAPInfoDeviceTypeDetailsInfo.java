/*
 * Subclass of DeviceTypeDetailsInfo that adds nothing and only passes its JSON to the superclass
 * constructor.
 */
package com.tellevan.stellarhome.data;

import org.json.JSONObject;

public class SoftAPInfoDeviceTypeDetailsInfo extends DeviceTypeDetailsInfo {
    public SoftAPInfoDeviceTypeDetailsInfo(JSONObject jsonObject) {
        super(jsonObject);
    }
}
