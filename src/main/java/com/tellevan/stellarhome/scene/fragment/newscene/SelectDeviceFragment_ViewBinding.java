/*
 * Butter Knife binding for SelectDeviceFragment: the constructor finds the room tabs, the pager,
 * the confirm button and the select-all toggle in the layout and assigns them to the fragment's
 * fields. unbind nulls those same fields and may be called only once. Any later use of them would
 * then hit null.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.tellevan.stellarhome.R;

public class SelectDeviceFragment_ViewBinding implements Unbinder {
  private SelectDeviceFragment target;

  public SelectDeviceFragment_ViewBinding(SelectDeviceFragment target, View source) {
    this.target = target;

    // A missing id or mismatched view class throws here, with the quoted field name in the
    // message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    target.toolbarAllSelect = Utils.findRequiredViewAsType(source, R.id.toolbar_all_select, "field 'toolbarAllSelect'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectDeviceFragment target = this.target;
    // Guard that makes unbind one-shot: the target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
    target.btnConfirm = null;
    target.toolbarAllSelect = null;
  }
}
