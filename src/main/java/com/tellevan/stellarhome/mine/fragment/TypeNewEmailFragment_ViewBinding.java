/*
 * Binds TypeNewEmailFragment's title, next button and account input by id and nulls all three on
 * unbind. A missing id or a wrong type makes the lookup fail.
 */
package com.tellevan.stellarhome.mine.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.widget.CustomEditText;

public class TypeNewEmailFragment_ViewBinding implements Unbinder {
  private TypeNewEmailFragment target;

  public TypeNewEmailFragment_ViewBinding(TypeNewEmailFragment target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", TextView.class);
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.ce_account, "field 'mAccount'", CustomEditText.class);
  }

  @Override
  public void unbind() {
    TypeNewEmailFragment target = this.target;
    // Throws on a repeated unbind, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.btn_next = null;
    target.mAccount = null;
  }
}
