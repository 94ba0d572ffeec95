/*
 * Represents a user scene and builds the right scene subclass from JSON. Scene.Creator looks at
 * the first entry of "actions" and returns a RoomScene, a DeviceScene, or a plain Scene when the
 * list is empty. Field values come from setters, since the JSON constructor only hands the object
 * to the base class. A second constructor rebuilds a scene from an Android Parcel.
 */
package com.tellevan.stellarhome.data.scene;

import android.os.Parcel;

import com.tellevan.appframework.base.BaseJsonData;
import com.tellevan.stellarhome.http.IJsonDataCreator;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Scene extends BaseJsonData {
    private String id;
    private String name;
    private String user;
    private boolean isDefault;
    private int backImageId;
    private boolean available;
    private String hash;
    private String CheckedSceneId;
    private String backImageUrl;
    public Scene(JSONObject jsonObject) {
        super(jsonObject);
    }

    /**
     * Reads values in the fixed order id, user, name, isDefault, backImageId, available, hash,
     * which must match the order they were written in. Booleans arrive as bytes, with nonzero
     * meaning true. CheckedSceneId and backImageUrl are not read, so they stay null.
     */
    protected Scene(Parcel in) {
        id = in.readString();
        user = in.readString();
        name = in.readString();
        isDefault = in.readByte() != 0;
        backImageId = in.readInt();
        available = in.readByte() != 0;
        hash = in.readString();
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets the same field as setDefault.
     */
    public void setIsDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setBackImageId(int backImageId) {
        this.backImageId = backImageId;
    }

    public void setAvailable(boolean available) {
        this.available = available;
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

    public void setUser(String user) {
        this.user = user;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getUser() {
        return user;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public String getHash() {
        return hash;
    }

    public void setCheckedSceneId(String checkedSceneId) {
        CheckedSceneId = checkedSceneId;
    }

    public String getCheckedSceneId() {
        return CheckedSceneId;
    }

    public String getBackImageUrl() {
        return backImageUrl;
    }

    public void setBackImageUrl(String backImageUrl) {
        this.backImageUrl = backImageUrl;
    }

    public static class Creator implements IJsonDataCreator<Scene> {
        @Override
        public Scene createInstance(JSONObject jsonObject) {
            // Returned as null when "actions" is missing (the JSONException is printed) or when
            // the first action holds neither "room" nor "device". Unlike the panel button creator,
            // a "scene" key matches nothing here.
            Scene result = null;
            try {
                JSONArray actions = jsonObject.getJSONArray("actions");
                if(actions.length() > 0){
                    // Example: [{"device":{...}},{"room":{...}}] gives a DeviceScene, since only
                    // the first action is checked.
                    Iterator<String> keys = ((JSONObject) actions.get(0)).keys();
                    while(keys.hasNext()){
                        String key = keys.next();
                        switch (key){
                            case "room":
                                result = new RoomScene(jsonObject);
                                break;
                            case "device":
                                result = new DeviceScene(jsonObject);
                                break;
                        }
                    }
                }else{
                    result = new Scene(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }
    }

}
