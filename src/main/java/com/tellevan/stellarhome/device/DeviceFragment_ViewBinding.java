/*
 * Binds DeviceFragment's view fields by looking up each id in the given root view and casting the
 * view to the field's type; unbind sets them back to null. Butter Knife's findRequiredViewAsType
 * fails when an id is missing or has another view type, and the quoted field name goes into its
 * error message. Binding happens once, in the constructor, and unbind may run only once
 * afterwards.
 */
package com.tellevan.stellarhome.device;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.tellevan.stellarhome.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DeviceFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; it is null afterwards, and that marks the binding as cleared.
   */
  private DeviceFragment target;

  /**
   * The layout given as source must contain all nine ids, or binding stops with an error.
   */
  public DeviceFragment_ViewBinding(DeviceFragment target, View source) {
    this.target = target;

    target.shineLight = Utils.findRequiredViewAsType(source, R.id.tv_shine_light, "field 'shineLight'", TextView.class);
    target.clShineLight = Utils.findRequiredViewAsType(source, R.id.cl_shine_light, "field 'clShineLight'", ConstraintLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appBarLayout'", AppBarLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_device, "field 'viewPager'", ViewPager.class);
    target.layoutNoDevice = Utils.findRequiredViewAsType(source, R.id.layout_no_device, "field 'layoutNoDevice'", ViewGroup.class);
    target.tvAddDevice = Utils.findRequiredViewAsType(source, R.id.tv_no_device_add, "field 'tvAddDevice'", TextView.class);
    target.vgHelp = Utils.findRequiredViewAsType(source, R.id.layout_add_device_help, "field 'vgHelp'", ViewGroup.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DeviceFragment target = this.target;
    // A second unbind call fails here instead of quietly clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nine bound fields are cleared, so the fragment holds no views after unbind.
    target.shineLight = null;
    target.clShineLight = null;
    target.appBarLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.layoutNoDevice = null;
    target.tvAddDevice = null;
    target.vgHelp = null;
    target.refreshLayout = null;
  }
}
