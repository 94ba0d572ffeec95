/*
 * Butter Knife binding for OptionDialog: it assigns the RecyclerView found by id to rvOption and
 * clears it again in unbind. A second unbind throws.
 */
package com.tellevan.stellarhome.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class OptionDialog_ViewBinding implements Unbinder {
  private OptionDialog target;

  public OptionDialog_ViewBinding(OptionDialog target, View source) {
    this.target = target;

    target.rvOption = Utils.findRequiredViewAsType(source, R.id.rv_option, "field 'rvOption'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OptionDialog target = this.target;
    // The cleared target marks that bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOption = null;
  }
}
