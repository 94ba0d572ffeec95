/*
 * Butter Knife view binding for SceneDefaultFragment: the constructor looks up each view by id in
 * the inflated root and writes it into the fragment's package-visible field. unbind sets the same
 * fields back to null and drops the target, so the binding can be released only once.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SceneDefaultFragment_ViewBinding implements Unbinder {
  private SceneDefaultFragment target;

  public SceneDefaultFragment_ViewBinding(SceneDefaultFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type; the quoted field name appears in that error.
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycleview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.img_prompt_voice = Utils.findRequiredViewAsType(source, R.id.img_prompt_voice, "field 'img_prompt_voice'", ImageView.class);
    target.img_blue_arrow = Utils.findRequiredViewAsType(source, R.id.img_blue_arrow, "field 'img_blue_arrow'", ImageView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    target.have_device = Utils.findRequiredViewAsType(source, R.id.have_device, "field 'have_device'", ConstraintLayout.class);
    target.none_device = Utils.findRequiredViewAsType(source, R.id.none_device, "field 'none_device'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    SceneDefaultFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
    target.refreshLayout = null;
    target.img_prompt_voice = null;
    target.img_blue_arrow = null;
    target.hint = null;
    target.have_device = null;
    target.none_device = null;
  }
}
