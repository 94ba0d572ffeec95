/*
 * Panel button chosen when the first action carries a "scene" key. Its scene action list stays
 * null until setActions fills it.
 */
package com.tellevan.stellarhome.data.panel;

import com.tellevan.stellarhome.data.action.SceneAction;

import java.util.List;

import org.json.JSONObject;

public class ScenePanelButton extends PanelButton{
    private List<SceneAction> actions;
    public ScenePanelButton(JSONObject jsonObject) {
        super(jsonObject);
    }

    public void setActions(List<SceneAction> actions) {
        this.actions = actions;
    }

    public List<SceneAction> getActions() {
        return actions;
    }
}
