/*
 * Binds the fragment's recycler field from the root view and clears it again on unbind.
 */
package com.tellevan.stellarhome.device.detail.panel.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class PanelActionsFragment_ViewBinding implements Unbinder {
  private PanelActionsFragment target;

  public PanelActionsFragment_ViewBinding(PanelActionsFragment target, View source) {
    this.target = target;

    // Fails at bind time when the source view has no R.id.recycler of type RecyclerView.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PanelActionsFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
