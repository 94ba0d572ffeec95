/*
 * Panel button whose actions are room actions. Only the base fields come from the JSON, and
 * setActions must supply the list.
 */
package com.tellevan.stellarhome.data.panel;

import com.tellevan.stellarhome.data.action.RoomAction;

import java.util.List;

import org.json.JSONObject;

public class RoomPanelButton extends PanelButton{
    private List<RoomAction> actions;
    public RoomPanelButton(JSONObject jsonObject) {
        super(jsonObject);
    }

    public void setActions(List<RoomAction> actions) {
        this.actions = actions;
    }

    public List<RoomAction> getActions() {
        return actions;
    }
}
