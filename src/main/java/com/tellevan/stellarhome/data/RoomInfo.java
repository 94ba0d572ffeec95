/*
 * Holds one room's id and name plus a roomAllowSelected flag. Plain getters and setters let a
 * caller build a room or change it after it has been parsed.
 */
package com.tellevan.stellarhome.data;

import com.tellevan.appframework.base.BaseJsonData;

import org.json.JSONObject;

/**
 * 房间信息. Built from JSON by the constructor or by Gson (RoomManager), with the same field names.
 */
public class RoomInfo extends BaseJsonData {
    private int id;
    private String name;
    private boolean roomAllowSelected;

    /**
     * With this constructor the id starts at 0, the name at null and roomAllowSelected at false
     * until the setters run.
     */
    public RoomInfo() {
    }

    public RoomInfo(JSONObject jsonObject) {
        super(jsonObject);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isRoomAllowSelected() {
        return roomAllowSelected;
    }

    public void setRoomAllowSelected(boolean roomAllowSelected) {
        this.roomAllowSelected = roomAllowSelected;
    }
}
