/*
 * Internal scene command identified by an int id, which is held in a field and mirrored under the
 * "id" key of params.
 */
package com.tellevan.stellarhome.data.action.execution;

import org.json.JSONException;
import org.json.JSONObject;

public class InternalSceneExecution extends Execution{
    private int id;

    public InternalSceneExecution(JSONObject jsonObject) {
        super("internalScene",jsonObject);
        // A missing or non-int "id" is printed and leaves id at 0.
        try {
            id=jsonObject.getInt("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public InternalSceneExecution(int id){
        super("internalScene");
        setId(id);
    }

    public int getId() {
        return id;
    }

    /**
     * Writing to params here keeps the JSON matching getId.
     */
    public void setId(int id) {
        this.id = id;
        try {
            params.put("id",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getOperationName() {
        return "执行场景";
    }
}
