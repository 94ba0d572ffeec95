/*
 * Connects ChangePhoneConfirmFragment's three view fields to views in an inflated layout and later
 * releases them. The constructor looks up each id under the source view and casts it to the
 * field's type. unbind clears the fields and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.tellevan.stellarhome.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class ChangePhoneConfirmFragment_ViewBinding implements Unbinder {
  private ChangePhoneConfirmFragment target;

  public ChangePhoneConfirmFragment_ViewBinding(ChangePhoneConfirmFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.btnVerifyCellphone = Utils.findRequiredViewAsType(source, R.id.btn_verify_cellphone, "field 'btnVerifyCellphone'", TextView.class);
    target.ivActivityBack = Utils.findRequiredViewAsType(source, R.id.iv_activity_back, "field 'ivActivityBack'", ImageView.class);
    target.tvCellphone = Utils.findRequiredViewAsType(source, R.id.tv_cellphone, "field 'tvCellphone'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangePhoneConfirmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnVerifyCellphone = null;
    target.ivActivityBack = null;
    target.tvCellphone = null;
  }
}
