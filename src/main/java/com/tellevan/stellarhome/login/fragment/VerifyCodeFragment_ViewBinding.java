/*
 * Binds the five views of VerifyCodeFragment by id into its fields and nulls them all in unbind.
 * It sets no click listeners.
 */
package com.tellevan.stellarhome.login.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.widget.VerificationCodeView;

public class VerifyCodeFragment_ViewBinding implements Unbinder {
  private VerifyCodeFragment target;

  public VerifyCodeFragment_ViewBinding(VerifyCodeFragment target, View source) {
    this.target = target;

    // Lookups throw on a missing id or a wrong view type, so a layout edit that drops one of these
    // views fails when the binding is created.
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
    target.codeNotify = Utils.findRequiredViewAsType(source, R.id.tv_sms_code_notify_pre, "field 'codeNotify'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.mVerificationCodeView = Utils.findRequiredViewAsType(source, R.id.verificationcodeview, "field 'mVerificationCodeView'", VerificationCodeView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
  }

  @Override
  public void unbind() {
    VerifyCodeFragment target = this.target;
    // Because target is nulled just after this check, unbind can run only once and any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvErrorMsg = null;
    target.codeNotify = null;
    target.tvAccount = null;
    target.mVerificationCodeView = null;
    target.tvCountDown = null;
  }
}
