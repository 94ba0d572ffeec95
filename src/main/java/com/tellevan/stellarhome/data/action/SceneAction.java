/*
 * An action that runs a scene, identified by a scene string, with a group id and an ordered list
 * of Execution steps. All constructors except the no-arg one assign a fresh random UUID and an
 * empty list. The JSON constructor reads "groupId", "scene" and "execution" but no id. The no-arg
 * constructor leaves the id, scene and list null, so setExecution must be called before
 * addExecution.
 */
package com.tellevan.stellarhome.data.action;

import com.tellevan.appframework.util.JsonUtil;
import com.tellevan.stellarhome.data.action.execution.Execution;
import com.tellevan.stellarhome.http.ExecutionParser;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SceneAction extends Action {

    private String id;
    private int groupId = -1;
    private String scene;
    private List<Execution> execution;

    public SceneAction() {
    }

    /**
     * Sets only the id and an empty list; scene stays null and groupId stays -1 until their
     * setters are called.
     */
    public SceneAction(String device) {
        this.id = UUID.randomUUID().toString();
        execution = new ArrayList<>();
    }

    public SceneAction(String device, int groupId, String scene) {
        this.id = UUID.randomUUID().toString();
        this.groupId = groupId;
        this.scene = scene;
        execution = new ArrayList<>();
    }

    /**
     * Each "execution" entry is turned into an Execution by ExecutionParser. If a JSONException
     * interrupts parsing, it is printed and the entries already added are kept.
     */
    public SceneAction(JSONObject jsonObject) {
        execution = new ArrayList<>();
        this.id = UUID.randomUUID().toString();

        try {
            groupId = JsonUtil.getInt(jsonObject, "groupId");
            // The scene id is read after groupId, so a failure on groupId leaves scene null.
            scene = JsonUtil.getString(jsonObject, "scene");

            JSONArray jsonArray = JsonUtil.getJsonArray(jsonObject, "execution");

            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject executionObj = jsonArray.getJSONObject(j);
                execution.add(ExecutionParser.getExecution(executionObj));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void addExecution(Execution execution) {
        this.execution.add(execution);
    }

    public List<Execution> getExecutionList() {
        return execution;
    }

    /**
     * Swaps in the caller's list reference, so later adds go into that list.
     */
    @Override
    public void setExecution(List<Execution> execution) {
        this.execution = execution;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getScene() {
        return scene;
    }
}
