/*
 * Verification-code screen for the third-party flow. It shows the account text from LoginViewModel
 * and passes the content of VerificationCodeView to requestCheckThirdPartVerifyCode on every
 * change. A resend tap calls thridSendVerifyCode, and the view model's error messages and resend
 * countdown are observed into tvErrorMsg and tvCountDown.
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
import com.tellevan.stellarhome.widget.VerificationCodeView;

@ViewInject(rootLayoutId = R.layout.fragment_login_verify_code)
public class ThirdPartVerifyCodeFragment extends BaseFragment {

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
    @OnClick(R.id.tv_sms_code_notify)
    void resendSmsCodeClick(){
        // No result is subscribed here, so the user gets feedback only through the observed error
        // and countdown data.
        loginViewModel.thridSendVerifyCode();
    }
    @Override
    protected void initViews() {
        tvAccount.setText(loginViewModel.getAccountText());
        mVerificationCodeView.setTextChangedListener(s -> loginViewModel.requestCheckThirdPartVerifyCode(s));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Read by initViews, initViewObservers and the resend handler, so it must be non-null before
     * any of them runs.
     */
    LoginViewModel loginViewModel;
    @Override
    protected void initViewObservers() {
        loginViewModel.observerErrorMsg(this, new ErrorMsgObserver(tvErrorMsg));
        loginViewModel.getResendVerifyCodeCountDownData().observe(this, new ResendCountDownObserver(tvCountDown));
    }


    @OnClick(R.id.iv_back)
    void onBackPress(){
        getActivity().onBackPressed();
    }

}
