/*
 * Takes a phone number and asks the LoginViewModel for a login verification code. It also links to
 * the email, password and forgot-password screens through the same view model. The login button is
 * enabled only while the account field reports a valid entry. That check runs again after every
 * text change and after each prefix click callback. View model errors appear in tvErrorMsg through
 * ErrorMsgObserver.
 */
package com.tellevan.stellarhome.login.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.login.GetVerificationCodeBean;
import com.tellevan.stellarhome.login.LoginViewModel;
import com.tellevan.stellarhome.login.VerificationCodeParameters;
import com.tellevan.stellarhome.login.observer.ErrorMsgObserver;
import com.tellevan.stellarhome.widget.CustomEditText;

@ViewInject(rootLayoutId = R.layout.fragment_login_by_cellphone)
public class LoginByCellphoneFragment extends BaseFragment {

    LoginViewModel loginViewModel;

    @BindView(R.id.iv_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @BindView(R.id.ce_account)
    CustomEditText mAccount;
    @BindView(R.id.btn_login)
    TextView btnLogin;

    @Override
    protected void initViews() {
        //根据View变化来设定注册按钮的enable
        mAccount.setTextChangedListener(s -> setRegisterEnable());
        //账号状态发生变化
        mAccount.setPrefixClickedListener(() -> setRegisterEnable(), (BaseActivity) getActivity());
    }

    /**
     * The text and prefix listeners both land here, so enablement depends only on mAccount's own
     * verification.
     */
    private void setRegisterEnable() {
        btnLogin.setEnabled(mAccount.isVerifySuccess());
    }

    @Override
    protected void initViewObservers() {
        // Hands this fragment and the error label to the view model, so error messages are written
        // into tvErrorMsg.
        loginViewModel.observerErrorMsg(this, new ErrorMsgObserver(tvErrorMsg));
    }

    @OnClick(R.id.btn_login)
    void onLoginClick() {
        // Sends the account text with the login purpose; the trailing 5 is passed to requestCode
        // unchanged.
        loginViewModel.requestCode(new GetVerificationCodeBean(mAccount.getText(), VerificationCodeParameters.login), 5);
    }

    @OnClick(2131296398)
    void onLoginByEmailClick() {
        loginViewModel.toLoginByEmail();
    }

    @OnClick(R.id.tv_forget_password)
    void onForgetPassword() {
        loginViewModel.onForgetPasswordByPhone();
    }

    @OnClick(2131296399)
    void onLoginByPasswordClick() {
        loginViewModel.toLoginByPassword();
    }

    @OnClick(R.id.iv_back)
    void onBackPress() {
        // The back icon defers to the activity's own back handling instead of popping anything
        // itself.
        getActivity().onBackPressed();
    }
}
