package com.tellevan.stellarhome.data.light;

import org.json.JSONObject;

/**
 * One recorded trail point; same fields as a live radar location point.
 */
public class TrailsRecord extends RadarVo {

    public TrailsRecord(JSONObject jsonObject) {
        super(jsonObject);
    }
}
