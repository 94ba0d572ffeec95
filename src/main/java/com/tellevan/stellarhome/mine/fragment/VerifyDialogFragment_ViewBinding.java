/*
 * Copies four views from a source layout into fields of a VerifyDialogFragment and clears them
 * again. The constructor finds three ConstraintLayout items and one close ImageView by id, and
 * unbind sets those same fields back to null. Each lookup fails at once if the layout lacks the id
 * or the view has another type.
 */
package com.tellevan.stellarhome.mine.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class VerifyDialogFragment_ViewBinding implements Unbinder {
  private VerifyDialogFragment target;

  public VerifyDialogFragment_ViewBinding(VerifyDialogFragment target, View source) {
    this.target = target;

    target.item1 = Utils.findRequiredViewAsType(source, R.id.cl_item1, "field 'item1'", ConstraintLayout.class);
    target.item2 = Utils.findRequiredViewAsType(source, R.id.cl_item2, "field 'item2'", ConstraintLayout.class);
    target.item3 = Utils.findRequiredViewAsType(source, R.id.cl_item3, "field 'item3'", ConstraintLayout.class);
    target.tv_close = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tv_close'", ImageView.class);
  }

  @Override
  public void unbind() {
    VerifyDialogFragment target = this.target;
    // A second unbind call finds target already null and throws, so unbind may run only once for
    // each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means the binding stops holding the fragment even though the
    // four fields are cleared afterwards.
    this.target = null;

    target.item1 = null;
    target.item2 = null;
    target.item3 = null;
    target.tv_close = null;
  }
}
