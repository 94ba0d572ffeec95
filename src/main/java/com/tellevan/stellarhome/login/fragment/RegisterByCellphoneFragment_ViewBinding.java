/*
 * Assigns each view field of RegisterByCellphoneFragment from its inflated layout and clears them
 * on unbind. Every lookup is required, so a layout lacking one of the seven ids, or holding a
 * different view type, fails at bind time. This class sets no click listeners.
 */
package com.tellevan.stellarhome.login.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.widget.CustomEditText;

public class RegisterByCellphoneFragment_ViewBinding implements Unbinder {
	private RegisterByCellphoneFragment target;

	@UiThread
	public RegisterByCellphoneFragment_ViewBinding(RegisterByCellphoneFragment target, View source) {
		this.target = target;

		// Each call names the field in its description string, so a failed lookup identifies which
		// field could not be bound.
		target.btnBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'btnBack'", ImageView.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
		target.ivCheckMsgPush = Utils.findRequiredViewAsType(source, R.id.iv_check_msg_push, "field 'ivCheckMsgPush'", CheckBox.class);
		target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", TextView.class);
		target.mAccount = Utils.findRequiredViewAsType(source, R.id.ce_account, "field 'mAccount'", CustomEditText.class);
		target.btnRegisterByEmail = Utils.findRequiredViewAsType(source, R.id.btn_register_by_email, "field 'btnRegisterByEmail'", TextView.class);
	}

	@Override
	public void unbind() {
		RegisterByCellphoneFragment target = this.target;
		// unbind may run only once; a second call throws, because target is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clearing the fields drops the fragment's references to the bound views.
		target.btnBack = null;
		target.tvTitle = null;
		target.tvErrorMsg = null;
		target.ivCheckMsgPush = null;
		target.btnLogin = null;
		target.mAccount = null;
		target.btnRegisterByEmail = null;
	}
}
