/*
 * Keeps the signed-in user's token and profile for the whole app as one lazily created instance,
 * storing each as a JSON string in a private SharedPreferences file and sharing them through
 * LiveData. On creation it restores both from storage, sets the login flag, and calls
 * DcaManager.initDCASDK when both a token and a profile exist. Login paths, whether from a token
 * response or a third-party platform authorization, store the token first. They then fetch the
 * profile, save it, hand it to the avatar download and link the account with DcaManager. Logout
 * clears memory, storage and device data, then restarts at LoginActivity, and profile edits go
 * through MineModel and resync the profile when they succeed.
 */
package com.tellevan.stellarhome.user;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.common.base.Strings;
import com.mob.MobSDK;
import com.orhanobut.logger.Logger;
import com.tellevan.appframework.util.AppUtil;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.api.PublicUserService;
import com.tellevan.stellarhome.api.UserService;
import com.tellevan.stellarhome.data.UserInfo;
import com.tellevan.stellarhome.data.UserInfoModifyVo;
import com.tellevan.stellarhome.data.UserToken;
import com.tellevan.stellarhome.data.login.ThirdPartInfo;
import com.tellevan.stellarhome.device.lightcontrol.DeviceDataManager;
import com.tellevan.stellarhome.http.HttpClient;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.http.responsedata.SuccessData;
import com.tellevan.stellarhome.login.LoginActivity;
import com.tellevan.stellarhome.login.LoginModel;
import com.tellevan.stellarhome.login.ThirdPartLoginException;
import com.tellevan.stellarhome.mine.model.MineModel;
import com.tellevan.stellarhome.mine.utils.AvatorUtil;
import com.tellevan.stellarhome.util.AWSUtil;
import com.tellevan.stellarhome.util.BeanManager;
import com.tellevan.stellarhome.util.VoBeanConvert;
import com.tellevan.stellarhome.vo.ErrorInfoVo;
import com.tellevan.stellarhome.vo.SimpleThirdPartInfoVo;
import com.tellevan.stellarhome.vo.ThirdPartInfoVo;
import com.tellevan.stellarhome.vo.UserInfoVo;
import com.tellevan.stellarhome.vo.UserTokenVo;
import com.socks.library.KLog;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDataManager {

    /**
     * Name of the preferences file and its two keys; the token and the profile are each stored as
     * a single JSON string.
     */
    private final static String SP_USER = "user";
    private final static String KEY_TOKEN = "token";
    private final static String KEY_USER_INFO = "userInfo";

    /**
     * The only instance; it is created by get() on first use.
     */
    private static UserDataManager mSelf = null;
    /**
     * Third-party session helper; loginOut tells it to log out.
     */
    private final ThirdPartManager thirdPartManager = new ThirdPartManager();
    /**
     * Null means logged out; isLogined only checks this field, and deleteUserInfo sets it back to
     * null.
     */
    private UserToken mUserToken;
    private Context mContext;
    /**
     * Current profile, or null when none is loaded; it is updated by posting, so readers may see
     * the old value briefly after a post.
     */
    private MutableLiveData<UserInfo> mUserInfo;
    /**
     * True after a token is restored or saved; false when startup finds no usable token and after
     * deleteUserInfo.
     */
    private MutableLiveData<Boolean> mLoginLiveData;
    /**
     * Set to true by tokenErrorHappen and reset to false each time saveToken stores a new token.
     */
    private MutableLiveData<Boolean> mErrorTokenLiveData;

    private static String TAG = "UserDataManager";
    private UserDataManager() {
        mContext = TellevanApplication.get();
        mUserInfo = new MutableLiveData<>();

        // LiveData.setValue must run on the main thread, so the first get() has to happen there.
        mUserInfo.setValue(null);
        mLoginLiveData = new MutableLiveData<>();
        mErrorTokenLiveData = new MutableLiveData<>();

        SharedPreferences sp = mContext.getSharedPreferences(SP_USER,
                Context.MODE_PRIVATE);
        // The profile is restored before the token so the token branch can pass its user id to
        // initDCASDK.
        String userInfoStr = sp.getString(KEY_USER_INFO, null);
        if (userInfoStr != null) {
            try {
                mUserInfo.setValue(new UserInfo(new JSONObject(userInfoStr)));
            } catch (JSONException e) {
                // Unreadable profile JSON is deleted from storage so the next start does not hit
                // the same error; the profile stays null.
                e.printStackTrace();
                SharedPreferences.Editor editor = sp.edit();
                editor.remove(KEY_USER_INFO);
                editor.commit();
            }
        }

        String tokenStr = sp.getString(KEY_TOKEN, null);
        if (tokenStr != null) {
            try {
                mUserToken = new UserToken(new JSONObject(tokenStr));
                mLoginLiveData.setValue(true);
                // DcaManager is started only when both the token and the profile were restored; a
                // token alone just marks the user as logged in.
                if (mUserInfo.getValue() != null) {
                    DcaManager.get().initDCASDK(
                            mUserInfo.getValue().getUserId(), mUserToken.getAccessToken());
                }
            } catch (JSONException e) {
                // An unreadable token is removed and the user counts as logged out, even if a
                // profile was restored above.
                e.printStackTrace();
                SharedPreferences.Editor editor = sp.edit();
                editor.remove(KEY_TOKEN);
                editor.commit();
                mLoginLiveData.setValue(false);
            }
        } else {
            mLoginLiveData.setValue(false);
        }
    }

    /**
     * Double-checked locking creates the instance on the first call; later calls return it without
     * taking the lock.
     */
    public static UserDataManager get() {
        if (mSelf == null) {
            synchronized (UserDataManager.class) {
                if (mSelf == null) {
                    mSelf = new UserDataManager();
                }
            }
        }

        return mSelf;
    }

    public MutableLiveData<UserInfo> getUserInfoLiveData() {
        return mUserInfo;
    }

    /**
     * Does nothing when there is no token. commit() writes synchronously, then listeners are told
     * that a login happened.
     */
    private void saveToken() {
        if (mUserToken == null)
            return;
        SharedPreferences.Editor editor = mContext.getSharedPreferences(SP_USER, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_TOKEN, mUserToken.getJsonObject().toString());
        editor.commit();
        notifyLoginLiveDataEvent();
    }

    /**
     * Only persists the profile; it does not touch mUserInfo, so callers update the LiveData
     * themselves or through the avatar download.
     */
    private void saveUserInfo(UserInfo info) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(SP_USER, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_USER_INFO, info.getJsonObject().toString());
        editor.commit();
    }

    /**
     * Only checks that a token is present; it does not check whether the token has expired.
     */
    public boolean isLogined() {
        return mUserToken != null;
    }

    public UserToken getTokenData() {
        return mUserToken;
    }


    /**
     * Same as setTokenData(token, true): the profile is fetched and DcaManager is initialised once
     * it arrives.
     */
    public void setTokenData(UserToken mUserToken) {

        setTokenData(mUserToken, true);
    }

    /**
     * With sync true, syncUserInfoFromServer(true) runs after the token is saved, so its
     * initDCASDK call finds the new access token in mUserToken.
     */
    public void setTokenData(UserToken mUserToken, boolean sync) {
        this.mUserToken = mUserToken;
        saveToken();
        if (sync) {
            syncUserInfoFromServer(true);
        }

    }

    /**
     * Uses setValue on the main thread so the change applies at once; from other threads it uses
     * postValue, because setValue is main-thread only.
     */
    public void notifyLoginLiveDataEvent() {
        boolean mainThread = AppUtil.isMainThread();
        if (mainThread) {
            mLoginLiveData.setValue(true);
            mErrorTokenLiveData.setValue(false);
        } else {
            mLoginLiveData.postValue(true);
            mErrorTokenLiveData.postValue(false);
        }
    }

    /**
     * Stores and persists the token without starting a profile sync; saveToken still sends the
     * login notification.
     */
    public void setTokenDataNotLiveDataEvent(UserToken mUserToken) {
        this.mUserToken = mUserToken;
        saveToken();

    }


    /**
     * Fetches the profile with init false, so DcaManager is not initialised.
     */
    public void syncUserInfoFromServer() {
        syncUserInfoFromServer(false);
    }

    /**
     * Converts the token response, stores it, then emits the profile only after it is loaded and
     * the DCA account link has completed.
     */
    public Single<UserInfo> loadUserINfoBindDca(Single<UserTokenVo> observable) {
        return observable.map(VoBeanConvert::to)
                .flatMap(usertoken -> {
                    setTokenDataNotLiveDataEvent(usertoken);
                    return loadUserInfoBindDca(usertoken);
                });

    }

    /**
     * The fetched profile is saved and passed to the avatar download together with mUserInfo.
     * linkAccount's completion is then turned into the same profile, so a failed link fails the
     * whole Single even though the profile was already saved.
     */
    public Single<UserInfo> loadUserInfoBindDca(UserToken token) {
        return HttpClient.userService().getUserInfo()
                .map(VoBeanConvert::to)
                .doOnSuccess(userInfo -> {
                    saveUserInfo(userInfo);
                    AWSUtil.get().dowonloadAvator(mContext, userInfo, mUserInfo);
                })
                .flatMap(userInfo -> DcaManager.get().linkAccount(userInfo.getUserid(), token.getAccessToken())
                        .toSingleDefault(userInfo));
    }


    /**
     * Subscribes at once and returns the Disposable; errors are only printed. With init true,
     * mUserToken must be non-null when the response arrives. The profile LiveData is not posted
     * here, only handed to AWSUtil.dowonloadAvator.
     */
    public Disposable syncUserInfoFromServer(boolean init) {
        return HttpClient.userService().getUserInfo()
                .map(VoBeanConvert::to)
                .subscribe(userInfo -> {
                    saveUserInfo(userInfo);
                    if (init) {
                        DcaManager.get().initDCASDK(
                                userInfo.getUserId(), mUserToken.getAccessToken());
                    }
                    AWSUtil.get().dowonloadAvator(mContext, userInfo, mUserInfo);
                }, Throwable::printStackTrace);

    }


    /**
     * Same as getUserInfo(false): no avatar download, but the profile is still saved and posted.
     */
    public Single<UserInfoVo> getUserInfo() {
        return getUserInfo(false);
    }

    /**
     * Emits the raw server VO. The converted profile is saved and posted as a side effect, and the
     * flag only decides whether the avatar download runs. Nothing happens until the Single is
     * subscribed.
     */
    public Single<UserInfoVo> getUserInfo(boolean prefferStringId) {
        return HttpClient.userService().getUserInfo()
                .doOnSuccess(userInfo -> {
                    UserInfo info = VoBeanConvert.to(userInfo);
                    saveUserInfo(info);
                    if (prefferStringId) {
                        AWSUtil.get().dowonloadAvator(mContext, info, mUserInfo);
                    }
                    mUserInfo.postValue(info);
                });

    }

    /**
     * postValue lets any thread report a token error; observers see true.
     */
    public void tokenErrorHappen() {
        mErrorTokenLiveData.postValue(true);
    }

    /**
     * Clears memory first, then storage, then the DCA session; both LiveData updates are posted,
     * so observers see them later on the main thread.
     */
    private void deleteUserInfo() {
        AvatorUtil.get().delete();
        mUserToken = null;
        mUserInfo.postValue(null);
        mLoginLiveData.postValue(false);
        SharedPreferences.Editor editor = mContext.getSharedPreferences(SP_USER, Context.MODE_PRIVATE).edit();
        editor.remove(KEY_USER_INFO);
        editor.remove(KEY_TOKEN);
        editor.commit();
        DcaManager.get().logout();
    }

    /**
     * Finishes and removes every task of this app listed by ActivityManager. getAppTasks needs API
     * 21, hence the lint suppression.
     */
    private void exitAPP() {

        ActivityManager am = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        @SuppressLint("NewApi")
        List<ActivityManager.AppTask> list = am.getAppTasks();

        for (ActivityManager.AppTask info : list) {
            info.finishAndRemoveTask();
        }


    }


    /**
     * Order: access codes, device data, user data and third-party session are cleared before all
     * activities are finished. FLAG_ACTIVITY_NEW_TASK is set because no activity task is left and
     * the context may not be an activity.
     */
    public void loginOut(Context context) {
        BeanManager.getInstance().getAccessCodeManager().clear();
        DeviceDataManager.get().clearAll();
        deleteUserInfo();
        thirdPartManager.logout();
        ActivityUtils.finishAllActivities(true);
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);


    }

    /**
     * observeForever ignores lifecycles, so each observer added here must be removed with
     * unobserverLogin.
     */
    public void observerLogin(Observer<Boolean> observer) {
        mLoginLiveData.observeForever(observer);
    }

    /**
     * Removes an observer added by observerLogin.
     */
    public void unobserverLogin(Observer<Boolean> observer) {
        mLoginLiveData.removeObserver(observer);
    }

    /**
     * Bound to the owner's lifecycle; LiveData removes the observer when the owner is destroyed.
     */
    public void observerErrorToken(LifecycleOwner owner, Observer<Boolean> observer) {
        mErrorTokenLiveData.observe(owner, observer);
    }

    /**
     * Sends nickname, subscribe flag and alert ways from the given profile. On success the profile
     * is re-fetched, so mUserInfo reflects the edit only after that sync; errors are ignored.
     */
    public void modifyUserInfo(UserInfo userInfo) {
        UserInfoModifyVo userInfoModifyVo = new UserInfoModifyVo(new JSONObject());
        userInfoModifyVo.setNickname(userInfo.getNickName());
        userInfoModifyVo.setSubscribe(userInfo.isSubscribe());

        userInfoModifyVo.setAlertWays(userInfo.getAlertWays());
        // The callback calls the instance through get(); it is the same instance as this.
        MineModel.modifyUserInfo(userInfoModifyVo, new DataNetResponse<SuccessData>() {
            @Override
            public void errorResponse(int code, String message) {

            }

            @Override
            public void dataResponse(int code, SuccessData result) {
                UserDataManager.get().syncUserInfoFromServer();
            }
        });
    }

    @Deprecated
    public void modifyPassword(String oldPwd, String newPwd, DataNetResponse response) {
        MineModel.changePassword(oldPwd, newPwd, new DataNetResponse<SuccessData>() {
            @Override
            public void errorResponse(int code, String message) {
                response.errorResponse(code, message);
            }

            @Override
            public void dataResponse(int code, SuccessData result) {
                response.dataResponse(code, result);
            }
        });

    }

    /**
     * Passes both outcomes of the email change straight through to the caller's callback.
     */
    public void modifyEmail(String email, String code, DataNetResponse response) {
        MineModel.changeEmail(email, code, new DataNetResponse<SuccessData>() {
            @Override
            public void errorResponse(int code, String message) {
                response.errorResponse(code, message);
            }

            @Override
            public void dataResponse(int code, SuccessData result) {
                response.dataResponse(code, result);
            }
        });

    }

    @Deprecated
    public void modifyPhone(String phone, String code, DataNetResponse response) {
        MineModel.changePhone(phone, code, new DataNetResponse<SuccessData>() {
            @Override
            public void errorResponse(int code, String message) {
                response.errorResponse(code, message);
            }

            @Override
            public void dataResponse(int code, SuccessData result) {
                response.dataResponse(code, result);
            }
        });
    }


    /**
     * Changes only the subscribe flag; on success the profile is re-fetched, and failures are
     * ignored.
     */
    public void modifySubscribe(boolean isopen) {
        MineModel.modifyUserInfo(isopen, new DataNetResponse<SuccessData>() {
            @Override
            public void errorResponse(int code, String message) {

            }

            @Override
            public void dataResponse(int code, SuccessData result) {
                UserDataManager.get().syncUserInfoFromServer();
            }
        });
    }


    /**
     * Fetches the profile only when none is in memory, with init false, so DcaManager is not
     * initialised here.
     */
    public void checkUserInfoAndRegisterDCA() {
        if (mUserInfo.getValue() == null) {
            syncUserInfoFromServer();
        }
    }


    /**
     * Callback shared by the deprecated listener flows; each call to authorizeToThirdPartLogin or
     * authorizeToThirdPartBind overwrites it, so only the latest caller gets results.
     */
    DataNetResponse<SuccessData> response;

    /**
     * 三方授权登录
     *
     * @param platform 第三方的SDK返回的对象
     * @param activity 分享弹起的Activity
     */
    @Deprecated
    public void authorizeToThirdPartLogin(final Platform platform, FragmentActivity
            activity, DataNetResponse<SuccessData> response) {
        // A null platform returns silently and the callback is never called.
        if (null == platform) return;
        this.response = response;
        // Reports privacy-policy consent to MobSDK before the platform is used.
        MobSDK.submitPolicyGrantResult(true, null);
        // 移除授权
        platform.removeAccount(true);
        // Clearing the old authorization and turning SSO off forces a fresh authorization each
        // time.
        platform.SSOSetting(false);//false不使用SSO授权

        //三方授权登录回调
        platform.setPlatformActionListener(platformActionToLoginListener);
        // 获取用户资料
        ShareSDK.setActivity(activity);
        // Starts authorization and profile fetch asynchronously; the outcome arrives at
        // platformActionToLoginListener.
        platform.showUser(null);
    }


    /**
     * 三方授权登录
     *
     * @param platform 第三方的SDK返回的对象
     * @param activity 分享弹起的Activity
     */
    public Single<UserInfo> thridPartLogin(final Platform platform, FragmentActivity
            activity) {


        // subscribeOn(io) moves the subscription, including the Single.create in
        // getThirdPartLoginInfo, onto an IO thread. The chain then logs in with the platform id,
        // stores the token, loads the profile and links the DCA account, and fails if any step
        // fails.
        return getThirdPartLoginInfo(platform, activity)
                .subscribeOn(Schedulers.io())
                .flatMap(thirdPartInfo -> {
                    PublicUserService service = HttpClient.publicUserService();

                    // The full VO is built only to log the header image; the server receives just
                    // the type and id below.
                    ThirdPartInfoVo thirdPartInfoVo = thirdPartInfoToVo(thirdPartInfo);
                    Logger.i("header Image:%s", thirdPartInfoVo.getHeaderImage());
                    // Merges the platform data into the in-memory profile before the server login
                    // is sent.
                    compatUglyOldCode(thirdPartInfo);

                    SimpleThirdPartInfoVo simpleThirdPartInfoVo = new SimpleThirdPartInfoVo();
                    simpleThirdPartInfoVo.setThirdPartType(thirdPartInfoVo.getThirdPartType());
                    simpleThirdPartInfoVo.setThirdPartId(thirdPartInfoVo.getThirdPartId());
                    return service.thirdPartLogin(simpleThirdPartInfoVo);
                })
                .map(userTokenVo -> {
                    // The token is built field by field from the VO here, with access token,
                    // refresh token and id, instead of through VoBeanConvert.
                    UserToken userToken = new UserToken(new JSONObject());
                    userToken.setAccessToken(userTokenVo.getAccessToken());
                    userToken.setRefreshToken(userTokenVo.getRefreshToken());
                    userToken.setId(userTokenVo.getId());
                    return userToken;
                })
                .flatMap(userToken -> {
                    // The token is stored before the profile request, so that request can use the
                    // new token.
                    setTokenDataNotLiveDataEvent(userToken);
                    return loadUserInfoBindDca(userToken);
                })

                ;

    }


    /**
     * Copies fields one to one from the platform info into the VO sent to the server.
     */
    private ThirdPartInfoVo thirdPartInfoToVo(ThirdPartInfo info) {
        ThirdPartInfoVo vo = new ThirdPartInfoVo();

        vo.setAccessToken(info.getAccessToken());
        vo.setCellphone(info.getCellphone());

        vo.setEmail(info.getEmail());
        vo.setExpireIn(info.getExpireIn());
        vo.setHeaderImage(info.getHeaderImage());

        vo.setNickname(info.getNickname());
        vo.setRefershToken(info.getRefershToken());
        vo.setThirdPartId(info.getThirdPartId());
        vo.setThirdPartType(info.getThirdPartType());
        return vo;
    }


    /**
     * Writes the platform data into entry 0 of the current profile's third-party list, or creates
     * a one-entry list. Cellphone, email and refresh token are not copied. Nothing is persisted to
     * storage.
     */
    private void compatUglyOldCode(ThirdPartInfo info) {
        UserInfo userInfo = mUserInfo.getValue();

        // With no profile loaded, a blank one is built; it becomes visible only through the post
        // in the else branch.
        if (userInfo == null) {
            userInfo = new UserInfo(new JSONObject());

        }
        if (userInfo.getThirdPartInfo() != null && !userInfo.getThirdPartInfo().isEmpty()) {

            // Only entry 0 is updated, in place, and no post follows, so observers are not
            // notified of this change.
            ThirdPartInfo thirdPartInfo = userInfo.getThirdPartInfo().get(0);


            thirdPartInfo.setAccessToken(info.getAccessToken());
            thirdPartInfo.setExpireIn(info.getExpireIn());
            thirdPartInfo.setHeaderImage(info.getHeaderImage());
            thirdPartInfo.setNickname(info.getNickname());
            thirdPartInfo.setThirdPartId(info.getThirdPartId());
            thirdPartInfo.setThirdPartType(info.getThirdPartType());

        } else {

            List<ThirdPartInfo> list = new ArrayList<>();

            ThirdPartInfo thirdPartInfo = new ThirdPartInfo(new JSONObject());


            thirdPartInfo.setAccessToken(info.getAccessToken());
            thirdPartInfo.setExpireIn(info.getExpireIn());
            thirdPartInfo.setHeaderImage(info.getHeaderImage());
            thirdPartInfo.setNickname(info.getNickname());
            thirdPartInfo.setThirdPartId(info.getThirdPartId());
            thirdPartInfo.setThirdPartType(info.getThirdPartType());


            list.add(thirdPartInfo);
            userInfo.setThirdPartInfo(list);

            // Posts the profile, which may be the blank one created above.
            mUserInfo.postValue(userInfo);


        }

    }

    /**
     * Always starts a fresh authorization; the cache is not used.
     */
    public Single<ThirdPartInfo> getThirdPartLoginInfo(Platform platform, FragmentActivity activity) {
        return getThirdPartLoginInfo(false, platform, activity);
    }

    /**
     * Each subscription to the Single.create below starts a new authorization, because create runs
     * its lambda per subscriber.
     */
    public Single<ThirdPartInfo> getThirdPartLoginInfo(boolean useCache, Platform platform, FragmentActivity activity) {
        if (null == platform) {

            // A null platform yields an error Single instead of throwing at call time.
            return Single.error(new IllegalArgumentException("platform mustn't  null"));
        }
        // Cache path: an authorization that is still valid and has a user id returns immediately
        // from the stored platform data, without showing any UI.
        if (useCache && platform.isAuthValid()) {
            //uidd==null =失败
            if (platform.getDb().getUserId() != null) {
                return Single.just(toThridPartInfo(platform.getDb()));
            }
        }
        return Single.create(emitter -> {

            MobSDK.submitPolicyGrantResult(true, null);
            // 移除授权
            platform.removeAccount(true);
            platform.SSOSetting(false);//false不使用SSO授权

            platform.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                    // Only action value 8 counts as success, and it also needs a non-null user id;
                    // for example action 1 fails with message "action=1,not equal 8".
                    if (action == 8) {
                        PlatformDb platDB = platform.getDb();//获取平台数据DB
                        //通过DB获取各种数据
                        String uid = platDB.getUserId();
                        KLog.d("userId ===> ", uid);
                        if (uid != null) {
                            ThirdPartInfo thirdPartInfo = toThridPartInfo(platDB);
                            emitter.onSuccess(thirdPartInfo);
                        } else {
                            // In RxJava 2, calling onError on a disposed emitter sends the error
                            // to RxJavaPlugins as undeliverable, so each error path checks for
                            // disposal first.
                            if (emitter.isDisposed()) {
                                return;
                            }
                            emitter.onError(new ThirdPartLoginException("userId is null", -1));
                        }
                    } else {
                        if (emitter.isDisposed()) {
                            return;
                        }
                        emitter.onError(new ThirdPartLoginException("action=" + action + ",not equal 8", -1));
                    }
                }

                @Override
                public void onError(Platform platform, int action, Throwable ex) {
                    if (emitter.isDisposed()) {
                        return;
                    }
                    // The platform's action becomes the message, so action 2 gives "code:2", with
                    // the cause attached.
                    emitter.onError(new ThirdPartLoginException("code:" + action, ex, -1));

                }

                @Override
                public void onCancel(Platform platform, int action) {
                    if (emitter.isDisposed()) {
                        return;
                    }
                    // A cancel is reported as an error too, using code 0 where the other failures
                    // use -1.
                    emitter.onError(new ThirdPartLoginException(0));
                }
            });
            // 获取用户资料
            ShareSDK.setActivity(activity);
            // Results come back through the listener above, which completes the emitter.
            platform.showUser(null);

        });

    }

    /**
     * 三方授权绑定
     *
     * @param platform 第三方的SDK返回的对象
     * @param activity 分享弹起的Activity
     */
    @Deprecated
    public void authorizeToThirdPartBind(final Platform platform, FragmentActivity
            activity, final DataNetResponse<SuccessData> response) {
        // A null platform returns silently and the callback is never called.
        if (null == platform) return;
        this.response = response;

        // Already authorized: the stored data goes into entry 0 of the profile and the bind
        // request is sent without any UI. If the user id is null, the method returns without
        // calling the callback.
        if (platform.isAuthValid()) {//已经授权过

            //uidd==null =失败
            if (platform.getDb().getUserId() != null) {
                // Fills entry 0 of the profile's third-party list, which the bind request on the
                // next line reads.
                saveThirdPartEntity(platform.getDb());
                //主动请求后台
                requestBindThirdPart(mUserInfo.getValue().getThirdPartInfo().get(0), response);
            }

            return;
        }
        //三方授权绑定回调
        platform.setPlatformActionListener(platformActionToBindListener);

        // SSO is enabled here, unlike in the login flows.
        platform.SSOSetting(true);//false不使用SSO授权
        // 获取用户资料
        ShareSDK.setActivity(activity);
        // The outcome arrives at platformActionToBindListener.
        platform.showUser(null);
    }


    /**
     * 三方授权绑定
     *
     * @param platform 第三方的SDK返回的对象
     * @param activity 分享弹起的Activity
     */
    @SuppressLint("CheckResult")
    public Single<ErrorInfoVo> bindThirdPartAccount(final Platform platform, FragmentActivity
            activity, UserInfoVo userInfo) {
        // Always authorizes fresh, then sends the full platform info to the bind endpoint. If the
        // given user has no nickname (null or empty), the profile is updated with the platform
        // nickname and header image. After success the platform data is merged into the in-memory
        // profile.
        return getThirdPartLoginInfo(false, platform, activity)
                .flatMap(thirdPartInfo -> {
                    UserService service = HttpClient.userService();
                    ThirdPartInfoVo vo = thirdPartInfoToVo(thirdPartInfo);

                    return service.bindThirdPartAccount(vo)
                            .flatMap(errorInfo -> {
                                        if (Strings.isNullOrEmpty(userInfo.getNickname())) {
                                            // The update stream's last item becomes the result; if
                                            // the stream errors, the bind result is emitted
                                            // instead, and an empty stream fails with
                                            // NoSuchElementException.
                                            return ThirdPartManager.getUpdateUserInfoFlowable(userInfo.getUserid(),
                                                    vo.getNickname(), vo.getHeaderImage())
                                                    .onErrorReturnItem(errorInfo).lastOrError();

                                        }

                                        return Single.just(errorInfo);

                                    }
                            )

                            .doOnSuccess(
                                    errorInfoVo -> {
                                        // Runs only on success, so a failed bind leaves the local
                                        // profile unchanged.
                                        compatUglyOldCode(thirdPartInfo);
                                    }

                            );

                });

    }


    @Deprecated
    public void requestThirdPartLogin(List<ThirdPartInfo> info, final DataNetResponse<SuccessData> response) {
        LoginModel.requestThirdPartLogin(info, new DataNetResponse<SuccessData>() {
            @Override
            public void errorResponse(int code, String message) {
                response.errorResponse(code, message);
            }

            @Override
            public void dataResponse(int code, SuccessData result) {
                response.dataResponse(code, result);
            }
        });

    }

    /**
     * Passes both outcomes of the bind request straight through to the given callback.
     */
    public void requestBindThirdPart(ThirdPartInfo info, final DataNetResponse<SuccessData> response) {
        MineModel.requestBindThirdPart(info, new DataNetResponse<SuccessData>() {
            @Override
            public void errorResponse(int code, String message) {
                response.errorResponse(code, message);
            }

            @Override
            public void dataResponse(int code, SuccessData result) {
                response.dataResponse(code, result);
            }
        });

    }

    @Deprecated
    public void requestUnBindThirdPart(ThirdPartInfo info, final DataNetResponse<SuccessData> response) {
        MineModel.requestUnBindThirdPart(info, new DataNetResponse<SuccessData>() {
            @Override
            public void errorResponse(int code, String message) {
                response.errorResponse(code, message);
            }

            @Override
            public void dataResponse(int code, SuccessData result) {
                response.dataResponse(code, result);
            }
        });
    }

    /**
     * Listener for authorizeToThirdPartLogin; it reports consent using the platform's current
     * authorization state in each callback. Only onComplete reaches the shared response; errors
     * are just logged and a cancel clears the authorization.
     */
    @Deprecated
    PlatformActionListener platformActionToLoginListener = new PlatformActionListener() {

        @Override
        public void onError(Platform platform, int arg1, Throwable ex) {
            Logger.i("onError arg1:%d", arg1);
            MobSDK.submitPolicyGrantResult(platform.isAuthValid(), null);
            ex.printStackTrace();
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            MobSDK.submitPolicyGrantResult(platform.isAuthValid(), null);
            Logger.i("onComplete action:%d,res:%s", action, result);

            // Success needs action value 8 and a non-null user id; anything else ends silently.
            if (action == 8) {
                PlatformDb platDB = platform.getDb();//获取平台数据DB
                //通过DB获取各种数据
                String uid = platDB.getUserId();
                Logger.i("userId:%s", uid);
                if (uid != null) {
                    saveThirdPartEntity(platDB);
                    Logger.i("---requestThirdPartLogin--------");

                    UserInfo currentInfo = mUserInfo.getValue();
                    List<ThirdPartInfo> thirdPartInfos;
                    // With a profile loaded, its list, whose entry 0 was just updated by
                    // saveThirdPartEntity, is sent; without one, a one-entry list built straight
                    // from the platform data is sent.
                    if (currentInfo != null) {
                        thirdPartInfos = currentInfo.getThirdPartInfo();
                    } else {
                        thirdPartInfos = new ArrayList<>();
                        thirdPartInfos.add(toThridPartInfo(platDB));
                    }
                    requestThirdPartLogin(thirdPartInfos, response);
                }
            }
        }


        @Override
        public void onCancel(Platform platform, int action) {

            Logger.i("onCancle:%d", action);
            MobSDK.submitPolicyGrantResult(platform.isAuthValid(), null);
            // Clears the platform authorization so the next attempt starts fresh.
            platform.removeAccount(true);

        }
    };

    /**
     * Listener for authorizeToThirdPartBind; only a successful completion with a user id calls the
     * shared response.
     */
    @Deprecated
    PlatformActionListener platformActionToBindListener = new PlatformActionListener() {

        @Override
        public void onError(Platform platform, int arg1, Throwable ex) {
            ex.printStackTrace();

        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {

            if (action == 8) {
                PlatformDb platDB = platform.getDb();//获取平台数据DB
                //通过DB获取各种数据
                String uid = platDB.getUserId();
                if (uid != null) {
                    saveThirdPartEntity(platDB);

                    // Sends entry 0 of the profile's list, which saveThirdPartEntity filled on the
                    // line above.
                    requestBindThirdPart(mUserInfo.getValue().getThirdPartInfo().get(0), response);
                }

            }

        }

        @Override
        public void onCancel(Platform platform, int action) {
            // Clears the platform authorization after a cancel.
            platform.removeAccount(true);

        }
    };


    /**
     * Maps stored platform data to a ThirdPartInfo. Expiry is cast from long to int, the id comes
     * from the "unionid" field, and the type is the platform name in lower case, so "Abc" becomes
     * "abc".
     */
    final ThirdPartInfo toThridPartInfo(PlatformDb platDB) {
        ThirdPartInfo thirdPartInfo = new ThirdPartInfo(new JSONObject());
        thirdPartInfo.setAccessToken(platDB.getToken());
        thirdPartInfo.setExpireIn((int) platDB.getExpiresIn());
        thirdPartInfo.setHeaderImage(platDB.getUserIcon());
        thirdPartInfo.setNickname(platDB.getUserName());
        thirdPartInfo.setThirdPartId(platDB.get("unionid"));
        thirdPartInfo.setThirdPartType(platDB.getPlatformNname().toLowerCase());
        return thirdPartInfo;
    }

    /**
     * Same merge as compatUglyOldCode but read from PlatformDb: entry 0 is updated in place
     * without a post, or a new one-entry list is created and the profile posted. Nothing is
     * written to storage.
     */
    private void saveThirdPartEntity(PlatformDb platDB) {
        UserInfo userInfo = mUserInfo.getValue();

        if (userInfo == null) {
            userInfo = new UserInfo(new JSONObject());
        }

        if (userInfo.getThirdPartInfo() != null && !userInfo.getThirdPartInfo().isEmpty()) {
            userInfo.getThirdPartInfo().get(0).setAccessToken(platDB.getToken());
            userInfo.getThirdPartInfo().get(0).setExpireIn((int) platDB.getExpiresIn());
            userInfo.getThirdPartInfo().get(0).setHeaderImage(platDB.getUserIcon());
            userInfo.getThirdPartInfo().get(0).setNickname(platDB.getUserName());
            userInfo.getThirdPartInfo().get(0).setThirdPartId(platDB.get("unionid"));
            userInfo.getThirdPartInfo().get(0).setThirdPartType(platDB.getPlatformNname().toLowerCase());
        } else {

            List<ThirdPartInfo> list = new ArrayList<>();
            ThirdPartInfo thirdPartInfo = new ThirdPartInfo(new JSONObject());
            thirdPartInfo.setAccessToken(platDB.getToken());
            thirdPartInfo.setExpireIn((int) platDB.getExpiresIn());
            thirdPartInfo.setHeaderImage(platDB.getUserIcon());
            thirdPartInfo.setNickname(platDB.getUserName());
            thirdPartInfo.setThirdPartId(platDB.get("unionid"));
            thirdPartInfo.setThirdPartType(platDB.getPlatformNname().toLowerCase());


            list.add(thirdPartInfo);
            userInfo.setThirdPartInfo(list);

            mUserInfo.postValue(userInfo);

        }

    }


    /**
     * Returns the mutable LiveData itself, so callers can also set its value.
     */
    public MutableLiveData<Boolean> getmLoginLiveData() {
        return mLoginLiveData;
    }
}
