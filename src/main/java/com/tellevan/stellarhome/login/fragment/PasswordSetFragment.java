/*
 * Takes one value in the field bound as mAccount and submits it to the LoginViewModel's
 * passwordConfirm. View model errors are shown in tvErrorMsg. The confirm button is enabled only
 * while that field's own verification passes, re-checked after each edit.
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

@ViewInject(rootLayoutId = R.layout.fragment_password_set)
public class PasswordSetFragment extends BaseFragment {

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
    }

    private void setRegisterEnable() {
        // Enablement depends only on mAccount's verification; this screen has no second field to
        // compare.
        btnLogin.setEnabled(mAccount.isVerifySuccess());
    }

    @Override
    protected void initViewObservers() {
        loginViewModel.observerErrorMsg(this, new ErrorMsgObserver(tvErrorMsg));
    }

    @OnClick(R.id.btn_login)
    void onPasswordConfirmClick(){
        // The field's String form is sent without trimming, once the gated button allows the
        // click.
        loginViewModel.passwordConfirm(mAccount.getText().toString());
    }

    @OnClick(R.id.iv_back)
    void onBackPress() {
        getActivity().onBackPressed();
    }
}
