/*
 * Verifies a new email address by code and then switches the account to it, following the same
 * steps as the phone flow on the same layout. initViews reads the pending address once from
 * MineViewModel, shows it, sends a code and listens to the code view. Each entered code runs a
 * check-then-change chain whose success edits the cached user info and posts 201 to the view
 * model. Send and change requests live in two Disposable fields, each disposed before it is
 * replaced and both disposed in onDestroy.
 */
package com.tellevan.stellarhome.mine.fragment;

import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.UserInfo;
import com.tellevan.stellarhome.exception.ApiException;
import com.tellevan.stellarhome.login.VerificationCodeParameters;
import com.tellevan.stellarhome.login.observer.ResendCountDownObserver;
import com.tellevan.stellarhome.mine.viewmodel.MineViewModel;
import com.tellevan.stellarhome.user.UserDataManager;
import com.tellevan.stellarhome.util.ErrorMessageUtil;
import com.tellevan.stellarhome.util.RxDisposableUtils;
import com.tellevan.stellarhome.util.UserUtils;
import com.tellevan.stellarhome.widget.VerificationCodeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

@ViewInject(rootLayoutId = R.layout.dialog_verify_fragment)
public class AddNewEmailFragment extends BaseFragment {
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;

    @BindView(R.id.tv_sms_send_to)
    TextView smsSendToWhat;

    @BindView(R.id.verificationcodeview)
    VerificationCodeView mVerificationCodeView;

    MineViewModel mineViewModel;

    UserInfo userInfo;

    private String newEmail;

    @Override
    protected void initViews() {
        userInfo = UserDataManager.get().getUserInfoLiveData().getValue();
        newEmail = mineViewModel.getTempUserEmail().getValue();
        smsSendToWhat.setText(newEmail);
        // The send happens as soon as the views are built, without waiting for any user action.
        sendSmsCode();
        mVerificationCodeView.setTextChangedListener(code -> changeEmail(code));
    }

    Disposable subscribeSendVerifyCode;
    private Disposable subscribeChangeEmail;

    private void changeEmail(String code) {
        // Disposing first means a code typed while an earlier check is pending cancels that check,
        // so only the latest code's result is applied.
        RxDisposableUtils.dispose(subscribeChangeEmail);
        // The check uses the same code-usage value as the send below, and the email change runs
        // only if the check completes.
        subscribeChangeEmail = UserUtils.checkVerifyCodeConvertError(newEmail, code, VerificationCodeParameters.check_identify.getParameter())
                .andThen(UserUtils.changeEmail(newEmail))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    MutableLiveData<UserInfo> userInfoLiveData = UserDataManager.get().getUserInfoLiveData();
                    UserInfo value = userInfoLiveData.getValue();
                    value.setEmail(newEmail);
                    // setValue needs the main thread, which observeOn above provides; observers
                    // receive the same object, now holding the new email.
                    userInfoLiveData.setValue(value);
                    mineViewModel.getChangePersonInfoObserver().postValue(201);
                }, e -> {
                    if (e instanceof ApiException) {
                        ToastUtils.showShort(ErrorMessageUtil.get().getErrorMessage(Integer.valueOf(((ApiException) (e)).getCode())));
                    } else {
                        ToastUtils.showShort("网络错误");
                    }
                });
    }

    private void sendSmsCode() {
        // Each resend disposes the previous send subscription before replacing it.
        RxDisposableUtils.dispose(subscribeSendVerifyCode);
        subscribeSendVerifyCode = UserUtils.sendVerifyCodeConvertError(newEmail, VerificationCodeParameters.check_identify.getParameter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // The countdown starts only after the send completes without error.
                    mineViewModel.starCountdown("验证码已发送");
                }, e -> {
                    if (e instanceof ApiException) {
                        ToastUtils.showShort(ErrorMessageUtil.get().getErrorMessage(Integer.valueOf(((ApiException) (e)).getCode())));
                    } else {
                        // Non-API failures here use the app's own toast helper rather than the
                        // library one used elsewhere in this class.
                        com.tellevan.stellarhome.util.ToastUtils.showToast("网络错误");
                    }
                });
    }

    @Override
    protected void initViewObservers() {
        mineViewModel.getCountdown().observe(this, new ResendCountDownObserver(tvCountDown));

    }

    @OnClick(R.id.tv_resend_sms_code)
    void resendSmsCodeClick() {
        sendSmsCode();
    }

    @OnClick(R.id.tv_close)
    void back() {
        getActivity().onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxDisposableUtils.dispose(subscribeSendVerifyCode);
        RxDisposableUtils.dispose(subscribeChangeEmail);
    }

}
