/*
 * Retrofit declaration of a GET call that fetches a device registration token and emits it once as
 * an RxJava Single.
 */
package com.tellevan.stellarhome.api;

import com.tellevan.stellarhome.vo.RegisterTokenVo;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface DeviceService {
    /**
     * 获取设备注册的 token
     */
    @GET("/devices/register_token")
    Single<RegisterTokenVo> register_token();
}
