/*
 * Retrofit declarations for the signed-in user's account: reading and patching the profile,
 * fetching a dca token, sending and checking verification codes, changing password, email or
 * phone, checking a username, completing the identity check after third-party login, and binding
 * or unbinding third-party accounts. Each call returns an RxJava Single that emits one parsed
 * response or an error, and most responses are ErrorInfoVo.
 */
package com.tellevan.stellarhome.api;

import com.tellevan.stellarhome.vo.AccessCodeVo;
import com.tellevan.stellarhome.vo.ChangeCellphoneVo;
import com.tellevan.stellarhome.vo.ChangeEmailVo;
import com.tellevan.stellarhome.vo.ChangePasswordVo;
import com.tellevan.stellarhome.vo.CheckIdentifyVo;
import com.tellevan.stellarhome.vo.CheckUserVo;
import com.tellevan.stellarhome.vo.DcaTokenVo;
import com.tellevan.stellarhome.vo.ErrorInfoVo;
import com.tellevan.stellarhome.vo.RequestVerifyCodeVo;
import com.tellevan.stellarhome.vo.SimpleThirdPartInfoVo;
import com.tellevan.stellarhome.vo.SimpleUserInfoVo;
import com.tellevan.stellarhome.vo.ThirdPartInfoVo;
import com.tellevan.stellarhome.vo.UserInfoVo;
import com.tellevan.stellarhome.vo.VerifyCodeVo;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.PATCH;
import retrofit2.http.POST;

public interface UserService {

    /**
     * 用户自己的用户信息api
     */
    @GET("user/info")
    Single<UserInfoVo> getUserInfo();

    /**
     * 修改用户信息
     */
    @PATCH("user/info")
    Single<ErrorInfoVo> patchUserInfo(@Body SimpleUserInfoVo simpleUserInfoVo);

    /**
     * 获取dca 厂商登录的 token
     */
    @POST("user/dca_token")
    Single<DcaTokenVo> getDcaToken();

    /**
     * 验证验证码是否正确
     */
    @POST("user/check_code")
    Single<ErrorInfoVo> checkVerifyCode(@Body VerifyCodeVo verifyCodeVo);

    /**
     * 发送手机验证码
     */
    @POST("user/code")
    Single<ErrorInfoVo> sendVerifyCode(@Body RequestVerifyCodeVo verifyCodeVo);

    /**
     * 修改密码
     */
    @PATCH("user/change_password")
    Single<ErrorInfoVo> changePassword(@Body ChangePasswordVo changePasswordVo);

    /**
     * 修改邮箱
     */
    @PATCH("user/change_email")
    Single<ErrorInfoVo> changeEmail(@Body ChangeEmailVo changeEmailVo);

    /**
     * 修改手机号
     */
    @PATCH("user/change_cellphone")
    Single<ErrorInfoVo> changeCellphone(@Body ChangeCellphoneVo changeCellphoneVo);

    /**
     * 验证用户名是否可用
     */
    @POST("user/check_user")
    Single<ErrorInfoVo> checkUser(@Body CheckUserVo checkUserVo);


    /**
     * 在使用第三方登录后需要再验证手机号/ 邮箱 / 获取新的token token , 获取正式的用户token
     */
    @POST("user/check_identify")
    Single<AccessCodeVo> checkIdentify(@Body CheckIdentifyVo checkIdentifyVo);

    /**
     * 绑定第三方账号
     */
    @POST("user/bind_third_part")
    Single<ErrorInfoVo> bindThirdPartAccount(@Body ThirdPartInfoVo thirdPartInfoVo);

    /**
     * 取消绑定第三方账号
     */
    @HTTP(method = "DELETE", path = "user/unbind_third_part/", hasBody = true)
    Single<ErrorInfoVo> unbindThirdPart(@Body SimpleThirdPartInfoVo simpleThirdPartInfoVo);
}
