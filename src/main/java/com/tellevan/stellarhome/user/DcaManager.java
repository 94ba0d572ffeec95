/*
 * Wraps the callback-based DCA/DUI SDK calls in RxJava Completable and Single: account linking,
 * skill version lookup, OAuth auth-code requests, device bind and unbind, alias sync and token
 * update. Most wrappers hand the SDK request's cancel method to setCancellable and check
 * isDisposed before emitting, so disposing a subscription cancels the request and no late callback
 * fires into a dead emitter. initDCASDK runs the login chain: link the account, query the skill
 * version into skillVersion, fetch tokens from the backend, then push them with
 * updateSmartHomeTokenInfo. The instance holds state between calls: skillVersion is read by both
 * applianceAliasSync variants, and userId, authcode and codeVerifier are joined into the string
 * that onGenerationAuthString returns.
 */
package com.tellevan.stellarhome.user;

import android.os.Handler;
import android.util.Log;

import com.quavador.dca.DcaListener;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.device.bean.DeviceBean;
import com.quavador.dca.smartHome.bean.ApplianceAliasSyncRequest;
import com.quavador.dca.smartHome.bean.SmartHomeTokenRequest;
import com.quavador.dui.account.AccountListener;
import com.quavador.dui.account.AccountManager;
import com.quavador.dui.account.OAuthCodeListener;
import com.quavador.dui.account.OAuthManager;
import com.orhanobut.logger.Logger;
import com.tellevan.stellarhome.dca.DcaAliasSyncException;
import com.tellevan.stellarhome.dca.DcaAuthCodeGetException;
import com.tellevan.stellarhome.dca.DcaAuthInfo;
import com.tellevan.stellarhome.dca.DcaBindDeviceException;
import com.tellevan.stellarhome.dca.DcaBindDeviceResult;
import com.tellevan.stellarhome.dca.DcaException;
import com.tellevan.stellarhome.dca.DcaUnBindDeviceException;
import com.tellevan.stellarhome.dca.entity.DCAQuerySkillResponse;
import com.tellevan.stellarhome.dca.entity.DCASkillResponse;
import com.tellevan.stellarhome.http.HttpClient;
import com.tellevan.stellarhome.util.SimpleLog;
import com.socks.library.KLog;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class DcaManager {
    /**
     * Creates the single instance lazily. The check is repeated inside the class lock so that two
     * threads racing past the first null check still construct only one instance.
     */
    public static DcaManager get(){
        if (mSelf == null){
            synchronized (DcaManager.class){
                if(mSelf == null){
                    mSelf = new DcaManager();
                }
            }
        }
        return mSelf;
    }
    /**
     * Subscribes on the io scheduler and keeps no Disposable, so the chain cannot be cancelled
     * from here. Success and failure are only logged and never reach the caller.
     */
    public void initDCASDK(String dcaName, String dcaPassword){
        //跳过登录，同时获取DCA用户信息
        Completable completable = linkAccount(dcaName,dcaPassword);
        completable.subscribeOn(Schedulers.io())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        SimpleLog.d("DCA对接成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        SimpleLog.e(e,"DCA对接失败");
                    }
                });
    }

    @Deprecated
    final static String clientId = "YOUR_DUI_CLIENT_ID";

    @Deprecated
        final static String skillId = "YOUR_DUI_SKILL_ID";
    @Deprecated
    final static String productId = "YOUR_DUI_PRODUCT_ID";
    @Deprecated
    final static String manufacture = "YOUR_DUI_MANUFACTURE";

/**
 * Overwritten by doOnSuccess in the public linkAccount once the skill query succeeds. The alias
 * sync requests send whatever value it holds at call time, so they carry the queried version only
 * after that chain has passed the query step.
 */
String skillVersion = "";
    static String TAG = "DcaManager";
    /**
     * new Handler() binds to the Looper of the thread that builds the instance, which is the first
     * caller of get(). That thread must therefore have a Looper, and the posted runnable in
     * onGenerationAuthCode runs on it.
     */
    private Handler mHandler = new Handler();
    private static DcaManager mSelf;
    String userId = null;
    String authcode = null;
    String codeVerifier = null;
    String userIdAuthcodeCodeVerifier = null;//拼接userId + authcode + codeVerifier

    /**
     * Steps run strictly in order: link, then query the skill, then the skip-login token exchange
     * using the queried version. A failure at any step ends the chain. Non-DcaException errors are
     * wrapped, so an IOException from the skill query reaches the subscriber as a DcaException
     * with that IOException as its cause.
     */
    public Completable linkAccount(String wechatAccount,String clientPassword) {
        return linkAccount(wechatAccount, clientPassword, manufacture)
                .andThen(querySmartHomeSkill().doOnSuccess(version -> skillVersion = version))
                .flatMapCompletable(s -> onSkipLoginStepIntoSkiller(s))
                .onErrorResumeNext(t -> {
                    if (!(t instanceof DcaException)) {
                        return Completable.error(new DcaException(t));
                    }
                    return Completable.error(t);
                });
    }

    /**
     * 关联帐号
     *
     * @param wechatAccount  第三方平台id
     * @param clientPassword 客户端密码
     * @param manufacture    加密字符串
     * @return Completable
     */
    private Completable linkAccount(String wechatAccount, String clientPassword, String manufacture) {
        // The cancel handle returned by AccountManager.linkAccount is registered as the
        // cancellable, so disposing the Completable cancels the pending link request.
        return Completable.create(emitter -> {
            AccountListener listener = new AccountListener() {

                @Override
                public void onSuccess() {
                    if (!emitter.isDisposed()) {
                        emitter.onComplete();
                    }
                }

                @Override
                public void onError(int i, String s) {
                    if (!emitter.isDisposed()) {
                        // The SDK code and message are folded into the text: code 401 with message
                        // "x" gives "linkAccount:401->x".
                        emitter.onError(new DcaException("linkAccount:" + i + "->" + s));
                    }
                }
            };
            emitter.setCancellable(AccountManager.getInstance().linkAccount(wechatAccount, clientPassword, manufacture, listener)::cancel);
        });
    }

    /**
     * 退出登录
     */
    public void logout() {
        // Only the stored token is cleared. userId, authcode, codeVerifier and skillVersion keep
        // their values.
        AccountManager.getInstance().clearToken();
    }

    /**
     * 查询技能版本号
     */
    public Single<String> querySmartHomeSkill() {
        // Emits the version of the entry whose id equals skillId. A null body or null data list
        // throws inside the try and becomes onError. When no entry matches, onError is emitted.
        return Single.create(emitter -> {

            DcaListener listener = new DcaListener() {

                @Override
                public void onFailure(IOException e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    } else {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResult(int i, String s) {
                    Log.d(TAG, "querySkill httpResponseCode : " + i);
                    Log.d(TAG, "querySkill httpResponseBody : " + s);

                    try {
                        // fastjson maps the raw body onto DCASkillResponse. Malformed JSON and a
                        // missing data list both throw here and land in the catch below.
                        DCASkillResponse querySkillRespnse = com.alibaba.fastjson.JSONObject.parseObject(s, DCASkillResponse.class);
                        List<DCAQuerySkillResponse> querySkillResponseList = querySkillRespnse.getData();
                        for (DCAQuerySkillResponse dcaQuerySkillResponse : querySkillResponseList) {

                            if (dcaQuerySkillResponse.getSkillId().equals(skillId)) {

                                // This local shadows the skillVersion field. The field is assigned
                                // only by the doOnSuccess in the public linkAccount.
                                String skillVersion = dcaQuerySkillResponse.getSkillVersion();

                                if (!emitter.isDisposed()) {

                                    emitter.onSuccess(skillVersion);
                                }


                                // Returning after the first match keeps the emitter from also
                                // receiving the "skill not found" error below.
                                return;
                            }

                        }
                        if (!emitter.isDisposed()) {
                            emitter.onError(new DcaException("querySmartHomeSkill: skill not found"));
                        }
                    } catch (Throwable throwable) {

                        if (!emitter.isDisposed()) {

                            emitter.onError(throwable);
                        }

                    }
                }
            };

            emitter.setCancellable(DcaSdk.getSmartHomeManager().querySmartHomeSkill(listener)::cancel);
        });
    }
    /**
     * 获取AuthCode,并设置AuthCode
     *
     * @param emitter
     */
    public void onGenerationAuthCode(SingleEmitter<Boolean> emitter) {
        //随机生成验证码
        codeVerifier = OAuthManager.getInstance().genCodeVerifier();
        //通过codeVerifier换取codeChallenge
        String codeChallenge = OAuthManager.getInstance().genCodeChallenge(codeVerifier);
        //和服务端设置的信息保持一致
        String redirectUri = "http://dui.callback";
        //注册的授权码请求回调监听
        userId = "" + AccountManager.getInstance().getUserId();
        // onSuccess(true) is emitted from the posted runnable after authcode and the joined
        // string have been updated.
        class MyOAuthCodeListener implements OAuthCodeListener {

            @Override
            public void onError(String s) {
                // Failure is signalled as onSuccess(false), not as an error, and without an
                // isDisposed check.
                emitter.onSuccess(false);
            }

            @Override
            public void onSuccess(final String authcode) {
                // Posting to mHandler moves the field updates and the emission onto the handler's
                // Looper thread, whatever thread the SDK calls back on.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setAuthcode(authcode);
                        // The parts are concatenated with no separator. For example, userId "12",
                        // authcode "ab" and codeVerifier "cd" give "12abcd".
                        userIdAuthcodeCodeVerifier = userId + getAuthcode() + codeVerifier;
                        emitter.onSuccess(true);
                    }
                });
            }
        }
        // The listener is registered before requestAuthCode so that the callback for this request
        // finds it.
        OAuthManager.getInstance().setOAuthListener(new MyOAuthCodeListener());
        OAuthManager.getInstance().requestAuthCode(codeChallenge, redirectUri, clientId);
    }

    /**
     * The verifier, challenge and userId stay local inside create. The fields are written only in
     * doOnSuccess, after a successful emission, so a failed request leaves the previous values
     * untouched.
     */
    public Single<DcaAuthInfo> getDcaAuthInfo() {
        return Single.<DcaAuthInfo>create(emitter -> {
            //随机生成验证码
            String codeVerifier = OAuthManager.getInstance().genCodeVerifier();
            //通过codeVerifier换取codeChallenge
            String codeChallenge = OAuthManager.getInstance().genCodeChallenge(codeVerifier);
            //和服务端设置的信息保持一致
            String redirectUri = "http://dui.callback";
            //注册的授权码请求回调监听
            String userId = "" + AccountManager.getInstance().getUserId();

            class MyOAuthCodeListener implements OAuthCodeListener {

                @Override
                public void onError(String s) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new DcaAuthCodeGetException(s));
                    }
                }

                @Override
                public void onSuccess(String authcode) {
                    DcaAuthInfo authInfo = new DcaAuthInfo(userId, authcode, codeVerifier);
                    Logger.d(authInfo);
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(authInfo);
                    }
                }
            }
            OAuthManager.getInstance().setOAuthListener(new MyOAuthCodeListener());
            OAuthManager.getInstance().requestAuthCode(codeChallenge, redirectUri, clientId);
        }).doOnSuccess(dcaAuthInfo -> {
            DcaManager.this.userId=dcaAuthInfo.userId;
            DcaManager.this.codeVerifier=dcaAuthInfo.codeVerifier;
            DcaManager.this.authcode=dcaAuthInfo.authcode;
            // Inside this lambda userId, authcode and codeVerifier resolve to the fields just
            // assigned above, so the joined string reflects the new auth info.
            userIdAuthcodeCodeVerifier = userId + authcode + codeVerifier;
        });
    }
    public String getAuthcode() {
        return authcode;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }


    /**
     * 设置身份验证
     */
    public String onGenerationAuthString() {
        // Returns null until onGenerationAuthCode or getDcaAuthInfo has succeeded at least once.
        return userIdAuthcodeCodeVerifier;
    }

    /**
     * Every HTTP response, including non-200 codes, is emitted as success with its code and body
     * in DcaBindDeviceResult. The caller must check the code. Only an IOException becomes an
     * error, wrapped in DcaBindDeviceException.
     */
    public Single<DcaBindDeviceResult> bindDevice(String deviceName){
        return Single.create(emitter -> {
            // 绑定设备
            DeviceBean deviceBean = new DeviceBean();
            deviceBean.setDeviceName(deviceName);
            deviceBean.setDeviceAlias("我的音箱");
            deviceBean.setDeviceType("音箱");
            deviceBean.setProductId(productId);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("platform", "android");
            // Concatenating with "" calls JSONObject.toString, so the device info is the JSON text
            // {"platform":"android"}.
            deviceBean.setDeviceInfo(jsonObject + "");// "设备信息"
            emitter.setCancellable(DcaSdk.getDeviceManager().forceBindDevice(deviceBean, new DcaListener() {
                @Override
                public void onResult(int httpReponseCode, String body) {
                    Logger.d("DCA bindDevice:%d %s",httpReponseCode,body);
                    if (!emitter.isDisposed()) {
                        DcaBindDeviceResult bindDeviceResult = new DcaBindDeviceResult(httpReponseCode,body);
                        emitter.onSuccess(bindDeviceResult);
                    }

                }

                @Override
                public void onFailure(final IOException e) {
                    Logger.e(e, "DCA bindDevicdonFailure ");
                    if (!emitter.isDisposed()) {
                        emitter.onError(new DcaBindDeviceException(e));
                    }

                }
            })::cancel);
        });
    }
    /**
     * 获取智能家电列表
     */
    public void queryAllSmartHomeAppliance() {
        // Fire-and-forget: the result is only logged, and the SDK's returned handle is not kept,
        // so the request cannot be cancelled here.
        DcaSdk.getSmartHomeManager().queryAllSmartHomeAppliance(productId, new DcaListener() {
            @Override
            public void onResult(int httpResponseCode, String body) {
                Log.d(TAG, "httpResponseCode : " + httpResponseCode);
                Log.d(TAG, "httpResponseBody : " + body);
            }

            @Override
            public void onFailure(IOException e) {
                Log.e(TAG, "onFailure ");
                e.printStackTrace();
            }
        });
    }

    /**
     * 解除帐号
     */
    public void unbindSmartHomeAccount() {
        // Like queryAllSmartHomeAppliance, the outcome is only logged and nothing reaches the
        // caller.
        DcaSdk.getSmartHomeManager().unbindSmartHomeAccount(skillId, productId, new DcaListener() {
            @Override
            public void onResult(int i, String s) {
                KLog.d("+++++++++++ " + i + ", " + s);
            }

            @Override
            public void onFailure(IOException e) {
                KLog.d("+++++++++++111 ");
                e.printStackTrace();
            }
        });
    }

    /**
     * 解绑设备
     */
    public Completable unbindDevice(String deviceId) {
        // Only HTTP 200 completes. Any other code becomes an error whose message is "code->body",
        // for example 404 with body "x" gives "404->x". A transport failure is wrapped in
        // DcaUnBindDeviceException.
        return Completable.create(emitter -> {
            DcaListener listener = new DcaListener() {

                @Override
                public void onFailure(IOException e) {

                    if (!emitter.isDisposed()) {

                        emitter.onError(new DcaUnBindDeviceException(e));
                    }
                }

                @Override
                public void onResult(int i, String s) {
                    if (!emitter.isDisposed()) {
                        if (i == 200) {
                            emitter.onComplete();
                        } else {
                            String msg = String.format(Locale.ENGLISH, "%d->%s", i, s);
                            emitter.onError(new DcaUnBindDeviceException(msg));
                        }
                    }
                }
            };
            emitter.setCancellable(DcaSdk.getDeviceManager().unbindDevice(deviceId, listener)::cancel);
        });

    }


    /**
     * 查询所有的技能列表，支持按纬度查询（例：测试、线上、线下等等）
     */

    public void querySkillListByAliasKey(DcaListener dcaListener) {
        // Queries with the fixed alias key "prod" and relays both callbacks unchanged to the
        // caller's listener. No cancel handle is returned to the caller.
        DcaSdk.getSkillManager().querySkillListByAliasKey(productId, "prod", new DcaListener() {
            @Override
            public void onResult(int httpResponseCode, String body) {
                dcaListener.onResult(httpResponseCode, body);
            }

            @Override
            public void onFailure(IOException e) {
                dcaListener.onFailure(e);
            }
        });
    }

    /**
     * 查询订阅的技能详细信息
     */
    public void querySkillDetails(final String skillId, final String skillVersion, DcaListener dcaListener) {
        // The skillId parameter shadows the class constant, so the caller's value is sent, not the
        // configured skill.
        DcaSdk.getSkillManager().querySkillDetails(skillId, skillVersion, new DcaListener() {
            @Override
            public void onResult(int httpResponseCode, String body) {
                dcaListener.onResult(httpResponseCode, body);
            }

            @Override
            public void onFailure(IOException e) {
                dcaListener.onFailure(e);
            }
        });

    }

    /**
     * 提交设备的别名、品类信息，方便知识图谱找到最匹配的音箱
     */

    public void applianceAliasSync(DcaListener dcaListener) {
        // Builds a single-entry skill list from the constant skillId and the current skillVersion
        // field, then relays the SDK callbacks to the caller's listener.
        ApplianceAliasSyncRequest applianceAliasSyncRequest = new ApplianceAliasSyncRequest();
        applianceAliasSyncRequest.setProductId(productId);
        List<ApplianceAliasSyncRequest.SkillListBean> skillListBeans = new ArrayList<>();
        ApplianceAliasSyncRequest.SkillListBean skillListBean = new ApplianceAliasSyncRequest.SkillListBean();
        skillListBean.setSkillId(skillId);
        skillListBean.setSkillVersion(skillVersion) ;
        skillListBeans.add(skillListBean);
        applianceAliasSyncRequest.setSkillList(skillListBeans);
        DcaSdk.getSmartHomeManager().applianceAliasSync(applianceAliasSyncRequest, new DcaListener() {
            @Override
            public void onResult(int httpResponseCode, String body) {
                dcaListener.onResult(httpResponseCode, body);
            }

            @Override
            public void onFailure(IOException e) {
                dcaListener.onFailure(e);
            }
        });
    }

    /**
     * Completes on any HTTP response code, unlike unbindDevice and updateSmartHomeTokenInfo, which
     * require 200. The code and body are only logged. Only an IOException fails, wrapped in
     * DcaAliasSyncException.
     */
    public Completable applianceAliasSync() {
        return Completable.create(emitter -> {
            ApplianceAliasSyncRequest applianceAliasSyncRequest = new ApplianceAliasSyncRequest();
            applianceAliasSyncRequest.setProductId(productId);
            List<ApplianceAliasSyncRequest.SkillListBean> skillListBeans = new ArrayList<>();
            ApplianceAliasSyncRequest.SkillListBean skillListBean = new ApplianceAliasSyncRequest.SkillListBean();
            skillListBean.setSkillId(skillId);
            skillListBean.setSkillVersion(skillVersion);
            skillListBeans.add(skillListBean);
            applianceAliasSyncRequest.setSkillList(skillListBeans);
            emitter.setCancellable(DcaSdk.getSmartHomeManager().applianceAliasSync(applianceAliasSyncRequest, new DcaListener() {
                @Override
                public void onResult(int httpResponseCode, String body) {
                    SimpleLog.dformat("applianceAliasSync %d,%s",httpResponseCode,body);
                    if (!emitter.isDisposed()) {
                        emitter.onComplete();
                    }
                }

                @Override
                public void onFailure(IOException e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new DcaAliasSyncException(e));
                    }
                }
            })::cancel);
        });
    }

    /**
     * 更新smartHomeAccessToken和smartHomeRefreshToken
     */
    public Completable updateSmartHomeTokenInfo(SmartHomeTokenRequest smartHomeTokenRequest) {
        // 200 completes. Any other code fails with a DcaException, for example a 500 with body "b"
        // gives "updateSmartHomeTokenInfo:500->b". An IOException is passed on unwrapped here and
        // is wrapped later by the public linkAccount.
        return Completable.create(emitter -> emitter.setCancellable(DcaSdk.getSmartHomeManager().updateSmartHomeTokenInfo(smartHomeTokenRequest, new DcaListener() {
            @Override
            public void onResult(int httpResponseCode, String body) {
                Log.d(TAG, "skip httpResponseCode ===> " + httpResponseCode);
                Log.d(TAG, "skip httpResponseBody ===> " + body);
                if (!emitter.isDisposed()) {

                    if (httpResponseCode == 200) {
                        emitter.onComplete();
                    } else {
                        String msg = String.format(Locale.ENGLISH, "updateSmartHomeTokenInfo:%d->%s", httpResponseCode, body);
                        emitter.onError(new DcaException(msg));
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            }
        })::cancel));
    }

    /**
     * 免登流程
     */
    private Completable onSkipLoginStepIntoSkiller(String skillVersion) {
        // The backend tokens are fetched first, and only their access and refresh tokens are
        // forwarded to the SDK. An error from getDcaToken ends the Completable before any SDK call
        // is made.
        return HttpClient.userService().getDcaToken()
                .flatMapCompletable(dcaTokenVo -> updateSmartHomeTokenInfo(

                        buildSmartHomeTokenRequest(

                                skillVersion,
                                dcaTokenVo.getAccessToken(),
                                dcaTokenVo.getRefreshToken())));
    }

    private SmartHomeTokenRequest buildSmartHomeTokenRequest(String skillVersion, String accessToken, String refreshToken) {
        SmartHomeTokenRequest smartHomeTokenRequest = new SmartHomeTokenRequest();
        smartHomeTokenRequest.setProductId(productId);
        smartHomeTokenRequest.setSkillId(skillId);
        smartHomeTokenRequest.setSkillVersion(skillVersion);
        smartHomeTokenRequest.setSmartHomeAccessToken(accessToken);
        smartHomeTokenRequest.setSmartHomeRefreshToken(refreshToken);
        // The expiry is a fixed 24*3600 = 86400 and is not taken from the backend token response.
        smartHomeTokenRequest.setAccessTokenExpiresIn(24*3600);
        return smartHomeTokenRequest;
    }
}
