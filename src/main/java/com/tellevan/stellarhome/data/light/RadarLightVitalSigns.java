/*
 * Reads one radarVitalSigns value from JSON through JsonUtil. If JsonUtil throws, the exception is
 * logged and the field stays null, since it is a boxed Boolean.
 */
package com.tellevan.stellarhome.data.light;

import com.tellevan.appframework.base.BaseJsonData;
import com.tellevan.appframework.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RadarLightVitalSigns extends BaseJsonData {
    Boolean radarVitalSigns;

    public RadarLightVitalSigns(JSONObject jsonObject) {
        try {
            radarVitalSigns = JsonUtil.getBoolean(jsonObject, "radarVitalSigns");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setRadarVitalSigns(Boolean radarVitalSigns) {
        this.radarVitalSigns = radarVitalSigns;
    }

    /**
     * May return null, so callers that unbox it must check first.
     */
    public Boolean getRadarVitalSigns() {
        return radarVitalSigns;
    }
}
