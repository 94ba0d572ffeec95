package com.tellevan.stellarhome.mine.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.widget.VerificationCodeView;

/**
 * Looks up EmailSmsCheckFragment's contact label, code input and countdown label by id and casts
 * each to its field type. unbind clears all three fields and the target, and a second call throws
 * IllegalStateException.
 */
public class EmailSmsCheckFragment_ViewBinding implements Unbinder {
  private EmailSmsCheckFragment target;

  public EmailSmsCheckFragment_ViewBinding(EmailSmsCheckFragment target, View source) {
    this.target = target;

    target.tvCellphone = Utils.findRequiredViewAsType(source, R.id.tv_cellphone, "field 'tvCellphone'", TextView.class);
    // The layout must declare this id as a VerificationCodeView, or the lookup fails at bind time.
    target.mVerificationCodeView = Utils.findRequiredViewAsType(source, R.id.verificationcodeview, "field 'mVerificationCodeView'", VerificationCodeView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
  }

  @Override
  public void unbind() {
    EmailSmsCheckFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCellphone = null;
    target.mVerificationCodeView = null;
    target.tvCountDown = null;
  }
}
