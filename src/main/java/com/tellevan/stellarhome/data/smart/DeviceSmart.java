/*
 * Smart rule whose actions are DeviceAction items; the constructor only passes the raw JSON up, so
 * the action list stays null until setActions is called.
 */
package com.tellevan.stellarhome.data.smart;

import com.tellevan.stellarhome.data.action.DeviceAction;

import java.util.List;

import org.json.JSONObject;

public class DeviceSmart extends Smart {
    private List<DeviceAction> actions;

    public DeviceSmart(JSONObject smartObj) {
        super(smartObj);
    }

    public void setActions(List<DeviceAction> actions) {
        this.actions = actions;
    }

    public List<DeviceAction> getActions() {
        return actions;
    }
}
