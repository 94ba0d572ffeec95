/*
 * Looks up the email text and the change button in the inflated layout for
 * ChangeMailConfirmFragment, and clears both on unbind.
 */
package com.tellevan.stellarhome.mine.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class ChangeMailConfirmFragment_ViewBinding implements Unbinder {
  private ChangeMailConfirmFragment target;

  public ChangeMailConfirmFragment_ViewBinding(ChangeMailConfirmFragment target, View source) {
    this.target = target;

    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    target.btn_change_mail = Utils.findRequiredViewAsType(source, R.id.btn_change_mail, "field 'btn_change_mail'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangeMailConfirmFragment target = this.target;
    // Works once: target is nulled first, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_email = null;
    target.btn_change_mail = null;
  }
}
