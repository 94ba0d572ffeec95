/*
 * Fills SelectDeviceFragment's five view fields from the inflated root by id when constructed.
 * Butterknife's findRequiredViewAsType fails when a view is missing or has the wrong type.
 */
package com.tellevan.stellarhome.util.operation;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.tellevan.stellarhome.R;

public class SelectDeviceFragment_ViewBinding implements Unbinder {
  private SelectDeviceFragment target;

  public SelectDeviceFragment_ViewBinding(SelectDeviceFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    target.toolbarAllSelect = Utils.findRequiredViewAsType(source, R.id.toolbar_all_select, "field 'toolbarAllSelect'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  /**
   * Clears the fields so the fragment stops holding views. The target is nulled first, so a second
   * call throws instead of clearing twice.
   */
  @Override
  public void unbind() {
    SelectDeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
    target.btnConfirm = null;
    target.toolbarAllSelect = null;
    target.mRecyclerView = null;
  }
}
