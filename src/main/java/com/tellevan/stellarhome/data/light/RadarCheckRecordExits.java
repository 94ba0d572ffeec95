/*
 * Holds a list of radar location existence strings and passes the JSON to BaseJsonData; the setter
 * stores the given list reference, not a copy.
 */
package com.tellevan.stellarhome.data.light;

import com.tellevan.appframework.base.BaseJsonData;

import java.util.List;

import org.json.JSONObject;

public class RadarCheckRecordExits extends BaseJsonData {
    List<String> radarLocationExistance;

    public RadarCheckRecordExits(JSONObject jsonObject) {
        super(jsonObject);
    }

    public void setRadarLocationExistance(List<String> radarLocationExistance) {
        this.radarLocationExistance = radarLocationExistance;
    }

    public List<String> getRadarLocationExistance() {
        return radarLocationExistance;
    }
}
