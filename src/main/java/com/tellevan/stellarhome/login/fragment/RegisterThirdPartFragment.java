/*
 * Account-binding screen that reuses the phone registration layout. It hides the email switch and
 * the push checkbox with its label, and retitles the page. The register button follows the account
 * field's own check, updated on text edits and prefix taps. Pressing it hands the account and
 * register purpose to the view model's existence check with the value 13. Unlike the registration
 * forms, it opens no privacy dialog and sends no push preference.
 */
package com.tellevan.stellarhome.login.fragment;

import android.view.View;
import android.widget.CheckBox;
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

/**
 * 第三方登录绑定账户页
 */
@ViewInject(rootLayoutId = R.layout.fragment_register_by_cellphone)
public class RegisterThirdPartFragment extends BaseFragment {

    @BindView(R.id.iv_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @BindView(R.id.iv_check_msg_push)
    CheckBox ivCheckMsgPush;
    /**
     * Label beside the push checkbox; it is bound so that initViews can hide it.
     */
    @BindView(R.id.tv_check_msg_push)
    TextView tvCheckMsgPush;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.btn_register_by_email)
    TextView btnRegisterByEmail;
    @BindView(R.id.ce_account)
    CustomEditText mAccount;

    LoginViewModel loginViewModel;

    @Override
    protected void initViews() {
        // Hiding both the checkbox and its label leaves no push choice on this screen.
        btnRegisterByEmail.setVisibility(View.GONE);
        ivCheckMsgPush.setVisibility(View.GONE);
        tvCheckMsgPush.setVisibility(View.GONE);
        tvTitle.setText("绑定账户");
        mAccount.setTextChangedListener(s -> setRegisterEnable());
        mAccount.setPrefixClickedListener(() -> setRegisterEnable(), (BaseActivity) getActivity());
    }

    private void setRegisterEnable() {
        btnLogin.setEnabled(mAccount.isVerifySuccess());
    }

    @Override
    protected void initViewObservers() {
        loginViewModel.observerErrorMsg(this, new ErrorMsgObserver(tvErrorMsg));
    }

    @OnClick(R.id.btn_login)
    void onRegisterClick() {
        GetVerificationCodeBean codeBean = new GetVerificationCodeBean(mAccount.getText(), VerificationCodeParameters.register);
        // The existence check, and whatever follows it, runs inside the view model rather than in
        // this fragment.
        loginViewModel.onChecklAccountExist(codeBean, 13);
    }

    @OnClick(R.id.iv_back)
    void onBackPress() {
        getActivity().onBackPressed();
    }
}
