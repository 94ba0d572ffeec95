/*
 * Gives scene screens one entry point. Listing, adding, updating, removing and running scenes go
 * straight to SceneModel's static calls, with results sent to the callback the caller passes in.
 * Scene data, the checked-device set and background images come from the shared SceneInfoStore
 * singleton. Because the constructor copies the store's LiveData holders, every controller
 * instance observes the same objects.
 */
package com.tellevan.stellarhome.scene.control;

import androidx.lifecycle.MutableLiveData;

import com.tellevan.stellarhome.data.scene.Scene;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.http.response.ListNetResponse;
import com.tellevan.stellarhome.http.responsedata.SuccessData;
import com.tellevan.stellarhome.scene.entity.SceneBgEntity;
import com.tellevan.stellarhome.scene.model.SceneModel;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

public class SceneController<T extends Scene> implements Serializable {

    /**
     * These are the store's own holders, not copies, so values set through them are seen by every
     * observer of the store.
     */
    MutableLiveData<LinkedHashMap<String,Scene>> sceneListMapLiveData;
    MutableLiveData<LinkedHashSet<String>> checkedDeviceSnMap;
    SceneInfoStore sceneInfoStore;

    public SceneController() {
        sceneInfoStore = SceneInfoStore.get();
        sceneListMapLiveData = sceneInfoStore.getSceneListMapLiveData();
        checkedDeviceSnMap = sceneInfoStore.getCheckedDeviceSnMap();
    }

    /**
     * Only the caller's callback gets the result; nothing here writes the scenes into the store's
     * map.
     */
    public void requestAllSceneList(ListNetResponse<Scene> response) {
        SceneModel.requestScenes(response);
    }

    public void removeScenes(DataNetResponse<String> response, String sceneId) {
        SceneModel.removeScenes(response, sceneId);
    }

    /**
     * The id is passed separately from the scene, so the caller must keep both pointing at the
     * same scene.
     */
    public void updateScenes(Scene scene, String sceneId, DataNetResponse<Scene> response) {
        SceneModel.updateScenes(scene, sceneId, response);
    }

    public void addScenes(Scene scene, DataNetResponse<Scene> response) {
        SceneModel.addScenes(scene, response);
    }

    public void executeScene(ListNetResponse<SuccessData> response, String sceneId) {
        SceneModel.executeScenes(response, sceneId);
    }

    /**
     * Delegates to the store, which filters a fresh list out of the map on each call and returns
     * null only when the map's value is null.
     */
    public List<Scene> getDefaultSceneList() {
        return sceneInfoStore.getDefaultSceneList();
    }

    public List<Scene> getCustomSceneList() {
        return sceneInfoStore.getCustomSceneList();
    }

    public void requestSceneBgList() {
        sceneInfoStore.requestSceneBgList();
    }

    public MutableLiveData<List<SceneBgEntity>> getSceneBgListLiveData() {
        return sceneInfoStore.getSceneBgListLiveData();
    }

    public MutableLiveData<LinkedHashMap<String, Scene>> getSceneListMapLiveData() {
        return sceneListMapLiveData;
    }

    public SceneInfoStore getSceneInfoStore(){
        return sceneInfoStore;
    }

    public MutableLiveData<LinkedHashSet<String>> getCheckedDeviceSnMap() {
        return checkedDeviceSnMap;
    }
}
