/*
 * Holds a list of TrailsRecord entries under the name radarVo; the JSON goes to BaseJsonData, and
 * the list is set or read directly.
 */
package com.tellevan.stellarhome.data.light;

import com.tellevan.appframework.base.BaseJsonData;

import java.util.List;

import org.json.JSONObject;

public class RadarTrailsRecord extends BaseJsonData {
    List<TrailsRecord> radarVo;

    public RadarTrailsRecord(JSONObject jsonObject) {
        super(jsonObject);
    }

    public void setRadarVo(List<TrailsRecord> radarVo) {
        this.radarVo = radarVo;
    }

    public List<TrailsRecord> getRadarVo() {
        return radarVo;
    }
}
