/*
 * One action aimed at a device id, with an optional group id and an ordered list of Execution
 * steps. Every constructor except the no-arg one gives the action a fresh random UUID, and equals
 * and hashCode use only that id. The JSON constructor never reads an id from the JSON, so parsing
 * the same JSON twice gives two unequal actions unless setId is called. The no-arg constructor
 * leaves id and the list null, so setExecution must come before addExecution.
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
 * 设备动作的模型
 */
public class DeviceAction extends Action {

    private String id;
    /**
     * Starts at -1 unless a constructor given a group id or setGroupId sets it.
     */
    private int groupId = -1;
    private String device;
    private List<Execution> execution;

    public DeviceAction() {

    }

    public DeviceAction(String device) {
        this.id = UUID.randomUUID().toString();
        this.device = device;
        execution = new ArrayList<>();
    }

    public DeviceAction(String device, int groupId, String scene) {
        this.id = UUID.randomUUID().toString();
        this.device = device;
        this.groupId = groupId;
        execution = new ArrayList<>();
    }

    /**
     * Each entry of "execution" is turned into an Execution by ExecutionParser. On a
     * JSONException, whatever was read before the failure stays, including executions already
     * added.
     */
    public DeviceAction(JSONObject jsonObject) {
        execution = new ArrayList<>();
        this.id = UUID.randomUUID().toString();

        try {
            device = JsonUtil.getString(jsonObject, "device");
            // The JSON constructor also replaces the -1 start value.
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

    public String getDevice() {
        return device;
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

    @Override
    public void setExecution(List<Execution> execution) {
        this.execution = execution;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    /**
     * Equal only when both ids are non-null and match. An action whose id is null is unequal even
     * to itself, which agrees with hashCode returning 0 for it.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DeviceAction) {
            if (id != null && id.equals(((DeviceAction) obj).id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
