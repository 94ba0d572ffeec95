/*
 * Retrofit GET that puts the given sn into the path and emits one Boolean parsed from the
 * response.
 */
package com.tellevan.stellarhome.api;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface RadarService {
    /**
     * 获取设备的雷达生命体征状态
     */
    @GET("/devices/{sn}/radar_vital_signs")
    Single<Boolean> getRadarVitalSigns(@Path("sn") String sn);
}
