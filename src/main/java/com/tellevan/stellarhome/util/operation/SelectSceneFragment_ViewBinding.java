/*
 * Binds SelectSceneFragment's tab strip and pager from the inflated root by id, then clears both
 * fields on unbind.
 */
package com.tellevan.stellarhome.util.operation;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.tellevan.stellarhome.R;

public class SelectSceneFragment_ViewBinding implements Unbinder {
  private SelectSceneFragment target;

  public SelectSceneFragment_ViewBinding(SelectSceneFragment target, View source) {
    this.target = target;

    // A missing view or a wrong view type fails here with an error naming the field.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SelectSceneFragment target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
  }
}
