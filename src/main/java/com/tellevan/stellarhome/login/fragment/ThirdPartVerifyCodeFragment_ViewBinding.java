/*
 * Resolves the five views of ThirdPartVerifyCodeFragment by id into its fields and nulls them in
 * unbind. It attaches no listeners, so it holds no view references beyond the target.
 */
package com.tellevan.stellarhome.login.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.widget.VerificationCodeView;

public class ThirdPartVerifyCodeFragment_ViewBinding implements Unbinder {
  private ThirdPartVerifyCodeFragment target;

  public ThirdPartVerifyCodeFragment_ViewBinding(ThirdPartVerifyCodeFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type throws at this point, with the field name in the
    // message.
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
    target.codeNotify = Utils.findRequiredViewAsType(source, R.id.tv_sms_code_notify_pre, "field 'codeNotify'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.mVerificationCodeView = Utils.findRequiredViewAsType(source, R.id.verificationcodeview, "field 'mVerificationCodeView'", VerificationCodeView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
  }

  @Override
  public void unbind() {
    ThirdPartVerifyCodeFragment target = this.target;
    // Calling unbind twice throws IllegalStateException, because target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvErrorMsg = null;
    target.codeNotify = null;
    target.tvAccount = null;
    target.mVerificationCodeView = null;
    target.tvCountDown = null;
  }
}
