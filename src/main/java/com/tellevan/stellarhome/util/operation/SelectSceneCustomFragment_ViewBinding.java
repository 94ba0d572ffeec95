/*
 * Fills SelectSceneCustomFragment's three view fields from a root view and clears them again on
 * unbind. The constructor looks each view up by id and type. unbind may run only once, since a
 * second call finds the target already null and throws IllegalStateException.
 */
package com.tellevan.stellarhome.util.operation;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SelectSceneCustomFragment_ViewBinding implements Unbinder {
  private SelectSceneCustomFragment target;

  public SelectSceneCustomFragment_ViewBinding(SelectSceneCustomFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; otherwise ButterKnife fails with
    // an error naming the quoted field.
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycleview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.none_device = Utils.findRequiredViewAsType(source, R.id.none_device, "field 'none_device'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    SelectSceneCustomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields marks this binding as spent.
    this.target = null;

    target.recycleview = null;
    target.refreshLayout = null;
    target.none_device = null;
  }
}
