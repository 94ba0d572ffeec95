package com.tellevan.stellarhome.api;

import com.tellevan.stellarhome.vo.ErrorInfoVo;
import com.tellevan.stellarhome.vo.RefreshTokenVo;
import com.tellevan.stellarhome.vo.RegisterInfoVo;
import com.tellevan.stellarhome.vo.SimpleThirdPartInfoVo;
import com.tellevan.stellarhome.vo.ThirdPartLoginTokenInfoVo;
import com.tellevan.stellarhome.vo.UserLoginVo;
import com.tellevan.stellarhome.vo.UserTokenVo;

import io.reactivex.Single;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

// 这里的api 不需要 Authorization
public interface PublicUserService {
    /**
     * 用户登录
     * @param userLoginVo 需要填写username 和 password， captcha和captcha_token 可跳过
     */
    @POST("user/login")
    Single<UserTokenVo> login(@Body UserLoginVo userLoginVo);

    /**
     * 用户注册
     * @param registerInfoVo 参考样例，注册时必须填写用户名和密码，其他字段可选
     */
    @POST("user/register")
    Single<ErrorInfoVo> register(@Body RegisterInfoVo registerInfoVo);

    /**
     * 第三方账号登录，并获取相应的token
     */
    @POST("user/third_part_login")
    Single<ThirdPartLoginTokenInfoVo> thirdPartLogin(@Body SimpleThirdPartInfoVo simpleThirdPartInfoVo);

    /**
     * 刷新token 但不会刷新用户信息，在原有的用户信息上进行处理
     * @param headerMap 会做刷新token的并行处理，因此需要特定headerMap 的值进行区别处理
     */
    @POST("user/refresh_token")
    Single<UserTokenVo> refreshToken(@Body RefreshTokenVo refreshTokenVo, @HeaderMap HashMap<String, String> headerMap);

    /**
     * 刷新token 但不会刷新用户信息，在原有的用户信息上进行处理
     */
    @POST("user/refresh_token")
    Single<UserTokenVo> refreshToken(@Body RefreshTokenVo refreshTokenVo);

}
