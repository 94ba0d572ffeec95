/*
 * Collects an account and a password and sends them to the LoginViewModel as a password login. It
 * also links to the forgot-password, password-login and cellphone-login screens. The login button
 * stays disabled until both fields pass their own verification, checked again after every edit in
 * either field. View model errors are shown in tvErrorMsg.
 */
package com.tellevan.stellarhome.login.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.login.LoginViewModel;
import com.tellevan.stellarhome.login.observer.ErrorMsgObserver;
import com.tellevan.stellarhome.widget.CustomEditText;

@ViewInject(rootLayoutId = R.layout.fragment_login_by_email)
public class LoginByEmailFragment extends BaseFragment {
    LoginViewModel loginViewModel;

    @BindView(R.id.iv_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @BindView(R.id.ce_account)
    CustomEditText mAccount;
    @BindView(R.id.ce_password)
    CustomEditText mPassword;
    @BindView(R.id.btn_login)
    TextView btnLogin;

    @Override
    protected void initViews() {
        //根据View变化来设定注册按钮的enable
        mAccount.setTextChangedListener(s -> setRegisterEnable());
        // Both fields call the same check, so the button reflects the current state of both fields
        // and not only the one just edited.
        mPassword.setTextChangedListener(s -> setRegisterEnable());
    }

    private void setRegisterEnable() {
        // The && short-circuits, so mPassword is not asked while the account is invalid.
        btnLogin.setEnabled(mAccount.isVerifySuccess() &&
                mPassword.isVerifySuccess());
    }

    @Override
    protected void initViewObservers() {
        loginViewModel.observerErrorMsg(this, new ErrorMsgObserver(tvErrorMsg));
    }

    @OnClick(R.id.btn_login)
    void onLoginClick() {
        // Both values are sent as their String form without trimming; the button gating is the
        // only check on this screen.
        loginViewModel.requestLoginByPassword(mAccount.getText().toString(), mPassword.getText().toString());
    }

    @OnClick(R.id.tv_forget_password)
    void onForgetPassword() {
        loginViewModel.onForgetPasswordByEmail();
    }

    @OnClick(2131296399)
    void onLoginByEmailClick() {
        // Moves to the password login screen through toLoginByPassword.
        loginViewModel.toLoginByPassword();
    }

    @OnClick(2131296397)
    void onLoginByCellphoneClick() {
        loginViewModel.toLoginByCellphone();
    }

    @OnClick(R.id.iv_back)
    void onBackPress() {
        getActivity().onBackPressed();
    }
}
