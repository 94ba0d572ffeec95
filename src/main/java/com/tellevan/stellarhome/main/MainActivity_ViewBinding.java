/*
 * Butterknife binding for MainActivity. The constructors find the four tab TextViews in the
 * window's decor view, or in a given root view, and assign them to the activity's fields. unbind
 * clears those fields again.
 */
package com.tellevan.stellarhome.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.tvTabDevice = Utils.findRequiredViewAsType(source, R.id.tv_tab_device, "field 'tvTabDevice'", TextView.class);
    target.tvTabScene = Utils.findRequiredViewAsType(source, R.id.tv_tab_scene, "field 'tvTabScene'", TextView.class);
    target.tvTabSmart = Utils.findRequiredViewAsType(source, R.id.tv_tab_smart, "field 'tvTabSmart'", TextView.class);
    target.tvTabMine = Utils.findRequiredViewAsType(source, R.id.tv_tab_mine, "field 'tvTabMine'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTabDevice = null;
    target.tvTabScene = null;
    target.tvTabSmart = null;
    target.tvTabMine = null;
  }
}
