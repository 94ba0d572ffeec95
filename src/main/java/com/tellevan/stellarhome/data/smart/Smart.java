/*
 * Holds a smart rule and picks its concrete kind from raw JSON: Creator looks at the keys of the
 * first entry in "actions" and builds a SceneSmart, DeviceSmart or RoomSmart, or a plain Smart
 * when the list is empty. The constructor only hands the raw JSON to the base class, so id, name,
 * conditions and the other fields are filled through their setters.
 */
package com.tellevan.stellarhome.data.smart;

import com.tellevan.appframework.base.BaseJsonData;
import com.tellevan.stellarhome.http.IJsonDataCreator;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Smart extends BaseJsonData {
    public static class Creator implements IJsonDataCreator<Smart> {
        @Override
        public Smart createInstance(JSONObject rawData) {
            // Stays null if "actions" is missing, since getJSONArray then throws and the catch
            // only logs it, or if the first entry has none of the three keys.
            Smart result = null;
            try {
                JSONArray actions = rawData.getJSONArray("actions");
                if (actions.length() > 0) {
                    // Only the first action decides the kind; an entry that is not a JSONObject
                    // throws ClassCastException here, which is not caught.
                    JSONObject action = (JSONObject) actions.get(0);
                    Iterator<String> keys = action.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // Each matching key replaces result, so with several matches the last one
                        // met in key order wins; e.g. [{"device":{...}}] yields a DeviceSmart.
                        switch (key) {
                            case "scene":
                                result = new SceneSmart(rawData);
                                break;
                            case "device":
                                result = new DeviceSmart(rawData);
                                break;
                            case "room":
                                result = new RoomSmart(rawData);
                                break;
                        }
                    }
                } else {
                    result = new Smart(rawData);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return result;
        }
    }

    private String id;
    private String name;
    private int backImageId;
    private boolean available;
    private boolean enable;
    private String conditionsRelation;
    /**
     * Null until setCondition is called; the list is stored as passed, not copied.
     */
    private List<Condition> condition;
    private String enableTime;

    /**
     * Holds -1 until setCountDownSecond assigns a value.
     */
    private long countDownSecond = -1;
    /**
     * False until setPure(true) is called.
     */
    private boolean isPure = false;

    public Smart(JSONObject rawData) {
        super(rawData);
    }

    public void setCountDownSecond(long countDownSecond) {
        this.countDownSecond = countDownSecond;
    }

    public long getCountDownSecond() {
        return countDownSecond;
    }

    public void setPure(boolean pure) {
        isPure = pure;
    }

    public boolean isPure() {
        return isPure;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBackImageId(int backImageId) {
        this.backImageId = backImageId;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getBackImageId() {
        return backImageId;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setConditionsRelation(String conditionsRelation) {
        this.conditionsRelation = conditionsRelation;
    }

    public String getConditionsRelation() {
        return conditionsRelation;
    }

    public void setCondition(List<Condition> condition) {
        this.condition = condition;
    }

    public List<Condition> getCondition() {
        return condition;
    }

    public void setEnableTime(String enableTime) {
        this.enableTime = enableTime;
    }

    public String getEnableTime() {
        return enableTime;
    }
}
