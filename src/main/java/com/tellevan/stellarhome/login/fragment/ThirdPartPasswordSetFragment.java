/*
 * Password-entry screen built on fragment_password_set. initViews hides the message-push icon and
 * its label, and each text change enables btn_login only while the account field reports a
 * successful check. The confirm handler passes the entered text to the view model's
 * onThirdPartPasswordConfirm2, the back handler defers to the host activity, and view-model errors
 * appear in tvErrorMsg.
 */
package com.tellevan.stellarhome.login.fragment;

import android.view.View;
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
public class ThirdPartPasswordSetFragment  extends BaseFragment{
    @BindView(R.id.iv_back)
    ImageView btnBack;
    @BindView(R.id.iv_check_msg_push)
    ImageView ivCheckMsgPush;
    @BindView(R.id.tv_check_msg_push)
    TextView tvCheckMsgPush;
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
        // The icon and its label are both hidden here, so the push option is not shown on this
        // screen.
        ivCheckMsgPush.setVisibility(View.GONE);
        tvCheckMsgPush.setVisibility(View.GONE);
        mAccount.setTextChangedListener(s -> setRegisterEnable());
    }

    private void setRegisterEnable(){
        btnLogin.setEnabled(mAccount.isVerifySuccess());
    }


    /**
     * Used by initViewObservers and the confirm handler without a null check, so it must be set
     * before either runs.
     */
    LoginViewModel loginViewModel;
    @Override
    protected void initViewObservers() {
        loginViewModel.observerErrorMsg(this,new ErrorMsgObserver(tvErrorMsg));
    }

    @OnClick(R.id.btn_login)
    void onPasswordConfirmClick(){
        loginViewModel.onThirdPartPasswordConfirm2(mAccount.getText());
    }
    @OnClick(R.id.iv_back)
    void onBackPress(){
        getActivity().onBackPressed();
    }


}
