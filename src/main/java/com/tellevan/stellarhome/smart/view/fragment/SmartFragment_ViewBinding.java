/*
 * Connects the fragment's four annotated view fields to views in the inflated root, and clears
 * them again on unbind. Each lookup is by resource id and checks the type, so a layout missing one
 * of these views, or holding one of a different type, fails at bind time instead of later.
 */
package com.tellevan.stellarhome.smart.view.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartFragment_ViewBinding implements Unbinder {
  private SmartFragment target;

  public SmartFragment_ViewBinding(SmartFragment target, View source) {
    this.target = target;

    // Utils throws IllegalStateException naming the field if a view is absent or of the wrong
    // type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycleview'", RecyclerView.class);
    target.clNoneSamrtlist = Utils.findRequiredViewAsType(source, R.id.cl_none_samrt_list, "field 'clNoneSamrtlist'", ConstraintLayout.class);
    target.ivAddSmart = Utils.findRequiredViewAsType(source, R.id.iv_add_smart, "field 'ivAddSmart'", ImageView.class);
  }

  @Override
  public void unbind() {
    SmartFragment target = this.target;
    // A second unbind throws, since the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycleview = null;
    target.clNoneSamrtlist = null;
    target.ivAddSmart = null;
  }
}
