/*
 * Binds PwdCheckFragment's password field, its TextInputLayout and the verify button by id, and
 * nulls them on unbind. Each lookup fails if the id is missing or the view has another type.
 */
package com.tellevan.stellarhome.mine.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tellevan.stellarhome.R;

public class PwdCheckFragment_ViewBinding implements Unbinder {
  private PwdCheckFragment target;

  public PwdCheckFragment_ViewBinding(PwdCheckFragment target, View source) {
    this.target = target;

    target.etPwdInput = Utils.findRequiredViewAsType(source, R.id.et_pwd_input, "field 'etPwdInput'", TextInputEditText.class);
    target.tilPwdInput = Utils.findRequiredViewAsType(source, R.id.til_pwd_input, "field 'tilPwdInput'", TextInputLayout.class);
    target.btnVerify = Utils.findRequiredViewAsType(source, R.id.btn_verify, "field 'btnVerify'", TextView.class);
  }

  @Override
  public void unbind() {
    PwdCheckFragment target = this.target;
    // Clearing target first makes a repeated unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwdInput = null;
    target.tilPwdInput = null;
    target.btnVerify = null;
  }
}
