/*
 * Describes one button on a wall panel and picks the button subclass that matches the kind of
 * action in its JSON. Creator.createInstance inspects the first entry of the "actions" array. It
 * builds a scene, room or device button, or a plain PanelButton when the array is empty. The JSON
 * itself goes to the base class constructor, and the fields here are set afterwards through
 * setters.
 */
package com.tellevan.stellarhome.data.panel;

import com.tellevan.appframework.base.BaseJsonData;
import com.tellevan.stellarhome.http.IJsonDataCreator;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PanelButton extends BaseJsonData {
    private String id;
    private String name;
    private String user;
    private boolean isDefault;
    private int backImageId;
    private boolean available;
    private int buttonId;
    private String hash;

    public int getButtonId() {
        return buttonId;
    }

    public void setButtonId(int buttonId) {
        this.buttonId = buttonId;
    }

    public PanelButton(JSONObject jsonObject) {
        super(jsonObject);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public String getUser() {
        return user;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public int getBackImageId() {
        return backImageId;
    }

    public boolean isAvailable() {
        return available;
    }

    public String getHash() {
        return hash;
    }

    public void setBackImageId(int backImageId) {
        this.backImageId = backImageId;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public static class Creator implements IJsonDataCreator<PanelButton> {
        @Override
        public PanelButton createInstance(JSONObject jsonObject) {
            // Stays null, and is returned as null, when "actions" is missing or not an array (the
            // JSONException is caught and printed). It also stays null when the first action holds
            // none of the keys scene, room or device.
            PanelButton result = null;
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("actions");
                if(jsonArray.length() > 0){
                    // Only the first action decides the type; the rest are not looked at. If that
                    // entry holds more than one matching key, each match replaces result, so the
                    // last one met in key order wins. Example: [{"room":{...}}] yields a
                    // RoomPanelButton.
                    Iterator<String> keys = ((JSONObject) jsonArray.get(0)).keys();
                    while(keys.hasNext()){
                        String key = keys.next();
                        switch (key){
                            case "scene":
                                result = new ScenePanelButton(jsonObject);
                                break;
                            case "room":
                                result = new RoomPanelButton(jsonObject);
                                break;
                            case "device":
                                result = new DevicePanelButton(jsonObject);
                                break;
                        }
                    }
                }else{
                    result = new PanelButton(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }
    }

}
