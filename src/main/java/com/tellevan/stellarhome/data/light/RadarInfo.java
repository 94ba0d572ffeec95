package com.tellevan.stellarhome.data.light;

import com.tellevan.appframework.base.BaseJsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The radar location points of a light. Built from the location info reply
 * {"radarLocationInfo": [...]}, or from the bare point array pushed over MQTT.
 */
public class RadarInfo extends BaseJsonData {
    private List<RadarVo> radarLocationInfo;

    public RadarInfo(JSONObject jsonObject) {
        super(jsonObject);
    }

    /**
     * Entries that are not JSON objects are skipped.
     */
    public RadarInfo(JSONArray jsonArray) {
        radarLocationInfo = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                radarLocationInfo.add(new RadarVo(jsonArray.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public List<RadarVo> getRadarLocationInfo() {
        return radarLocationInfo;
    }
}
