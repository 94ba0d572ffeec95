/*
 * Looks up the recycler, refresh layout and empty-device container of PerformSceneCustomFragment
 * by id and assigns them to its fields, then sets them back to null on unbind.
 */
package com.tellevan.stellarhome.device.detail.panel.view.fragment;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class PerformSceneCustomFragment_ViewBinding implements Unbinder {
  private PerformSceneCustomFragment target;

  public PerformSceneCustomFragment_ViewBinding(PerformSceneCustomFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycleview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.none_device = Utils.findRequiredViewAsType(source, R.id.none_device, "field 'none_device'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    PerformSceneCustomFragment target = this.target;
    // A second unbind throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
    target.refreshLayout = null;
    target.none_device = null;
  }
}
