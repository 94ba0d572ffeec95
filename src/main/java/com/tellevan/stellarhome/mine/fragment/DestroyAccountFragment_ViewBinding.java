/*
 * Looks up the destroy-account label by id in the inflated view and stores it on
 * DestroyAccountFragment. unbind clears that field and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.tellevan.stellarhome.mine.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class DestroyAccountFragment_ViewBinding implements Unbinder {
  private DestroyAccountFragment target;

  public DestroyAccountFragment_ViewBinding(DestroyAccountFragment target, View source) {
    this.target = target;

    target.tvDestroyCellphone = Utils.findRequiredViewAsType(source, R.id.tv_destroy_cellphone, "field 'tvDestroyCellphone'", TextView.class);
  }

  @Override
  public void unbind() {
    DestroyAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDestroyCellphone = null;
  }
}
