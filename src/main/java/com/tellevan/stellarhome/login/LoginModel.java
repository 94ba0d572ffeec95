/*
 * Static helpers send account requests to the server (verification codes, account checks,
 * registration, login, password reset and third-party login) and return results to the caller. The
 * callback methods mostly build a JSON body, post it with HttpClient and wrap the reply in
 * SuccessData for an INetResponse. Several of them put the account under "email" or "cellphone"
 * depending on whether it matches the email pattern. Registration chains into password login, and
 * both login methods run a UserDataManager Single on the io scheduler. thirdPartRegisterAndLogin
 * instead returns a Single chaining register, login, profile update and user-info load, and it
 * reads its third-party data from UserDataManager's current user info.
 */
package com.tellevan.stellarhome.login;

import com.tellevan.appframework.util.ShaUtil;
import com.tellevan.appnetmodule.INetResponse;
import com.tellevan.appnetmodule.http.HttpResponse;
import com.tellevan.stellarhome.data.UserInfo;
import com.tellevan.stellarhome.data.UserToken;
import com.tellevan.stellarhome.data.login.ThirdPartInfo;
import com.tellevan.stellarhome.exception.ApiException;
import com.tellevan.stellarhome.http.HttpClient;
import com.tellevan.stellarhome.http.requestdata.SmsCodeReqData;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.http.responsedata.SuccessData;
import com.tellevan.stellarhome.user.ThirdPartManager;
import com.tellevan.stellarhome.user.UserDataManager;
import com.tellevan.stellarhome.util.RegexPatternUtil;
import com.tellevan.stellarhome.util.UserUtils;
import com.tellevan.stellarhome.util.VoBeanConvert;
import com.tellevan.stellarhome.vo.RegisterInfoVo;
import com.tellevan.stellarhome.vo.ThirdPartInfoVo;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginModel {

    private static final String TAG = "LoginModel";

    /**
     * These URL fields are public and not final, so other code may reassign them; each method
     * reads its URL when it builds its HttpClient.
     */
    public static String REQUEST_SMS_CODE = "https://iot-server.example:9001/user/code";
    public static String CHECK_USER = "https://iot-server.example:9001/user/check_user";
    public static String CHECK_VERIFY_CODE = "https://iot-server.example:9001/user/check_code";
    public static String CHECK_IDENTIFY = "https://iot-server.example:9001/user/check_identify";

    public static String RESET_PASSWORD = "https://iot-server.example:9001/user/reset_password";
    public static String DESTROY_ACCOUNT = "https://iot-server.example:9001/user/destroy";

    public static String LOGIN = "https://iot-server.example:9001/user/login";
    public static String REGISTER = "https://iot-server.example:9001/user/register";

    public static String THIRD_PART_LOGIN = "https://iot-server.example:9001/user/third_part_login";
    public static String THIRD_PART_REGISTER = "https://iot-server.example:9001/user/third_part_register";

    /**
     * The bean's parameter message is passed on as the code usage that SmsCodeReqData carries with
     * the account.
     */
    public static void requestCoded(GetVerificationCodeBean bean, INetResponse response){
        requestSmsCode(bean.getAccount(), bean.getParameters().getMsg(), response);
    }

    /*判断是否注册过*/
    @Deprecated
    public static void checklAccountExist(String userName, final INetResponse response){
        // A 406 reply and a success reply both reach the caller through dataResponse, so the
        // caller tells them apart only by code; any other error goes to errorResponse unchanged.
        HttpClient httpClient = new HttpClient(CHECK_USER, false);
        JSONObject jsonObject = new JSONObject();
        try {
            // Any account string that does not match the email pattern is sent as a cellphone
            // number.
            boolean isEmail = RegexPatternUtil.isEmail(userName);
            if (isEmail) {
                jsonObject.put("email", userName);
            } else {
                jsonObject.put("cellphone", userName);
            }
        } catch (Exception e) {
        }
        httpClient.post(jsonObject, new HttpResponse() {
            @Override
            public void error(int code, String str) {
                if (code == 406) {//已被注册
                    try {
                        // If the 406 body is not valid JSON, the stack trace is printed and
                        // neither callback fires.
                        SuccessData data = new SuccessData(new JSONObject(str));
                        response.dataResponse(code, data);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    response.errorResponse(code, str);
                }
            }

            @Override
            public void dataResponse(int code, String str) {//未被注册
                try {
                    SuccessData data = new SuccessData(new JSONObject(str));
                    response.dataResponse(code, data);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /*校验性用途的验证码*/
    public static void checkVerifyCode(GetVerificationCodeBean verificationCode, String smsCode, final INetResponse response) {
        // The body carries the account, the usage taken from the bean's parameters and the code
        // the user typed; the server judges validity and its error code and text are passed
        // through as is.
        HttpClient httpClient = new HttpClient(CHECK_VERIFY_CODE, false);
        JSONObject jsonObject = new JSONObject();
        try {
            boolean isEmail = RegexPatternUtil.isEmail(verificationCode.getAccount());
            if (isEmail) {
                jsonObject.put("email", verificationCode.getAccount());
            } else {
                jsonObject.put("cellphone", verificationCode.getAccount());
            }
            jsonObject.put("codeUsage", verificationCode.getParameters().getMsg());//用途
            jsonObject.put("smscode", smsCode);
        } catch (Exception e){}

        httpClient.post(jsonObject, new HttpResponse() {
            @Override
            public void error(int code, String str) {
                response.errorResponse(code, str);
            }

            @Override
            public void dataResponse(int code, String str) {
                try {
                    SuccessData data = new SuccessData(new JSONObject(str));
                    response.dataResponse(code, data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*登录用途验证码*/
    public static void requestSmsCodeForLogin(String userName, final INetResponse response){
        // The fixed usage "login" goes into SmsCodeReqData in place of a bean-supplied usage.
        requestSmsCode(userName, "login", response);
    }

    @Deprecated
    private static void requestSmsCode(String userName, String code, final INetResponse response){
        HttpClient httpClient = new HttpClient(REQUEST_SMS_CODE, false);
        SmsCodeReqData reqData = new SmsCodeReqData(code);

        boolean isEmail = RegexPatternUtil.isEmail(userName);
        if (isEmail) {
            reqData.setEmail(userName);
        } else {
            reqData.setCellphone(userName);
        }

        // A reply that fails to parse as JSON only prints a stack trace, so the caller gets no
        // callback.
        httpClient.post(reqData.getJsonObject(), new HttpResponse() {
            @Override
            public void error(int code, String str) {
                response.errorResponse(code, str);
            }

            @Override
            public void dataResponse(int code, String str) {
                try {
                    SuccessData data = new SuccessData(new JSONObject(str));
                    response.dataResponse(code, data);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the SHA-256 hash of the password, and on success logs in right away, so the caller's
     * dataResponse on a new account comes from the login step and not from this reply.
     */
    public static void requestRegister(
            final String userName,
            String smsCode,
            final String pwd,
            final INetResponse response) {

        HttpClient httpClient = new HttpClient(REGISTER, false);
        String password = ShaUtil.shaEnc256(pwd);

        JSONObject jsonObject = new JSONObject();
        try {
            boolean isEmail = RegexPatternUtil.isEmail(userName);
            if (isEmail) jsonObject.put("email", userName);
            else jsonObject.put("cellphone", userName);
            jsonObject.put("smscode", smsCode);
            jsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpClient.post(jsonObject, new HttpResponse() {
            @Override
            public void error(int code, String str) {
                // 406 is reported through dataResponse with the parsed body, letting the caller
                // treat an existing account as a result rather than a failure.
                if (code == 406) {//已被注册
                    try {
                        SuccessData obj = new SuccessData(new JSONObject(str));
                        response.dataResponse(code, obj);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    response.errorResponse(code, str);
                }
            }

            @Override
            public void dataResponse(int code, String str) {
                // The register reply body is ignored, and the plain pwd is passed on, not the hash
                // built above.
                requestLoginByPassword(userName, pwd, response);
            }
        });
    }

    @Deprecated
    public static void requestLoginByPassword(final String account, String pwd, final INetResponse response){

        // There is no observeOn, so the callbacks run on whatever thread the chain finishes on,
        // not necessarily the main thread.
        UserDataManager.get()
                .loadUserINfoBindDca(UserUtils.login(account, pwd))
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<UserInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // Success is reported as code 0 with an empty SuccessData; the loaded
                        // UserInfo itself is not handed to the caller.
                        response.dataResponse(0,new SuccessData(0,""));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An ApiException keeps its own code, while any other error, such as a
                        // network failure, is reported as 11001 with its message.
                        if (e instanceof ApiException){
                            int code = ((ApiException)e).getCode();
                            response.errorResponse(code, e.getMessage());
                        }else {
                            response.errorResponse(11001, e.getMessage());
                        }
                    }
                });
    }

    @Deprecated
    public static void requestLoginByCode(final String account,String verifyCode, final INetResponse response){

        // Same chain as password login, but the UserUtils call uses the verification code as the
        // credential.
        UserDataManager.get()
                .loadUserINfoBindDca(UserUtils.loginByVerifyCode(account, verifyCode))
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<UserInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // On success the caller receives the token data UserDataManager holds at
                        // that moment instead of a SuccessData.
                        response.dataResponse(0,UserDataManager.get().getTokenData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (e instanceof ApiException){
                            int code = ((ApiException)e).getCode();
                            response.errorResponse(code, e.getMessage());
                        }else {
                            response.errorResponse(11001, e.getMessage());
                        }
                    }
                });
    }

    /**
     * The hashed password is sent as "newPassword", and unlike the other requests this one uses
     * PATCH.
     */
    public static void resetPassword(
            String userName,
            String smsCode,
            String pwd,
            final INetResponse response) {

        HttpClient httpClient = new HttpClient(RESET_PASSWORD, false);
        String password = ShaUtil.shaEnc256(pwd);

        JSONObject jsonObject = new JSONObject();
        try {
            boolean isEmail = RegexPatternUtil.isEmail(userName);
            if (isEmail) jsonObject.put("email", userName);
            else jsonObject.put("cellphone", userName);
            jsonObject.put("newPassword", password);
            jsonObject.put("smscode", smsCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpClient.patch(jsonObject, new HttpResponse() {
            @Override
            public void error(int code, String str) {
                response.errorResponse(code, str);
            }

            @Override
            public void dataResponse(int code, String str) {
                try {
                    SuccessData obj = new SuccessData(new JSONObject(str));
                    response.dataResponse(code, obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void requestThirdPartLogin( List<ThirdPartInfo> thirdPartInfo,
                                              DataNetResponse<SuccessData> response
                                             ) {

        // Only the first entry of the list is sent; an empty list throws IndexOutOfBoundsException
        // before any request is made.
        HttpClient httpClient = new HttpClient(THIRD_PART_LOGIN, false);
        ThirdPartInfo info = thirdPartInfo.get(0); // 定位0
        httpClient.post(info.getJsonObject(), new HttpResponse() {
            @Override
            public void error(int code, String str) {
                response.errorResponse(code, str);
            }

            @Override
            public void dataResponse(int code, String str) {
                try {
                    SuccessData obj = new SuccessData(new JSONObject(str));
                    response.dataResponse(code, obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 第三方登录 （注册->登录->更新用户信息->用户信息网络请求->本地数据填充 ）
     */
    public static Single<UserInfo> thirdPartRegisterAndLogin( String phoneNumber,
                                                              String smsCode,
                                                              String pwd) {
        // getValue() is used directly, so there must already be a user info value holding
        // third-party info, or this throws NullPointerException before any request.
        UserInfo userInfo = UserDataManager.get().getUserInfoLiveData().getValue();
        List<ThirdPartInfo> thirdPartInfo = userInfo.getThirdPartInfo();
        List<ThirdPartInfoVo> thirdPartInfoVo = new ArrayList<>();

       // Each stored third-party entry is converted to the VO form the register call expects,
       // keeping list order.
       for (int i = 0; i < thirdPartInfo.size(); i++) {
           ThirdPartInfo entity = thirdPartInfo.get(i);
           ThirdPartInfoVo vo = VoBeanConvert.to(entity);
           thirdPartInfoVo.add(vo);
       }

        // The register body gets the hash, while the login step below receives the plain pwd.
        String password = ShaUtil.shaEnc256(pwd);

        RegisterInfoVo infoVo = new RegisterInfoVo();
        infoVo.setCellphone(phoneNumber);
        infoVo.setSmscode(smsCode);
        infoVo.setPassword(password);
        infoVo.setThirdPartInfo(thirdPartInfoVo);

        // Each step runs only after the previous one succeeds, and an error at any step ends the
        // Single with that error; the register result itself is not used.
        return HttpClient.publicUserService()
                .register(infoVo).flatMap( vo -> {
                    return UserUtils.login( phoneNumber, pwd).doOnSuccess( userI -> {
                                // The token is stored in UserDataManager, without a LiveData
                                // event, before the profile update and user-info load steps run.
                                UserToken user = VoBeanConvert.to(userI);
                                UserDataManager.get().setTokenDataNotLiveDataEvent(user);
                            });
                }).flatMap( userI -> {
                    // Nickname and avatar come from the first third-party entry; an empty list
                    // throws inside this flatMap, so the Single fails with that exception.
                    ThirdPartInfoVo infoVo2 = thirdPartInfoVo.get(0);
                    String nickName = infoVo2.getNickname();
                    String headImg = infoVo2.getHeaderImage();
                    // lastOrError waits for the update Flowable to finish and fails with
                    // NoSuchElementException if it emitted nothing; the emitted value is dropped
                    // and the login result is passed on.
                    return ThirdPartManager.getUpdateUserInfoFlowable(userI.getId(),nickName, headImg)
                            .lastOrError()
                            .flatMap( v -> Single.just(userI));
                }).flatMap( userI -> {
                    // The login result is converted to a UserToken again, and the UserInfo loaded
                    // for it becomes the value the caller receives.
                    UserToken tok = VoBeanConvert.to(userI);
                    return UserDataManager.get().loadUserInfoBindDca(tok);
                });
    }
}
