/*
 * Butter Knife binding for PerformSceneFragment: the constructor finds the tabs and viewpager
 * views in the given root and assigns them to the fragment's fields, failing if either is missing
 * or has the wrong type; unbind clears them.
 */
package com.tellevan.stellarhome.device.detail.panel.view.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.tellevan.stellarhome.R;

public class PerformSceneFragment_ViewBinding implements Unbinder {
  private PerformSceneFragment target;

  public PerformSceneFragment_ViewBinding(PerformSceneFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PerformSceneFragment target = this.target;
    // Calling unbind a second time throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
  }
}
