/*
 * Scene execution command carrying a string scene id, held in a field and under the "sceneId" key
 * of params, matching the sample below.
 */
package com.tellevan.stellarhome.data.action.execution;

import com.tellevan.appframework.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "command": "execute",
 * "params": {
 *      "sceneId": ""
 */
public class SceneExcuteExecution extends Execution {
    private String sceneId;
    public SceneExcuteExecution(JSONObject jsonObj){
        super("execute",jsonObj);
        try {
            // If JsonUtil.getString throws a JSONException, the trace is printed and sceneId stays
            // null.
            sceneId= JsonUtil.getString(jsonObj,"sceneId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public SceneExcuteExecution(String sceneId){
        super("execute");
        setSceneId(sceneId);
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
        // With a null sceneId, org.json's put removes the key from params instead of storing null.
        try {
            params.put("sceneId",sceneId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getOperationName() {
        return "执行场景";
    }
}
