/*
 * Verification-code screen for the regular flow. The account text comes from LoginViewModel, and
 * every change in the code view is passed to requestCheckVerifyCode. A resend subscribes to the
 * view model's resendVerifyCode result on the main thread and shows either a success toast or the
 * error through StellarExceptionUtils. That single subscription is kept so it can be disposed on
 * the next resend or in onDestroy, and error text and the resend countdown are observed from the
 * view model.
 */
package com.tellevan.stellarhome.login.fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.login.LoginViewModel;
import com.tellevan.stellarhome.login.observer.ErrorMsgObserver;
import com.tellevan.stellarhome.login.observer.ResendCountDownObserver;
import com.tellevan.stellarhome.util.RxDisposableUtils;
import com.tellevan.stellarhome.util.StellarExceptionUtils;
import com.tellevan.stellarhome.util.ToastUtils;
import com.tellevan.stellarhome.widget.VerificationCodeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

@ViewInject(rootLayoutId = R.layout.fragment_login_verify_code)
public class VerifyCodeFragment extends BaseFragment {

    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @BindView(R.id.tv_sms_code_notify_pre)
    TextView codeNotify;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.verificationcodeview)
    VerificationCodeView mVerificationCodeView;

    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    /**
     * Holds the latest resend subscription. It is replaced on each resend and disposed in
     * onDestroy.
     */
    private Disposable subscibleSendVerifyCode;
    @OnClick(R.id.tv_sms_code_notify)
    void resendSmsCodeClick(){
        // Disposes the earlier request before starting a new one, so after two quick taps only the
        // newest result can show a toast.
        RxDisposableUtils.dispose(subscibleSendVerifyCode);
        // observeOn moves the toast and the error display onto the Android main thread, where UI
        // calls must run.
        subscibleSendVerifyCode = loginViewModel.resendVerifyCode().observeOn(AndroidSchedulers.mainThread()).subscribe(()-> ToastUtils.showToast("验证码发送成功"), StellarExceptionUtils::showError);
    }
    @Override
    protected void initViews() {
        tvAccount.setText(loginViewModel.getAccountText());
        mVerificationCodeView.setTextChangedListener(s -> loginViewModel.requestCheckVerifyCode(s));
    }

    /**
     * Read by initViews, initViewObservers and the resend handler, so it must be set before any of
     * them runs.
     */
    LoginViewModel loginViewModel;
    @Override
    protected void initViewObservers() {
        loginViewModel.observerErrorMsg(this, new ErrorMsgObserver(tvErrorMsg));
        loginViewModel.getResendVerifyCodeCountDownData().observe(this, new ResendCountDownObserver(tvCountDown));
    }

    @Override
    public void onDestroy() {
        // Disposing before super.onDestroy keeps a late resend result from showing a toast after
        // the fragment is gone.
        RxDisposableUtils.dispose(subscibleSendVerifyCode);
        super.onDestroy();
    }

    @OnClick(R.id.iv_back)
    void onBackPress(){
        getActivity().onBackPressed();
    }

}
