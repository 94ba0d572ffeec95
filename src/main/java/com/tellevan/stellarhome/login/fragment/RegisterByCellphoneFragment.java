/*
 * Phone-number registration screen. The register button is enabled only while the account input
 * passes its own check, and pressing it asks the server whether the account exists. If the server
 * answers with code 10001, its message is shown; for any other code the privacy dialog opens with
 * its buttons visible. Accepting in that dialog records the push checkbox choice and requests a
 * registration verification code through the view model. Errors from the view model appear in
 * tvErrorMsg.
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
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.http.responsedata.SuccessData;
import com.tellevan.stellarhome.login.GetVerificationCodeBean;
import com.tellevan.stellarhome.login.LoginModel;
import com.tellevan.stellarhome.login.LoginViewModel;
import com.tellevan.stellarhome.login.VerificationCodeParameters;
import com.tellevan.stellarhome.login.observer.ErrorMsgObserver;
import com.tellevan.stellarhome.widget.CustomEditText;

/**
 * 手机注册页
 */
@ViewInject(rootLayoutId = R.layout.fragment_register_by_cellphone)
public class RegisterByCellphoneFragment extends BaseFragment {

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
	@BindView(R.id.btn_register_by_email)
	TextView btnRegisterByEmail;
	@BindView(R.id.ce_account)
	CustomEditText mAccount;

	LoginViewModel loginViewModel;

	/**
	 * Created once in initViews and reused, so repeated taps reopen the same dialog instance.
	 */
	PrivacyFragment mPrivacyFragment;

	@Override
	protected void initViews() {
		// true makes the dialog show ok and cancel, the only buttons that can pass acceptance back
		// here.
		mPrivacyFragment = PrivacyFragment.getByUrl(getResources().getString(R.string.tellevan_privacy), true);
		mPrivacyFragment.setAgreeListener(new PrivacyFragment.AgreeListener() {
			@Override
			public void isAgree(boolean isAgree) {
				requestCode(isAgree);
			}
		});
		// Both text edits and a tap on the prefix recheck the input, keeping btnLogin's enabled
		// state in step with isVerifySuccess.
		mAccount.setTextChangedListener(s -> setRegisterEnable());
		mAccount.setPrefixClickedListener(() -> setRegisterEnable(), (BaseActivity) getActivity());
	}

	private void setRegisterEnable() {
		btnLogin.setEnabled(mAccount.isVerifySuccess());
	}

	private void requestCode(boolean isAgree) {
		// Nothing is sent unless the dialog reported acceptance.
		if (!isAgree) {
			return;
		}
		// The push preference is handed to the view model first; the code request then carries the
		// account text read at acceptance time, the register purpose and the value 5.
		loginViewModel.isAcceptPush(ivCheckMsgPush.isChecked());
		loginViewModel.requestCode(new GetVerificationCodeBean(mAccount.getText(), VerificationCodeParameters.register),
				5);
	}

	private void checklAccountExist() {
		LoginModel.checklAccountExist(mAccount.getText(), new INetResponse<SuccessData>() {
			@Override
			public void errorResponse(int code, String text) {
				// A failed lookup shows a fixed string resource rather than the text the error
				// returned.
				loginViewModel.showErrorMsg(TellevanApplication.get().getResources().getString(R.string.failed_to_verify_user));
			}

			@Override
			public void dataResponse(int code, SuccessData data) {
				// 10001：账户已存在
				if (10001 == data.getCode()) {
					loginViewModel.showErrorMsg(data.toString());
				} else {
					// Calling show() on a fragment that is already added throws
					// IllegalStateException, so a second success while the dialog is up is
					// ignored.
					if (!mPrivacyFragment.isAdded()) {
						mPrivacyFragment.show(getChildFragmentManager(), "privacyFragment");
					}
				}
			}
		});
	}

	@Override
	protected void initViewObservers() {
		loginViewModel.observerErrorMsg(this, new ErrorMsgObserver(tvErrorMsg));
	}

	@OnClick(R.id.btn_login)
	void onRegisterClick() {
		// No input check is made here; the button can only be pressed while setRegisterEnable has
		// enabled it.
		checklAccountExist();
	}

	@OnClick(R.id.iv_back)
	void onBackPress() {
		getActivity().onBackPressed();
	}

	@OnClick(R.id.btn_register_by_email)
	void onRegisterByEmailClick() {
		loginViewModel.toRegisterByEmail();
	}
}
