/*
 * Static helpers for the scene HTTP calls: list, add, update, delete, fetch related devices,
 * execute, and fetch the background list. Each call builds a new HttpClient for a single URL and
 * hands it the caller's response object. Results therefore arrive through that callback, not
 * through a return value.
 */
package com.tellevan.stellarhome.scene.model;

import com.tellevan.stellarhome.data.DeviceStatus;
import com.tellevan.stellarhome.data.scene.Scene;
import com.tellevan.stellarhome.http.HttpClient;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.http.response.ListNetResponse;
import com.tellevan.stellarhome.http.responsedata.SuccessData;

public class SceneModel {

    /**
     * Each template's single %s takes a scene id through String.format; the update and delete
     * calls share SCENE_ACTION.
     */
    private static final String SCENE_EXECUTE = "https://iot-server.example:8001/scenes/%s/execute";
    private static final String SCENE = "https://iot-server.example:8001/scenes";
    private static final String SCENE_RELATION = "https://iot-server.example:8001/scenes/%s/relation";
    private static final String SCENE_ACTION = "https://iot-server.example:8001/scenes/%s";
    private static final String SCENE_BG_LIST =
            "https://scene-assets.example/scenes/bg_list.json";
    /**
     * 场景背景图
     * @param response
     */
    public static void requestSceneBgList(DataNetResponse<String> response) {
        // This is the only request built with the two-argument HttpClient constructor.
        new HttpClient(SCENE_BG_LIST ,false).get(response);
    }
    /**
     * 获取场景列表
     * @param response
     */
    public static void requestScenes(ListNetResponse<Scene> response){
        new HttpClient(SCENE).get(response);
    }

    /**
     * 新增场景
     * @param scene
     * @param response
     */
    public static void addScenes(Scene scene, DataNetResponse<Scene> response) {
        // The body is the scene's own JSON form from getJsonObject.
        new HttpClient(SCENE).post(scene.getJsonObject(),response);
    }

    /**
     * 移除场景
     * @param response
     * @param id
     */
    public static void removeScenes(DataNetResponse<String> response,String id) {
        new HttpClient(String.format(SCENE_ACTION,id)).delete(response);
    }

    /**
     * 修改场景
     * @param scene
     * @param id
     * @param response
     */
    public static void updateScenes(Scene scene, String id, DataNetResponse<Scene> response){
        // Uses the same per-scene path as removeScenes, but sends a patch with the scene's JSON.
        new HttpClient(String.format(SCENE_ACTION,id) ).patch(scene.getJsonObject(),response);
    }
    /**
     * 获取场景相关联的设备
     * @param response
     * @param id
     */
    public static void requestScenesByRequestId(ListNetResponse<DeviceStatus> response, String id) {
        // The id picks the scene; the callback receives a list of DeviceStatus for it.
        new HttpClient(String.format(SCENE_RELATION,id)).get(response);
    }

    /**
     * 执行场景
     * @param response
     * @param id
     */
    public static void executeScenes(ListNetResponse<SuccessData> response, String id){
        // Posts with no body; the id alone chooses which scene runs.
        new HttpClient(String.format(SCENE_EXECUTE,id) ).post(response);
    }

}
