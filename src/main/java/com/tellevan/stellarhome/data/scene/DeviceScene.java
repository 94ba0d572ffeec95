/*
 * Scene whose actions target devices. Scene.Creator produces it when the first action has a
 * "device" key, and setActions supplies the list.
 */
package com.tellevan.stellarhome.data.scene;

import com.tellevan.stellarhome.data.action.DeviceAction;

import java.util.List;

import org.json.JSONObject;

public class DeviceScene extends Scene{
    private List<DeviceAction> actions;
    public DeviceScene(JSONObject jsonObject) {
        super(jsonObject);
    }

    public void setActions(List<DeviceAction> actions) {
        this.actions = actions;
    }

    public List<DeviceAction> getActions() {
        return actions;
    }
}
