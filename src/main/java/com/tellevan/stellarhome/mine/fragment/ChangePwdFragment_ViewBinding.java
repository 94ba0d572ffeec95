/*
 * Binds ChangePwdFragment's next button and password field by id from the root view. unbind nulls
 * both fields and its own target reference, so calling it again throws IllegalStateException.
 */
package com.tellevan.stellarhome.mine.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.widget.CustomEditText;

public class ChangePwdFragment_ViewBinding implements Unbinder {
  private ChangePwdFragment target;

  public ChangePwdFragment_ViewBinding(ChangePwdFragment target, View source) {
    this.target = target;

    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", TextView.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.ce_password, "field 'mPassword'", CustomEditText.class);
  }

  @Override
  public void unbind() {
    ChangePwdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the null check above catches every later call.
    this.target = null;

    target.btn_next = null;
    target.mPassword = null;
  }
}
