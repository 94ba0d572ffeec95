/*
 * Finds the six views that LoginByPasswordFragment uses in the inflated layout and stores them in
 * its fields. unbind nulls each of them. No click listeners are attached by this class.
 */
package com.tellevan.stellarhome.login.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.widget.CustomEditText;

public class LoginByPasswordFragment_ViewBinding implements Unbinder {
  private LoginByPasswordFragment target;

  public LoginByPasswordFragment_ViewBinding(LoginByPasswordFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is absent or the view
    // type does not match.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'btnBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.ce_account, "field 'mAccount'", CustomEditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.ce_password, "field 'mPassword'", CustomEditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginByPasswordFragment target = this.target;
    // Target is nulled before the fields, so a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to views from a destroyed layout.
    target.btnBack = null;
    target.tvTitle = null;
    target.tvErrorMsg = null;
    target.mAccount = null;
    target.mPassword = null;
    target.btnLogin = null;
  }
}
