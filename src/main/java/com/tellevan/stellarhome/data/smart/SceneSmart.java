/*
 * Smart rule whose actions are SceneAction items; the constructor only passes the raw JSON up, so
 * the action list stays null until setActions is called.
 */
package com.tellevan.stellarhome.data.smart;

import com.tellevan.stellarhome.data.action.SceneAction;

import java.util.List;

import org.json.JSONObject;

public class SceneSmart extends Smart {
    private List<SceneAction> actions;

    public SceneSmart(JSONObject smartObj) {
        super(smartObj);
    }

    public void setActions(List<SceneAction> actions) {
        this.actions = actions;
    }

    public List<SceneAction> getActions() {
        return actions;
    }
}
