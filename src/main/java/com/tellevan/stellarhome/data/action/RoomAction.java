/*
 * An action aimed at a room by its int id, with a group id starting at -1 and an ordered Execution
 * list. Both constructors create a fresh random UUID and an empty list, so addExecution works
 * right away. The JSON constructor reads "room", "groupId" and "execution" but never an id, so
 * setId is the only way to carry one over.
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

/**
 * 房间动作的模型
 */
public class RoomAction extends Action {

    private String id;
    private int room;
    private int groupId = -1;
    private List<Execution> execution;

    public RoomAction(int room) {
        this.id = UUID.randomUUID().toString();
        this.room = room;
        execution = new ArrayList<>();
    }

    /**
     * Parses each "execution" entry through ExecutionParser. A JSONException is only printed, and
     * the fields and executions read before it remain.
     */
    public RoomAction(JSONObject jsonObject) {
        execution = new ArrayList<>();
        this.id = UUID.randomUUID().toString();

        try {
            room = JsonUtil.getInt(jsonObject, "room");
            // Replaces the -1 start value with whatever JsonUtil returns.
            groupId = JsonUtil.getInt(jsonObject, "groupId");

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

    public int getRoom() {
        return room;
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
     * Replaces the list reference itself, so the caller's list is the one that addExecution and
     * getExecutionList use afterward.
     */
    @Override
    public void setExecution(List<Execution> execution) {
        this.execution = execution;
    }

    public void setRoom(int room) {
        this.room = room;
    }
}
