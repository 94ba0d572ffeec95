package com.tellevan.stellarhome.data.light;

import com.tellevan.appframework.base.BaseJsonData;

/**
 * Body of the radar_location_existance request: the time range to check for recorded trails. The
 * times use the same format as the time parameter of radar_location_history.
 */
public class RadarRecordCheck extends BaseJsonData {
    private String startTime;
    private String endTime;

    public RadarRecordCheck(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
