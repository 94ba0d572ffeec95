/*
 * Subclass of DeviceTypeDetailsInfo that adds nothing and only passes its JSON to the superclass
 * constructor.
 */
package com.tellevan.stellarhome.data;

import org.json.JSONObject;

public class SmartConfigDeviceTypeDetailsInfo extends DeviceTypeDetailsInfo {

    public SmartConfigDeviceTypeDetailsInfo(JSONObject jsonObject) {
        super(jsonObject);
    }
}
