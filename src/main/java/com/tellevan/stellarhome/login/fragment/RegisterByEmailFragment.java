/*
 * Email registration screen that mirrors the phone flow. The account field is switched to the
 * mailbox type, and the register button stays enabled only while the input passes the field's
 * check. Pressing it asks the server whether the account exists: code 10001 shows the server
 * message, and any other code opens the privacy dialog. Accepting there records the push checkbox
 * and requests a registration verification code. A separate button switches to the phone form.
 */
package com.tellevan.stellarhome.login.fragment;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appnetmodule.INetResponse;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.http.responsedata.SuccessData;
import com.tellevan.stellarhome.login.GetVerificationCodeBean;
import com.tellevan.stellarhome.login.LoginModel;
import com.tellevan.stellarhome.login.LoginViewModel;
import com.tellevan.stellarhome.login.VerificationCodeParameters;
import com.tellevan.stellarhome.login.observer.ErrorMsgObserver;
import com.tellevan.stellarhome.widget.CustomEditText;

@ViewInject(rootLayoutId = R.layout.fragment_register_by_email)
public class RegisterByEmailFragment extends BaseFragment {

    @BindView(R.id.iv_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @BindView(R.id.iv_check_msg_push)
    CheckBox ivCheckMsgPush;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.ce_account)
    CustomEditText mAccount;

    LoginViewModel loginViewModel;

    /**
     * Built once in initViews and reused after every successful check.
     */
    PrivacyFragment mPrivacyFragment;

    @Override
    protected void initViews() {
        // true keeps ok and cancel visible, so acceptance can reach requestCode.
        mPrivacyFragment = PrivacyFragment.getByUrl(getResources().getString(R.string.tellevan_privacy), true);
        mPrivacyFragment.setAgreeListener(new PrivacyFragment.AgreeListener() {
            @Override
            public void isAgree(boolean isAgree) {
                requestCode(isAgree);
            }
        });
        // The type is set before the text listener is attached, so every later verification
        // applies to the mailbox type.
        mAccount.setAccountType(CustomEditText.AccountType.MAILBOX);
        // Unlike the phone form, there is no prefix listener; only text changes recheck the input.
        mAccount.setTextChangedListener(s -> setRegisterEnable());

    }

    private void setRegisterEnable() {
        // The button state follows the field's own verification result each time the text changes.
        btnLogin.setEnabled(mAccount.isVerifySuccess());
    }

    @Override
    protected void initViewObservers() {
        loginViewModel.observerErrorMsg(this, new ErrorMsgObserver(tvErrorMsg));
    }

    @OnClick(R.id.btn_login)
    void onRegisterClick() {
        checklAccountExist();
    }

    private void checklAccountExist() {
        LoginModel.checklAccountExist(mAccount.getText(), new INetResponse<SuccessData>() {
            @Override
            public void errorResponse(int code, String text) {
                // Any error response maps to the same fixed message.
                loginViewModel.showErrorMsg(TellevanApplication.get().getResources().getString(R.string.failed_to_verify_user));
            }

            @Override
            public void dataResponse(int code, SuccessData data) {
                // 10001：账户已存在
                if (10001 == data.getCode()) {
                    loginViewModel.showErrorMsg(data.toString());
                } else {
                    // Guards against showing a fragment that is already added, which would throw
                    // IllegalStateException.
                    if (!mPrivacyFragment.isAdded()) {
                        mPrivacyFragment.show(getChildFragmentManager(), "privacyFragment");
                    }
                }
            }
        });

    }

    private void requestCode(boolean isAgree) {
        // A false answer sends nothing.
        if (!isAgree) {
            return;
        }
        loginViewModel.isAcceptPush(ivCheckMsgPush.isChecked());
        // The request carries the account text read now, at acceptance time, with the register
        // purpose and the value 5.
        loginViewModel.requestCode(new GetVerificationCodeBean(mAccount.getText(), VerificationCodeParameters.register),
                5);
    }

    @OnClick(R.id.iv_back)
    void onBackPress() {
        getActivity().onBackPressed();
    }

    /**
     * This view is bound only as a click target; no field holds it.
     */
    @OnClick(R.id.btn_register_by_cellphone)
    void onRegisterByCellphoneClick() {
        loginViewModel.toRegisterByCellphone();
    }
}
