/*
 * Wires the stream fragment's list and its two tab views to the inflated layout and clears them in
 * unbind. Each lookup fails with a message naming the field when the view is absent or of another
 * type.
 */
package com.tellevan.stellarhome.device.detail.light.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class LightDetailStreamFragment_ViewBinding implements Unbinder {
  private LightDetailStreamFragment target;

  public LightDetailStreamFragment_ViewBinding(LightDetailStreamFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerview'", RecyclerView.class);
    target.recommamd = Utils.findRequiredViewAsType(source, R.id.btn_recommand, "field 'recommamd'", TextView.class);
    target.created = Utils.findRequiredViewAsType(source, R.id.btn_created, "field 'created'", TextView.class);
  }

  @Override
  public void unbind() {
    LightDetailStreamFragment target = this.target;
    // target is nulled right below, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.recommamd = null;
    target.created = null;
  }
}
