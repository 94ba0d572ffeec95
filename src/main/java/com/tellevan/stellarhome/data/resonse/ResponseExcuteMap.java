/*
 * Indexes parsed execution results by id as the base class walks the JSON array.
 */
package com.tellevan.stellarhome.data.resonse;

import com.tellevan.stellarhome.http.responsedata.JsonArrayData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class ResponseExcuteMap extends JsonArrayData<ResponseExcute> {
    private Map<String,ResponseExcute> excuteMap;
    public ResponseExcuteMap(JSONArray jsonArray) {
        super(jsonArray);
    }

    @Override
    protected void init() {
        excuteMap = new HashMap<>();
    }

    /**
     * Needs init to have created the map first. An item whose id repeats an earlier one replaces
     * it, so only the last one survives.
     */
    @Override
    protected void newDataCreated(ResponseExcute newItem) {
        excuteMap.put(newItem.getId(), newItem);
    }

    public Map<String, ResponseExcute> getExcuteMap() {
        return excuteMap;
    }
}
