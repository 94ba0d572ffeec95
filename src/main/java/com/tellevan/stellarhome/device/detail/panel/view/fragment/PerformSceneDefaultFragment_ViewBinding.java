/*
 * Looks up the seven views of PerformSceneDefaultFragment's layout by id (recycler, refresh
 * layout, prompt icon, arrow, hint and the two device containers) and assigns them to its fields;
 * unbind sets all of them back to null.
 */
package com.tellevan.stellarhome.device.detail.panel.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class PerformSceneDefaultFragment_ViewBinding implements Unbinder {
  private PerformSceneDefaultFragment target;

  public PerformSceneDefaultFragment_ViewBinding(PerformSceneDefaultFragment target,
      View source) {
    this.target = target;

    // Throws an exception naming the field if the id is missing or the view has another type.
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycleview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.img_prompt_voice = Utils.findRequiredViewAsType(source, R.id.img_prompt_voice, "field 'img_prompt_voice'", ImageView.class);
    target.img_blue_arrow = Utils.findRequiredViewAsType(source, R.id.img_blue_arrow, "field 'img_blue_arrow'", ImageView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    // have_device and none_device are the two containers that upDataUI toggles.
    target.have_device = Utils.findRequiredViewAsType(source, R.id.have_device, "field 'have_device'", ConstraintLayout.class);
    target.none_device = Utils.findRequiredViewAsType(source, R.id.none_device, "field 'none_device'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    PerformSceneDefaultFragment target = this.target;
    // Unbinding twice throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means the fragment holds no view references once unbound.
    target.recycleview = null;
    target.refreshLayout = null;
    target.img_prompt_voice = null;
    target.img_blue_arrow = null;
    target.hint = null;
    target.have_device = null;
    target.none_device = null;
  }
}
