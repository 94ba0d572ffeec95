/*
 * Butter Knife binding for SceneFragment: the constructor looks up the tab strip, the pager and
 * the create-scene button in the inflated layout and stores them in the fragment's fields. unbind
 * nulls those fields and may be called only once.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.tellevan.stellarhome.R;

public class SceneFragment_ViewBinding implements Unbinder {
  private SceneFragment target;

  public SceneFragment_ViewBinding(SceneFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different class, naming the field
    // in the message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.ivCreateScene = Utils.findRequiredViewAsType(source, R.id.iv_create_scene, "field 'ivCreateScene'", ImageView.class);
  }

  @Override
  public void unbind() {
    SceneFragment target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
    target.ivCreateScene = null;
  }
}
