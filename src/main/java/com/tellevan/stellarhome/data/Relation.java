/*
 * Holds three lists of string ids: devices, scenes and intelligents. The constructor only hands
 * the JSON to BaseJsonData, and no code here assigns the lists. Each getter returns the stored
 * list itself, or null if it was never set.
 */
package com.tellevan.stellarhome.data;

import com.tellevan.appframework.base.BaseJsonData;

import java.util.List;

import org.json.JSONObject;

public class Relation extends BaseJsonData {

    private List<String> devices;
    private List<String> scenes;
    private List<String> intelligents;

    public Relation(JSONObject jsonObject) {
        super(jsonObject);
    }

    public List<String> getDevices() {
        return devices;
    }

    public List<String> getScenes() {
        return scenes;
    }

    public List<String> getIntelligents() {
        return intelligents;
    }
}
