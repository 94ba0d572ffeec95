/*
 * Holds scene state for the whole process: scenes keyed by string, a set of checked device serial
 * strings and the scene background list, each in a LiveData. get creates one instance lazily. The
 * default and custom lists split the map by isDefault. The background list is fetched through
 * SceneModel, parsed from JSON with Gson and then posted.
 */
package com.tellevan.stellarhome.scene.control;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tellevan.stellarhome.data.scene.Scene;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.scene.entity.SceneBgEntity;
import com.tellevan.stellarhome.scene.model.SceneModel;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SceneInfoStore {
    private MutableLiveData<LinkedHashMap<String, Scene>> sceneListMapLiveData;
    private MutableLiveData<LinkedHashSet<String>> checkedDeviceSnMap;
    private MutableLiveData<List<SceneBgEntity>> sceneBgListLiveData;

    /**
     * The single instance, built on the first get call and reused afterwards.
     */
    private static SceneInfoStore sSelf;

    public static SceneInfoStore get() {
        if (sSelf == null) {
            synchronized (SceneInfoStore.class) {
                if (sSelf == null) {
                    sSelf = new SceneInfoStore();
                }
            }
        }
        return sSelf;
    }

    /**
     * The map is filled with setValue, so its getValue is non-null right away, and setValue
     * requires the main thread, so the first get must run there. The set and background list use
     * postValue, so their getValue stays null until the main thread runs the posted task.
     */
    private SceneInfoStore() {
        sceneListMapLiveData = new MutableLiveData<>();
        sceneListMapLiveData.setValue(new LinkedHashMap<>());
        checkedDeviceSnMap = new MutableLiveData<>();
        checkedDeviceSnMap.postValue(new LinkedHashSet<>());
        sceneBgListLiveData = new MutableLiveData<>();
        sceneBgListLiveData.postValue(new ArrayList<>());
    }

    /**
     * Keeps the map's insertion order and returns a new list that callers may change without
     * touching the map.
     */
    public List<Scene> getDefaultSceneList() {
        LinkedHashMap<String,Scene> map = sceneListMapLiveData.getValue();
        List<Scene> defaultSceneList = new ArrayList<>();
        if (map != null) {
            // The scene list's replies refill this map on worker threads, holding its lock.
            synchronized (map) {
                for (Scene scene : map.values()) {
                    if (scene.isDefault()){
                        defaultSceneList.add(scene);
                    }
                }
            }
            return defaultSceneList;
        } else {
            return null;
        }
    }

    /**
     * Holds the complement of getDefaultSceneList, so each scene falls in exactly one of the two
     * lists.
     */
    public List<Scene> getCustomSceneList() {
        LinkedHashMap<String,Scene> map = sceneListMapLiveData.getValue();
        List<Scene> customSceneList = new ArrayList<>();
        if (map != null) {
            // The scene list's replies refill this map on worker threads, holding its lock.
            synchronized (map) {
                for (Scene scene : map.values()) {
                    if (!scene.isDefault()){
                        customSceneList.add(scene);
                    }
                }
            }
            return customSceneList;
        } else {
            return null;
        }
    }

    public MutableLiveData<LinkedHashMap<String, Scene>> getSceneListMapLiveData() {
        return sceneListMapLiveData;
    }

    public MutableLiveData<LinkedHashSet<String>> getCheckedDeviceSnMap() {
        return checkedDeviceSnMap;
    }

    public MutableLiveData<List<SceneBgEntity>> getSceneBgListLiveData(){
        return sceneBgListLiveData;
    }

    /**
     * Returns false if any scene in either list has exactly this name. For example, with a scene
     * named "Home" stored, "Home" gives false and "home" gives true. name must be non-null because
     * equals is called on it.
     */
    public boolean checkNamesNotTheSame(String name) {
        List<Scene> list = new ArrayList<>();
        // Each getter is called twice here, and every call copies the map under its lock.
        if (getCustomSceneList() != null) list.addAll(getCustomSceneList());
        if (getDefaultSceneList() != null) list.addAll(getDefaultSceneList());
        for (Scene scene : list) {
            if (name.equals(scene.getName())) {
                return false;
            }
        } return true;
    }

    public void requestSceneBgList() {
        SceneModel.requestSceneBgList(new DataNetResponse<String>() {
            @Override
            public void errorResponse(int code, String data) {
                KLog.e("获取场景的背景图列表: " + data);
            }

            @Override
            public void dataResponse(int code, String data) {
                // Only code 200 replaces the list, posting from the callback's thread. Other codes
                // and transport errors are just logged and leave the previous list in place.
                if (code == 200){
                    sceneBgListLiveData.postValue(analysisData(data));
                } else {
                    KLog.e("获取场景的背景图列表: " + data);
                }
            }
        });
    }

    /**
     * Expects an object holding a "scene_bgs" array and returns null for null input. A missing key
     * raises JSONException, which is caught, so the method also returns null then, and the caller
     * posts that null.
     */
    public List<SceneBgEntity> analysisData(String data) {
        if (data == null) return null;
        List<SceneBgEntity> list = null;
        try {
            JSONObject object = new JSONObject(data);
            JSONArray array = (JSONArray)object.get("scene_bgs");

            Gson gson = new Gson();
            list = gson.fromJson(array.toString(), new TypeToken<List<SceneBgEntity>>() {}.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
