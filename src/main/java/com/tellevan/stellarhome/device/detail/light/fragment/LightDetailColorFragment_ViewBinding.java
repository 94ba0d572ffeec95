/*
 * Looks up the colour fragment's title TextView by id in the given root view, and clears the field
 * again on unbind.
 */
package com.tellevan.stellarhome.device.detail.light.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class LightDetailColorFragment_ViewBinding implements Unbinder {
  private LightDetailColorFragment target;

  public LightDetailColorFragment_ViewBinding(LightDetailColorFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks tv_activity_title or if that view is not a TextView.
    target.tvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'tvActivityTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    LightDetailColorFragment target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActivityTitle = null;
  }
}
