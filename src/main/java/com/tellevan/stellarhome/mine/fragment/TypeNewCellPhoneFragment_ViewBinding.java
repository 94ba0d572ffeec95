/*
 * Binds TypeNewCellPhoneFragment's phone input and SMS code button by id and nulls both on unbind.
 * A missing id or a wrong view type makes the lookup fail.
 */
package com.tellevan.stellarhome.mine.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.widget.CustomEditText;

public class TypeNewCellPhoneFragment_ViewBinding implements Unbinder {
  private TypeNewCellPhoneFragment target;

  public TypeNewCellPhoneFragment_ViewBinding(TypeNewCellPhoneFragment target, View source) {
    this.target = target;

    target.btnGetNewCellphoneSmsCode = Utils.findRequiredViewAsType(source, R.id.btn_get_new_cellphone_sms_code, "field 'btnGetNewCellphoneSmsCode'", TextView.class);
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.til_cellphone_input, "field 'mAccount'", CustomEditText.class);
  }

  @Override
  public void unbind() {
    TypeNewCellPhoneFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnGetNewCellphoneSmsCode = null;
    target.mAccount = null;
  }
}
