/*
 * Binds CellPhoneSmsCheckFragment's three view fields from the inflated layout and clears them on
 * unbind; each lookup throws when its id is missing or the view has another type.
 */
package com.tellevan.stellarhome.mine.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.widget.VerificationCodeView;

public class CellPhoneSmsCheckFragment_ViewBinding implements Unbinder {
  private CellPhoneSmsCheckFragment target;

  public CellPhoneSmsCheckFragment_ViewBinding(CellPhoneSmsCheckFragment target, View source) {
    this.target = target;

    target.tvCellphone = Utils.findRequiredViewAsType(source, R.id.tv_cellphone, "field 'tvCellphone'", TextView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    target.mVerificationCodeView = Utils.findRequiredViewAsType(source, R.id.verificationcodeview, "field 'mVerificationCodeView'", VerificationCodeView.class);
  }

  @Override
  public void unbind() {
    CellPhoneSmsCheckFragment target = this.target;
    // A second unbind throws because target is cleared on the first, and after unbinding the three
    // fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCellphone = null;
    target.tvCountDown = null;
    target.mVerificationCodeView = null;
  }
}
