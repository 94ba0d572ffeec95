/*
 * Links SceneCustomFragment's four view fields to the views with matching ids under a root view,
 * and releases them. The constructor finds and casts each view; unbind clears every field and the
 * target, and throws if it is called twice.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SceneCustomFragment_ViewBinding implements Unbinder {

  /**
   * Cleared by unbind; null marks the binding as released.
   */
  private SceneCustomFragment target;

  public SceneCustomFragment_ViewBinding(SceneCustomFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from source or the view has an incompatible type, so
    // all four views must exist in the layout.
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycleview'", RecyclerView.class);
    // RefreshLayout is an interface, so the view with this id must implement it.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.have_no_device_scene = Utils.findRequiredViewAsType(source, R.id.have_no_device_scene, "field 'have_no_device_scene'", ConstraintLayout.class);
    target.none_device = Utils.findRequiredViewAsType(source, R.id.none_device, "field 'none_device'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneCustomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
    target.refreshLayout = null;
    target.have_no_device_scene = null;
    target.none_device = null;
  }
}
