/*
 * Backs the account-settings screens. Its main LiveData is the user info shared through
 * UserDataManager. Most methods forward a request to MineModel or UserDataManager and report back
 * by toast or by posting an integer code on changePersonInfoObserver. Verification calls save the
 * server's accessCode with CacheUtils, and the later bind calls read it back, so a check must
 * succeed before binding. Code requests start a 60-second countdown that the UI observes through
 * countdown.
 */
package com.tellevan.stellarhome.mine.viewmodel;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.sharesdk.framework.Platform;

import com.blankj.utilcode.util.ToastUtils;
import com.lifeofcoding.cacheutlislibrary.CacheUtils;
import com.tellevan.appframework.mvvm.viewmodel.BaseViewModel;
import com.tellevan.appnetmodule.INetResponse;
import com.tellevan.stellarhome.data.UserInfo;
import com.tellevan.stellarhome.data.login.ThirdPartInfo;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.http.responsedata.SuccessData;
import com.tellevan.stellarhome.mine.model.MineModel;
import com.tellevan.stellarhome.user.UserDataManager;
import com.tellevan.stellarhome.util.ErrorMessageUtil;
import com.tellevan.stellarhome.util.RxDisposableUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class MineViewModel extends BaseViewModel<UserInfo> {

    /**
     * What value the handler reacts to by clearing the error message.
     */
    private static final int MSG_DISMISS_ERROR_MSG = 1;
    /**
     * 绑定手机号时使用的缓存
     */
    private final MutableLiveData<String> mTempUserPhoneNum = new MutableLiveData<>();
    /**
     * 绑定邮箱时使用的缓存
     */
    private final MutableLiveData<String> mTempUserEmail = new MutableLiveData<>();
    /**
     * The running countdown subscription; it is disposed before each restart so two timers never
     * post at once.
     */
    Disposable disposable;
    MutableLiveData<String> pwd = new MutableLiveData<>();
    /**
     * Carries result codes to the UI: 201, 202 and 203 after success, or a server error code or
     * the callback's what value.
     */
    MutableLiveData<Integer> changePersonInfoObserver = new MutableLiveData<>();
    /**
     * Seconds left before another code may be requested; it counts 60 down to 0.
     */
    MutableLiveData<Integer> countdown = new MutableLiveData<>();
    /**
     * Plain field with no LiveData, so the UI is not notified when it changes.
     */
    private String mReadyBindAccount;
    /**
     * Clears mErrorMsgLiveData when a message with MSG_DISMISS_ERROR_MSG arrives; postValue makes
     * the clearing safe from any thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DISMISS_ERROR_MSG:
                    mErrorMsgLiveData.postValue(null);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * setValue is used, so this must run on the main thread. Unlike postValue, it updates the
     * value at once.
     */
    public void stopCountDown() {
        RxDisposableUtils.dispose(disposable);
        getCountdown().setValue(60);
    }

    /**
     * The argument is the message to toast, either a success text or the server error. Either way
     * the countdown starts, so a failed request also blocks resending for 60 seconds.
     */
    public void starCountdown(String errorInfo) {

        ToastUtils.showShort(ErrorMessageUtil.get().getErrorMessage(errorInfo));
        RxDisposableUtils.dispose(disposable);
        // The interval emits 0, 1, 2 and so on, one per second. Its first tick comes after one
        // second, not immediately.
        disposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribe(l -> {
                    postTime(l);
                });
    }

    /**
     * Maps a tick to seconds left: tick 0 gives 60, tick 60 gives 0, and tick 61 gives -1, which
     * stops the timer. postValue is used because interval ticks arrive off the main thread.
     */
    private void postTime(Long l) {
        int time = (int) (60L - l);
        if (time < 0) {
            disposable.dispose();
        } else {
            countdown.postValue(time);
        }
    }

    @Override
    public LiveData<UserInfo> onCreateMainLiveData() {
        return UserDataManager.get().getUserInfoLiveData();
    }

    @Override
    protected void onMainLiveDataValueChanged(UserInfo userInfo) {
    }

    /**
     * Can be null until UserDataManager has loaded a user.
     */
    public UserInfo getUserInfo() {
        return UserDataManager.get().getUserInfoLiveData().getValue();
    }

    public MutableLiveData<UserInfo> getUserInfoLive() {
        return UserDataManager.get().getUserInfoLiveData();
    }

    public void modifyUserInfo(UserInfo userInfo) {
        UserDataManager.get().modifyUserInfo(userInfo);
    }

    /**
     * 修改密码
     */
    @Deprecated
    public void changePassword(String code, String newPassword) {
        // Success posts 203; failure only shows a toast and posts nothing.
        UserDataManager.get().modifyPassword(code, newPassword, new DataNetResponse<SuccessData>() {

            @Override
            public void dataResponse(int what, SuccessData data) {
                getChangePersonInfoObserver().postValue(203);
            }

            @Override
            public void errorResponse(int what, String data) {
                ToastUtils.showShort(ErrorMessageUtil.get().getErrorMessage(data));
            }
        });
    }

    /**
     * 请求验证手机修改的验证码
     */
    @Deprecated
    public void requestSmsCodeForCellPhoneCheck(String cellPhNum, String type) {
        requestSmsCodeForCellPhoneCheck(cellPhNum, type, new INetResponse() {
            @Override
            public void dataResponse(int what, Object data) {
                // Both outcomes start the countdown; only the toasted text differs.
                starCountdown("验证码已发送");
            }

            @Override
            public void errorResponse(int what, String data) {
                starCountdown(data);
            }
        });
    }

    /**
     * 请求验证手机修改的验证码
     */
    @Deprecated
    public void requestSmsCodeForCellPhoneCheck(String cellPhNum, String type, INetResponse callBack) {
        MineModel.requestSmsCodeForCellPhoneCheck(cellPhNum, type, callBack);
    }

    /**
     * 请求验证邮箱的验证码
     */
    @Deprecated
    public void requestSmsCodeForEmailCheck(String email, String type) {
        requestSmsCodeForEmailCheck(email, type, new INetResponse() {
            @Override
            public void dataResponse(int what, Object data) {
                starCountdown("验证码已发送");
            }

            @Override
            public void errorResponse(int what, String data) {
                starCountdown(data);
            }
        });
    }

    /**
     * 请求验证邮箱的验证码
     */
    @Deprecated
    public void requestSmsCodeForEmailCheck(String email, String type, INetResponse callBack) {
        MineModel.requestSmsCodeForEmailCheck(email, type, callBack);
    }

    /**
     * 验证用户手机号和验证码
     */
    @Deprecated
    public void requestCheckPhoneSmsCode(String cellPhone, String smsCode) {
        if (cellPhone == null) {
            return;
        }
        // A null phone number returns before any request. A null smsCode is passed through.
        MineModel.onCheckSmsCodeByPhone(cellPhone, smsCode, new DataNetResponse<JSONObject>() {
            @Override
            public void dataResponse(int what, JSONObject data) {
                try {
                    // The accessCode is kept for addNewCellPhoneBySmsCode and
                    // addNewEmailAddressBySmsCode. If the field is missing, the old cached value
                    // stays.
                    CacheUtils.writeFile("accessCode", data.getString("accessCode"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Posts the value stored under getTagFragment as the result code, so that value
                // must be a numeric string or Integer.valueOf throws NumberFormatException.
                getChangePersonInfoObserver().postValue(Integer.valueOf(CacheUtils.readFile("getTagFragment")));
            }

            @Override
            public void errorResponse(int what, String data) {
                ToastUtils.showShort(ErrorMessageUtil.get().getErrorMessage(data));
            }
        });
    }

    /**
     * 验证用户邮箱和验证码
     */
    @Deprecated
    public void requestCheckMailSmsCode(String email, String smsCode) {
        if (email == null) {
            return;
        }
        MineModel.onCheckSmsCodeByEmail(email, smsCode, new DataNetResponse<JSONObject>() {

            @Override
            public void dataResponse(int what, JSONObject data) {
                try {
                    CacheUtils.writeFile("accessCode", data.getString("accessCode"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getChangePersonInfoObserver().postValue(Integer.valueOf(CacheUtils.readFile("getTagFragment")));
            }

            @Override
            public void errorResponse(int what, String data) {
                ToastUtils.showShort(ErrorMessageUtil.get().getErrorMessage(data));
            }
        });
    }

    /**
     * 验证原密码
     */
    @Deprecated
    public void onCheckPassword(String password) {
        if (password == null) {
            return;
        }
        MineModel.onCheckPassword(password, new DataNetResponse<JSONObject>() {
            @Override
            public void dataResponse(int what, JSONObject data) {
                try {
                    CacheUtils.writeFile("accessCode", data.getString("accessCode"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getChangePersonInfoObserver().postValue(Integer.valueOf(CacheUtils.readFile("getTagFragment")));

            }

            @Override
            public void errorResponse(int what, String data) {
                // Unlike the other checks, an error here posts the callback's what value instead
                // of showing a toast.
                getChangePersonInfoObserver().postValue(what);
            }
        });
    }

    /**
     * 绑定手机号
     */
    @Deprecated
    public void addNewCellPhoneBySmsCode(String cellPhone, String smsCode) {
        if (cellPhone == null) {
            return;
        }
        MineModel.addNewCellPhoneBySmsCode(cellPhone, smsCode, new DataNetResponse<SuccessData>() {
            @Override
            public void dataResponse(int what, SuccessData data) {
                // On success, it continues straight into changePhone using the accessCode cached
                // by an earlier check.
                changePhone(cellPhone, CacheUtils.readFile("accessCode"));
            }

            @Override
            public void errorResponse(int what, String data) {
                ToastUtils.showShort(ErrorMessageUtil.get().getErrorMessage(data));
            }
        });
    }

    /**
     * 修改手机号
     */
    @Deprecated
    public void changePhone(String cellPhone, String accessCode) {
        UserDataManager.get().modifyPhone(cellPhone, accessCode, new DataNetResponse<SuccessData>() {
            @Override
            public void errorResponse(int what, String data) {
                // Reads the numeric code field from the error body. It posts 0 when the field is
                // absent, so observers cannot tell that apart from a zero code.
                JSONObject jsonObject = getJSONObject(data);
                int errorCode = 0;
                try {
                    errorCode = (Integer) jsonObject.get("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getChangePersonInfoObserver().postValue(errorCode);
            }

            @Override
            public void dataResponse(int what, SuccessData data) {
                // Posted before the sync starts, so observers may still read the old phone number
                // for a moment.
                getChangePersonInfoObserver().postValue(202);
                //需要更新缓存的用户信息
                UserDataManager.get().syncUserInfoFromServer();
            }
        });
    }

    /**
     * 绑定邮箱
     */
    @Deprecated
    public void addNewEmailAddressBySmsCode(String emailAddress, String smsCode) {
        if (emailAddress == null) {
            return;
        }
        MineModel.addNewEmailAddressBySmsCode(emailAddress, smsCode, new DataNetResponse<SuccessData>() {
            @Override
            public void dataResponse(int what, SuccessData data) {
                // Continues only when the response code is 0; any other code is toasted and
                // changeEmail is skipped.
                if (data.getCode() == 0) {
                    changeEmail(emailAddress, CacheUtils.readFile("accessCode"));
                } else {
                    ToastUtils.showShort(ErrorMessageUtil.get().getErrorMessage(data.toString()));
                }
            }

            @Override
            public void errorResponse(int what, String data) {
                ToastUtils.showShort(ErrorMessageUtil.get().getErrorMessage(data));
            }
        });
    }

    /**
     * 注销账户
     */
    public void requestDestroyAccount(String pwd, DataNetResponse<SuccessData> callBack) {
        // Only success reaches callBack. Errors go to changePersonInfoObserver as the body's code,
        // or as 0 when it has none.
        MineModel.requestDestroyAccount(pwd, new DataNetResponse<SuccessData>() {
            @Override
            public void dataResponse(int what, SuccessData data) {
                callBack.dataResponse(what, data);
            }

            @Override
            public void errorResponse(int what, String data) {
                JSONObject jsonObject = getJSONObject(data);
                int errorCode = 0;
                try {
                    errorCode = (Integer) jsonObject.get("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getChangePersonInfoObserver().postValue(errorCode);
            }
        });
    }

    /**
     * 修改邮箱
     */
    @Deprecated
    public void changeEmail(String email, String accessCode) {
        UserDataManager.get().modifyEmail(email, accessCode, new DataNetResponse<SuccessData>() {
            @Override
            public void errorResponse(int what, String data) {
                ToastUtils.showShort(ErrorMessageUtil.get().getErrorMessage(data));
            }

            @Override
            public void dataResponse(int what, SuccessData data) {
                // Posted before the sync, as in changePhone.
                getChangePersonInfoObserver().postValue(201);
                //需要更新缓存的用户信息
                UserDataManager.get().syncUserInfoFromServer();
            }
        });
    }

    /**
     * 解绑第三方
     */
    @Deprecated
    public void requestUnBindThirdPart(ThirdPartInfo thirdPartInfo, DataNetResponse<SuccessData> callBack) {
        UserDataManager.get().requestUnBindThirdPart(thirdPartInfo, new DataNetResponse<SuccessData>() {
            @Override
            public void dataResponse(int what, SuccessData data) {
                callBack.dataResponse(what, data);
            }

            @Override
            public void errorResponse(int what, String data) {
                callBack.errorResponse(what, data);
            }
        });
    }

    /**
     * 绑定第三方
     */
    @Deprecated
    public void authorize(Platform plat, FragmentActivity activity, DataNetResponse<String> callBack) {
        // Success hands the caller the response's JSON as a string instead of the SuccessData;
        // errors pass through unchanged.
        UserDataManager.get().authorizeToThirdPartBind(plat, activity, new DataNetResponse<SuccessData>() {
            @Override
            public void dataResponse(int what, SuccessData data) {
                callBack.dataResponse(what, data.getJsonObject().toString());
            }

            @Override
            public void errorResponse(int what, String data) {
                callBack.errorResponse(what, data);
            }
        });
    }

    public MutableLiveData<String> getPwd() {
        return pwd;
    }

    public MutableLiveData<Integer> getChangePersonInfoObserver() {
        return changePersonInfoObserver;
    }

    public MutableLiveData<Integer> getCountdown() {
        return countdown;
    }

    public String getReadyBindAccount() {
        return mReadyBindAccount;
    }

    public void setReadyBindAccount(String readyBindAccount) {
        this.mReadyBindAccount = readyBindAccount;
    }

    public MutableLiveData<String> getTempUserPhoneNum() {
        return mTempUserPhoneNum;
    }

    public MutableLiveData<String> getTempUserEmail() {
        return mTempUserEmail;
    }

}
