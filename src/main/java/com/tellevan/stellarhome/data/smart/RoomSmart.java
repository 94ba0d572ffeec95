/*
 * Smart rule whose actions are RoomAction items; the constructor only passes the raw JSON up, so
 * the action list stays null until setActions is called.
 */
package com.tellevan.stellarhome.data.smart;

import com.tellevan.stellarhome.data.action.RoomAction;

import java.util.List;

import org.json.JSONObject;

public class RoomSmart extends Smart {
    private List<RoomAction> actions;

    public RoomSmart(JSONObject smartObj) {
        super(smartObj);
    }

    public void setActions(List<RoomAction> actions) {
        this.actions = actions;
    }

    public List<RoomAction> getActions() {
        return actions;
    }
}
