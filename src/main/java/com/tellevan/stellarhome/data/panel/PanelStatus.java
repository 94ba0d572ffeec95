/*
 * Panel-specific device status, built either from JSON or from just a device serial number.
 */
package com.tellevan.stellarhome.data.panel;

import com.tellevan.stellarhome.data.DeviceStatus;

import org.json.JSONObject;

public class PanelStatus extends DeviceStatus{
    public PanelStatus(JSONObject jsonObject) {
        super(jsonObject);
    }

    public PanelStatus(String sn) {
        super(sn);
    }
}
