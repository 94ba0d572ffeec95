package com.tellevan.stellarhome.data.light;

import com.tellevan.appframework.base.BaseJsonData;

import org.json.JSONObject;

/**
 * One radar location point: distance in centimetres and angle in hundredths of a degree, as the
 * radar module reports them.
 */
public class RadarVo extends BaseJsonData {
    private int distance;
    private int angle;

    public RadarVo(JSONObject jsonObject) {
        super(jsonObject);
    }

    public int getDistance() {
        return distance;
    }

    public int getAngle() {
        return angle;
    }
}
