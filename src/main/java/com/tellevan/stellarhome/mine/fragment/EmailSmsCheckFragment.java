/*
 * Checks the user's identity with a code sent to their email. initViews shows the email from
 * UserDataManager and, on every change of the code view, sends the entered code with that email to
 * MineModel. On success it reads a step number cached under "getTagFragment" and posts it to the
 * view model's person-info observer. The resend link asks UserUtils to send a check_identify code
 * to the same email and, once sent, starts the view model's countdown, which
 * ResendCountDownObserver shows in tvCountDown. Each request keeps its own Disposable, replaced on
 * each call and disposed in onDestroy.
 */
package com.tellevan.stellarhome.mine.fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.lifeofcoding.cacheutlislibrary.CacheUtils;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.UserInfo;
import com.tellevan.stellarhome.exception.ApiException;
import com.tellevan.stellarhome.login.VerificationCodeParameters;
import com.tellevan.stellarhome.login.observer.ResendCountDownObserver;
import com.tellevan.stellarhome.mine.model.MineModel;
import com.tellevan.stellarhome.mine.viewmodel.MineViewModel;
import com.tellevan.stellarhome.user.UserDataManager;
import com.tellevan.stellarhome.util.ErrorMessageUtil;
import com.tellevan.stellarhome.util.RxDisposableUtils;
import com.tellevan.stellarhome.util.ToastUtils;
import com.tellevan.stellarhome.util.UserUtils;
import com.tellevan.stellarhome.widget.VerificationCodeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

@ViewInject(rootLayoutId = R.layout.dialog_check_fragment)
public class EmailSmsCheckFragment extends BaseFragment {
    @BindView(R.id.tv_cellphone)
    TextView tvCellphone;
    @BindView(R.id.verificationcodeview)
    VerificationCodeView mVerificationCodeView;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;

    MineViewModel mineViewModel;

    /**
     * Read once in initViews, so a later change to the user info does not change the email used
     * for checks and resends.
     */
    UserInfo userInfo;
    private Disposable subscribeCheckByEmail;
    private Disposable subscribeSenVerifyCode;

    @Override
    protected void initViews() {
        userInfo = UserDataManager.get().getUserInfoLiveData().getValue();
        tvCellphone.setText(userInfo.getEmail());
        mVerificationCodeView.setTextChangedListener(s -> {
            // Each new code text cancels the check still running for the previous text, so only
            // the latest entered code can post a result.
            RxDisposableUtils.dispose(subscribeCheckByEmail);
            subscribeCheckByEmail = MineModel.onCheckSmsCodeByEmail(userInfo.getEmail(), s)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(vo -> {
                                // The next step is not fixed here: it is a number stored as text
                                // in the cache, parsed, and passed on unchanged.
                                int state = Integer.valueOf(CacheUtils.readFile("getTagFragment"));
                                mineViewModel.getChangePersonInfoObserver().postValue(state);
                            }
                            ,
                            throwable -> {
                                if (throwable instanceof ApiException) {
                                    // ApiException carries its code as text, which is parsed to an
                                    // int to look up a message; any other throwable shows a
                                    // generic network-error toast.
                                    int errorCode = Integer.valueOf(((ApiException) throwable).getCode());
                                    ToastUtils.showToast(ErrorMessageUtil.get().getErrorMessage(errorCode));
                                } else {
                                    ToastUtils.showToast("网络错误");
                                }
                            });
        });
    }

    @Override
    protected void initViewObservers() {
        // Binding the countdown to this fragment's lifecycle means the label stops updating once
        // the fragment is destroyed.
        mineViewModel.getCountdown().observe(this, new ResendCountDownObserver(tvCountDown));
    }

    @OnClick({R.id.tv_reget_code})
    void resendSmsCodeClick() {
        RxDisposableUtils.dispose(subscribeSenVerifyCode);

        // The code goes to the same cached email with the check_identify purpose; the countdown
        // starts only after the send completes, so a failed send leaves the resend link ready.
        subscribeSenVerifyCode = UserUtils.sendVerifyCodeConvertError(userInfo.getEmail(),
                VerificationCodeParameters.check_identify.getParameter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> mineViewModel.starCountdown("验证码已发送")
                        ,
                        throwable -> {
                            if (throwable instanceof ApiException) {
                                int errorCode = Integer.valueOf(((ApiException) throwable).getCode());
                                ToastUtils.showToast(ErrorMessageUtil.get().getErrorMessage(errorCode));
                            } else {
                                ToastUtils.showToast("网络错误");
                            }
                        });
    }

    @OnClick({R.id.tv_close})
    void tv_close() {
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxDisposableUtils.dispose(subscribeSenVerifyCode);
        RxDisposableUtils.dispose(subscribeCheckByEmail);
    }
}
