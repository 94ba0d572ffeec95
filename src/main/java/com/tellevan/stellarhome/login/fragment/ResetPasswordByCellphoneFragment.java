/*
 * Shows the cellphone form of the reset-password screen. The account field is put in PHONE mode,
 * and btn_login is enabled only while that field reports a successful check. A tap on btn_login
 * asks LoginViewModel for a reset_password verification code for the typed number. The change_way
 * link is relabelled with the email option and hands control to the view model's email flow, while
 * view-model errors appear in tvErrorMsg through ErrorMsgObserver.
 */
package com.tellevan.stellarhome.login.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.login.GetVerificationCodeBean;
import com.tellevan.stellarhome.login.LoginViewModel;
import com.tellevan.stellarhome.login.VerificationCodeParameters;
import com.tellevan.stellarhome.login.observer.ErrorMsgObserver;
import com.tellevan.stellarhome.widget.CustomEditText;

@ViewInject(rootLayoutId = R.layout.fragment_reset_password_type)
public class ResetPasswordByCellphoneFragment extends BaseFragment {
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
     * Not assigned in this class, so it must be non-null before initViewObservers runs or
     * btn_login or change_way is clicked, since each of these dereferences it.
     */
    LoginViewModel loginViewModel;
    @Override
    protected void initViews() {
        mAccount.setTextChangedListener(s -> setRegisterEnable());
        mAccount.setAccountType(CustomEditText.AccountType.PHONE);
        changeWay.setText(getResources().getString(R.string.email_forget_password));
        // Reruns the same enable check after a prefix click, so changing the prefix updates the
        // button like typing does; the cast throws ClassCastException if the host activity is not
        // a BaseActivity.
        mAccount.setPrefixClickedListener(()->{setRegisterEnable();},(BaseActivity)getActivity());
    }

    @Override
    protected void initViewObservers() {
        loginViewModel.observerErrorMsg(this,new ErrorMsgObserver(tvErrorMsg));
    }

    /**
     * Until the first text change or prefix click calls this, the button keeps the enabled state
     * set by the layout.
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
            loginViewModel.onForgetPasswordByEmail();
        }
    }
}
