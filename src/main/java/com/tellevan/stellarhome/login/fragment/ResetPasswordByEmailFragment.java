/*
 * Email form of the reset-password screen, using the same layout as the cellphone form. The
 * account field is in MAILBOX mode, btn_login is enabled only while the field reports a successful
 * check, and a tap requests a reset_password verification code for the typed address through
 * LoginViewModel. change_way is relabelled with the phone option and passes control to the view
 * model's phone flow, and view-model errors appear in tvErrorMsg.
 */
package com.tellevan.stellarhome.login.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.login.GetVerificationCodeBean;
import com.tellevan.stellarhome.login.LoginViewModel;
import com.tellevan.stellarhome.login.VerificationCodeParameters;
import com.tellevan.stellarhome.login.observer.ErrorMsgObserver;
import com.tellevan.stellarhome.widget.CustomEditText;

@ViewInject(rootLayoutId = R.layout.fragment_reset_password_type)
public class ResetPasswordByEmailFragment extends BaseFragment {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ce_account)
    CustomEditText mAccount;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.change_way)
    TextView changeWay;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;
    /**
     * Must be set before initViewObservers runs or btn_login or change_way is clicked, since those
     * paths use it without a null check.
     */
    LoginViewModel loginViewModel;

    @Override
    protected void initViews() {
        mAccount.setAccountType(CustomEditText.AccountType.MAILBOX);
        mAccount.setTextChangedListener(s -> setRegisterEnable());
        changeWay.setText(getResources().getString(R.string.phone_forget_password));
    }
    @Override
    protected void initViewObservers() {
        loginViewModel.observerErrorMsg(this, new ErrorMsgObserver(tvErrorMsg));
    }

    /**
     * Only text changes call this, because this screen registers no prefix listener.
     */
    private void setRegisterEnable(){
        btnLogin.setEnabled(mAccount.isVerifySuccess());
    }

    @OnClick({R.id.iv_back,R.id.btn_login,R.id.change_way})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            getActivity().onBackPressed();
        } else if (id == R.id.btn_login) {
            loginViewModel.requestCode(new GetVerificationCodeBean(mAccount.getText(), VerificationCodeParameters.reset_password),5);
        }else if(id == R.id.change_way){
            loginViewModel.onForgetPasswordByPhone();
        }
    }
}
