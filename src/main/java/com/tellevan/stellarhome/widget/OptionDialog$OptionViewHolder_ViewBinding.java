/*
 * Butter Knife binding for OptionDialog.OptionViewHolder. It finds the title TextView in the item
 * view and assigns it to the holder, and findRequiredViewAsType throws when the view is missing.
 * unbind clears the field and may only run once.
 */
package com.tellevan.stellarhome.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class OptionDialog$OptionViewHolder_ViewBinding implements Unbinder {
  private OptionDialog.OptionViewHolder target;

  public OptionDialog$OptionViewHolder_ViewBinding(OptionDialog.OptionViewHolder target,
      View source) {
    this.target = target;

    target.tvOptionTitle = Utils.findRequiredViewAsType(source, R.id.tv_option_title, "field 'tvOptionTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    OptionDialog.OptionViewHolder target = this.target;
    // A repeated unbind is rejected after the first clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOptionTitle = null;
  }
}
