/*
 * Drives the login, registration, password reset and third-party sign-up screens by publishing
 * integer step codes through a main LiveData that the UI observes. A flow usually starts with an
 * account check that stores the request bean, then requests a code, then verifies it and saves it
 * in verifyCode, and ends with a password step or a direct login. Later steps read the bean and
 * code saved by earlier ones, so they do nothing or fail if called out of order. Every successful
 * code send restarts a 60-second resend countdown, and errors go to a message LiveData that clears
 * itself after three seconds.
 */
package com.tellevan.stellarhome.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ToastUtils;
import com.google.common.base.Preconditions;
import com.tellevan.appframework.mvvm.viewmodel.BaseViewModel;
import com.tellevan.appnetmodule.INetResponse;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.data.UserInfo;
import com.tellevan.stellarhome.exception.ApiException;
import com.tellevan.stellarhome.http.responsedata.SuccessData;
import com.tellevan.stellarhome.util.ErrorMessageUtil;
import com.tellevan.stellarhome.util.LanguageUtils;
import com.tellevan.stellarhome.util.SimpleLog;
import com.tellevan.stellarhome.util.UserUtils;
import com.tellevan.stellarhome.vo.ErrorInfoVo;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Also a lifecycle observer, so the countdown can be disposed in onDestroy once this object is
 * registered with a lifecycle owner.
 */
public class LoginViewModel extends BaseViewModel<Integer> implements DefaultLifecycleObserver {

    private static final String TAG = "LoginViewModel";

    /**
     * Step code for the screen; null until onCreateMainLiveData has run, so the step methods must
     * not be called before that.
     */
    MutableLiveData<Integer> loginStatusLiveData;

    MutableLiveData<String> thirdPartLoginLiveData;

    /**
     * Set true only by toRegister and set false by the login and forgot-password switches.
     */
    boolean isRegister = false;

    /**
     * Seconds left before a code can be resent; reset to 60 by stopCountDown and counted down by
     * postTime.
     */
    final MutableLiveData<Integer> resendSmsCodeCountDownData = new MutableLiveData<>();

    /**
     * Account and purpose of the current code request; set by requestCode and onChecklAccountExist
     * and read by every later step.
     */
    private GetVerificationCodeBean mGetVerificationCodeBean;
    /**
     * Last code passed to a check method, reused by the password steps.
     */
    String verifyCode;

    private boolean isAcceptPush;

    @Override
    public LiveData onCreateMainLiveData() {
        loginStatusLiveData = new MutableLiveData<>();
        // Starts at step 1 so observers get an initial value at once.
        loginStatusLiveData.setValue(1);
        thirdPartLoginLiveData = new MutableLiveData<>();
        thirdPartLoginLiveData.setValue("");
        return loginStatusLiveData;
    }

    @Override
    protected void onMainLiveDataValueChanged(Integer integer) {

    }

    public void toLogin() {
        isRegister = false;
        loginStatusLiveData.setValue(4);
    }


    /**
     * Chooses phone registration (2) when LanguageUtils reports China and email registration (3)
     * otherwise; setValue means this must run on the main thread, as must the other step switches.
     */
    public void toRegister() {
        isRegister = true;
        if (LanguageUtils.isChina()) {
            loginStatusLiveData.setValue(2);
        } else {
            loginStatusLiveData.setValue(3);
        }

    }

    public void toRegisterByEmail() {
        loginStatusLiveData.setValue(3);
    }

    public void toRegisterByCellphone() {
        loginStatusLiveData.setValue(2);
    }

    /**
     * Checks the account before sending a code. Response code 10001 blocks registration but is
     * required for any other purpose. For example, a login request whose check returns 10001 goes
     * on to requestCoded, while a registration with that result shows the response text instead.
     * On success, the step passed in as loginStatus is posted.
     */
    public void requestCode(GetVerificationCodeBean bean, int loginStatus) {
        mGetVerificationCodeBean = bean;
        LoginModel.checklAccountExist(bean.getAccount(), new INetResponse<SuccessData>() {
            @Override
            public void errorResponse(int error, String reason) {
                showErrorMsg(TellevanApplication.get().getResources().getString(R.string.failed_to_verify_user));
            }

            @Override
            public void dataResponse(int error, SuccessData successData) {
                if (mGetVerificationCodeBean.getParameters().isRegister()) {
                    if (10001 == successData.getCode()) {
                        showErrorMsg(successData.toString());
                    } else {
                        requestCoded(mGetVerificationCodeBean, loginStatus);
                    }
                } else {
                    if (10001 == successData.getCode()) {
                        requestCoded(mGetVerificationCodeBean, loginStatus);
                    } else {
                        showErrorMsg(TellevanApplication.get().getResources().getString(R.string.user_not_registered));
                    }
                }

            }
        });
    }

    /**
     * Sends the code; only on success does it move to loginStatus and start the countdown, so a
     * failed send leaves the screen where it was.
     */
    private void requestCoded(GetVerificationCodeBean bean, int loginStatus) {
        LoginModel.requestCoded(bean, new INetResponse() {
            @Override
            public void dataResponse(int error, Object successData) {
                loginStatusLiveData.postValue(loginStatus);
                starCountdown();
            }

            @Override
            public void errorResponse(int error, String reason) {
                SimpleLog.dformat("errorResponse(%d,%s)", error, reason);
                showErrorMsg(reason);
            }
        });
    }

    /**
     * Finishes a reset or a registration with the code saved by requestCheckVerifyCode; does
     * nothing when no request bean is stored.
     */
    public void passwordConfirm(String password) {
        if (mGetVerificationCodeBean != null) {
            if (mGetVerificationCodeBean.getParameters().isReset()) {
                // A reset is followed by a normal password login with the new password, so success
                // surfaces as step 9 from loginByPassword.
                LoginModel.resetPassword(mGetVerificationCodeBean.getAccount(), verifyCode, password, new INetResponse<SuccessData>() {
                    @Override
                    public void errorResponse(int error, String reason) {
                        showErrorMsg(reason);
                    }

                    @Override
                    public void dataResponse(int error, SuccessData successData) {
                        loginByPassword(mGetVerificationCodeBean.getAccount(), password);
                    }
                });
            } else {
                LoginModel.requestRegister(mGetVerificationCodeBean.getAccount(), verifyCode, password, new INetResponse<SuccessData>() {
                    @Override
                    public void errorResponse(int error, String reason) {
                        showErrorMsg(reason);
                    }

                    @Override
                    public void dataResponse(int error, SuccessData successData) {
                        // Response code 10003 is shown as an error instead of finishing with step
                        // 9.
                        if (successData.getCode() == 10003) {
                            showErrorMsg(successData.toString());
                        } else {
                            loginStatusLiveData.postValue(9);
                        }
                    }
                });
            }
        }

    }

    /**
     * Resends a code for the stored account and purpose; Preconditions throws NullPointerException
     * if no request bean or purpose is set. Nothing is sent until the returned Completable is
     * subscribed, and the countdown restarts only when it completes.
     */
    public Completable resendVerifyCode() {
        Preconditions.checkNotNull(mGetVerificationCodeBean, "mGetVerificationCodeBean must not null");
        VerificationCodeParameters parameters = mGetVerificationCodeBean.getParameters();
        Preconditions.checkNotNull(parameters, "mGetVerificationCodeBean#parameters must not null");

        return UserUtils.sendVerifyCodeConvertError(mGetVerificationCodeBean.getAccount(),
                parameters.getParameter())
                .doOnComplete(this::starCountdown);
    }

    /**
     * Sends a registration-purpose code regardless of the stored purpose and handles the result on
     * the main thread. An error body or an ApiException is mapped to a message by its code, and
     * any other failure becomes a fixed text.
     */
    public void thridSendVerifyCode() {
        UserUtils.sendVerifyCode(mGetVerificationCodeBean.getAccount(), VerificationCodeParameters.register.getParameter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ErrorInfoVo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(ErrorInfoVo errorInfoVo) {
                        if (errorInfoVo.isOk()) {
                            starCountdown();
                        } else {
                            showErrorMsg(ErrorMessageUtil.get().getErrorMessage(errorInfoVo.getCode()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            showErrorMsg(ErrorMessageUtil.get().getErrorMessage(((ApiException) e).getCode()));
                        } else {
                            showErrorMsg("网络错误");
                        }
                    }
                });
    }

    /**
     * Stores the code before the null check so the password steps can use it. After a successful
     * check, register and reset go to step 8 to enter a password, login signs in with the code and
     * then posts 9 with a toast, and any other purpose posts 9 directly.
     */
    public void requestCheckVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
        if (mGetVerificationCodeBean == null) {
            return;
        }

        LoginModel.checkVerifyCode(mGetVerificationCodeBean, verifyCode, new INetResponse() {
            @Override
            public void dataResponse(int error, Object successData) {
                if (mGetVerificationCodeBean.getParameters().isRegister()) {
                    loginStatusLiveData.postValue(8);
                } else if (mGetVerificationCodeBean.getParameters().isLogin()) {
                    LoginModel.requestLoginByCode(mGetVerificationCodeBean.getAccount(), verifyCode, new INetResponse() {
                        @Override
                        public void errorResponse(int error, String reason) {
                            showErrorMsg(reason);
                        }

                        @Override
                        public void dataResponse(int error, Object successData) {
                            loginStatusLiveData.postValue(9);
                            ToastUtils.showShort(R.string.login_successful);
                        }
                    });
                } else if (mGetVerificationCodeBean.getParameters().isReset()) {
                    loginStatusLiveData.postValue(8);
                } else {
                    loginStatusLiveData.postValue(9);
                }
            }

            @Override
            public void errorResponse(int error, String reason) {
                showErrorMsg(reason);
            }
        });
    }

    /**
     * Subscription of the running countdown; replaced by each starCountdown.
     */
    Disposable disposable;

    /**
     * 停止倒计时
     */
    public void stopCountDown() {
        // Cancels the interval and shows 60 again. setValue is only allowed on the main thread, so
        // postValue is used from other threads, such as a network callback.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            resendSmsCodeCountDownData.postValue(60);
        } else {
            resendSmsCodeCountDownData.setValue(60);
        }

    }

    private void starCountdown() {
        // Stopping first keeps a single interval running, even if a code is sent twice.
        stopCountDown();
        // Observable.interval emits 0, 1, 2 … one second apart on a background scheduler, which is
        // why postTime uses postValue.
        disposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribe(time -> postTime(time));
    }

    /**
     * Only runs if this object has been added as an observer to a lifecycle.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    private void postTime(Long t) {
        // Turns the tick count into seconds left: tick 0 shows 60 and tick 60 shows 0. Tick 61
        // gives -1, which ends the interval without posting, so 0 stays as the final value.
        long time2 = 60L - t;
        int time = (int) time2;
        if (time < 0) {
            disposable.dispose();
        } else {
            resendSmsCodeCountDownData.postValue(time);
        }
    }

    /**
     * Clears the error message when the delayed message scheduled by showErrorMsg arrives.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_DISMISS_ERROR_MSG) {
                mErrorMsgLiveData.postValue(null);
            }
        }
    };
    private static final int MSG_DISMISS_ERROR_MSG = 1;

    /**
     * A null or empty message is posted without a timer. For any other text, the pending clear is
     * removed before a new one is sent, so each new error gets a full 3000 ms. For example, an
     * error at 0 ms followed by another at 2000 ms is cleared at 5000 ms.
     */
    public void showErrorMsg(String msg) {
        mErrorMsgLiveData.postValue(msg);
        if (msg != null && !"".equals(msg)) {
            mHandler.removeMessages(MSG_DISMISS_ERROR_MSG);
            mHandler.sendEmptyMessageDelayed(MSG_DISMISS_ERROR_MSG, 3000);
        }
    }

    public LiveData<Integer> getResendVerifyCodeCountDownData() {
        return resendSmsCodeCountDownData;
    }

    public String getAccountText() {
        // Null until a code request has stored a bean.
        if (mGetVerificationCodeBean == null) {
            return null;
        }
        return mGetVerificationCodeBean.getAccount();
    }

    public void toLoginByEmail() {
        isRegister = false;
        loginStatusLiveData.setValue(6);
    }

    public void onForgetPasswordByEmail() {
        isRegister = false;
        loginStatusLiveData.setValue(10);
    }

    public void onForgetPasswordByPhone() {
        isRegister = false;
        loginStatusLiveData.setValue(11);
    }

    public void toLoginByPassword() {
        isRegister = false;
        loginStatusLiveData.setValue(7);
    }


    /**
     * Uses the same step 4 as toLogin.
     */
    public void toLoginByCellphone() {
        isRegister = false;
        loginStatusLiveData.setValue(4);
    }


    /**
     * Logs in only when the account check returns 10001; any other code shows the not-registered
     * text.
     */
    public void requestLoginByPassword(String account, String password) {
        LoginModel.checklAccountExist(account, new INetResponse<SuccessData>() {
            @Override
            public void errorResponse(int error, String reason) {
                showErrorMsg(TellevanApplication.get().getResources().getString(R.string.failed_to_verify_user));
            }

            @Override
            public void dataResponse(int error, SuccessData successData) {
                if (10001 == successData.getCode()) {
                    loginByPassword(account, password);
                } else {
                    showErrorMsg(TellevanApplication.get().getResources().getString(R.string.user_not_registered));
                }
            }
        });

    }

    private void loginByPassword(String account, String password) {
        LoginModel.requestLoginByPassword(account, password, new INetResponse() {
            @Override
            public void dataResponse(int error, Object successData) {
                loginStatusLiveData.postValue(9);
            }

            @Override
            public void errorResponse(int error, String reason) {
                // The reason string is passed through ErrorMessageUtil rather than shown as is,
                // unlike the other error paths.
                showErrorMsg(ErrorMessageUtil.get().getErrorMessage(reason));
            }
        });
    }


    /**
     * Third-party sign-up variant of requestCode. As with registration, a 10001 response stops
     * with the response text, while any other code requests a code and moves to loginStatus.
     */
    public void onChecklAccountExist(GetVerificationCodeBean bean, int loginStatus) {
        mGetVerificationCodeBean = bean;
        LoginModel.checklAccountExist(bean.getAccount(), new INetResponse<SuccessData>() {
            @Override
            public void errorResponse(int error, String reason) {
                showErrorMsg("验证用户失败");
            }

            @Override
            public void dataResponse(int error, SuccessData successData) {
                if (10001 == successData.getCode()) {
                    showErrorMsg(successData.toString());
                } else {
                    requestThirdPartMsgCode(mGetVerificationCodeBean, loginStatus);
                }
            }
        });

    }

    /**
     * Same outcome as requestCoded, but without logging the error.
     */
    private void requestThirdPartMsgCode(GetVerificationCodeBean bean, int loginStatus) {
        LoginModel.requestCoded(bean, new INetResponse() {
            @Override
            public void dataResponse(int error, Object successData) {
                loginStatusLiveData.postValue(loginStatus);
                starCountdown();
            }

            @Override
            public void errorResponse(int error, String reason) {
                showErrorMsg(reason);
            }
        });
    }

    /**
     * Third-party check: stores the code first, then posts 14 for a register purpose and 9 for
     * anything else.
     */
    public void requestCheckThirdPartVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
        if (mGetVerificationCodeBean == null) {
            return;
        }

        LoginModel.checkVerifyCode(mGetVerificationCodeBean, verifyCode, new INetResponse() {
            @Override
            public void dataResponse(int error, Object successData) {
                if (mGetVerificationCodeBean.getParameters().isRegister()) {
                    loginStatusLiveData.postValue(14);
                } else {
                    loginStatusLiveData.postValue(9);
                }
            }

            @Override
            public void errorResponse(int error, String reason) {
                showErrorMsg(reason);
            }
        });
    }

    /**
     * Registers and logs in with the stored account, the saved code and the new password; nothing
     * happens without a stored bean. The result is handled on the main thread. ApiException codes
     * are mapped to messages, and other errors are printed and shown as a fixed retry text.
     */
    public void onThirdPartPasswordConfirm2(String password) {
        if (mGetVerificationCodeBean != null) {
            String account = mGetVerificationCodeBean.getAccount();

            LoginModel.thirdPartRegisterAndLogin(account, verifyCode, password)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<UserInfo>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(UserInfo userInfo) {
                            loginStatusLiveData.postValue(9);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof ApiException) {
                                showErrorMsg(ErrorMessageUtil.get().getErrorMessage(((ApiException) e).getCode()));
                            } else {
                                e.printStackTrace();
                                showErrorMsg("失败,请稍后重试");
                            }
                        }
                    });

        }

    }

    public MutableLiveData<Integer> getLoginStatusLiveData() {
        return loginStatusLiveData;
    }

    /**
     * Only stores the choice; isAcceptPush() reads it back.
     */
    public void isAcceptPush(boolean isAcceptPush) {
        this.isAcceptPush = isAcceptPush;
    }

    public boolean isAcceptPush() {
        return isAcceptPush;
    }
}
