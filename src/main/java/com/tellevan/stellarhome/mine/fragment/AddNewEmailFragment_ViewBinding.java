/*
 * Attaches AddNewEmailFragment's count-down text, target text and code entry view from a layout
 * root by id and checked type, throwing if one is absent. unbind nulls them and drops the fragment
 * reference.
 */
package com.tellevan.stellarhome.mine.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.widget.VerificationCodeView;

public class AddNewEmailFragment_ViewBinding implements Unbinder {
  private AddNewEmailFragment target;

  public AddNewEmailFragment_ViewBinding(AddNewEmailFragment target, View source) {
    this.target = target;

    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    target.smsSendToWhat = Utils.findRequiredViewAsType(source, R.id.tv_sms_send_to, "field 'smsSendToWhat'", TextView.class);
    target.mVerificationCodeView = Utils.findRequiredViewAsType(source, R.id.verificationcodeview, "field 'mVerificationCodeView'", VerificationCodeView.class);
  }

  @Override
  public void unbind() {
    AddNewEmailFragment target = this.target;
    // Guards against a double unbind: after the first call target is null, so a repeat call throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountDown = null;
    target.smsSendToWhat = null;
    target.mVerificationCodeView = null;
  }
}
