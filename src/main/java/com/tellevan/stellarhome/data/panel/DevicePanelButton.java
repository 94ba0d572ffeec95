/*
 * Panel button whose actions are device actions. The constructor passes the JSON only to the base
 * button, so the actions list stays null until setActions is called.
 */
package com.tellevan.stellarhome.data.panel;

import com.tellevan.stellarhome.data.action.DeviceAction;

import java.util.List;

import org.json.JSONObject;

public class DevicePanelButton extends PanelButton{
    private List<DeviceAction> actions;
    public DevicePanelButton(JSONObject jsonObject) {
        super(jsonObject);
    }

    public void setActions(List<DeviceAction> actions) {
        this.actions = actions;
    }

    public List<DeviceAction> getActions() {
        return actions;
    }
}
