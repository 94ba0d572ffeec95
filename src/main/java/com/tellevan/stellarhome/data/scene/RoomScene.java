/*
 * Scene whose actions target rooms. Scene.Creator picks it for a "room" key, and the constructor
 * leaves the action list null.
 */
package com.tellevan.stellarhome.data.scene;

import com.tellevan.stellarhome.data.action.RoomAction;

import java.util.List;

import org.json.JSONObject;

public class RoomScene extends Scene{
    private List<RoomAction> actions;
    public RoomScene(JSONObject jsonObject) {
        super(jsonObject);
    }

    public void setActions(List<RoomAction> actions) {
        this.actions = actions;
    }

    public List<RoomAction> getActions() {
        return actions;
    }
}
