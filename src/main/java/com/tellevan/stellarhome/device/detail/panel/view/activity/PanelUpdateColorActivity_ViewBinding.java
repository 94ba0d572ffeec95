/*
 * Finds the color screen's angle text and group image in the supplied root, defaulting to the
 * window's decor view, and assigns them to the activity. On unbind it clears both fields; a second
 * unbind throws because the target is already dropped.
 */
package com.tellevan.stellarhome.device.detail.panel.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class PanelUpdateColorActivity_ViewBinding implements Unbinder {
  private PanelUpdateColorActivity target;

  public PanelUpdateColorActivity_ViewBinding(PanelUpdateColorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PanelUpdateColorActivity_ViewBinding(PanelUpdateColorActivity target, View source) {
    this.target = target;

    // Both lookups are required, so a missing id or a view of another type fails the binding.
    target.tv_angle = Utils.findRequiredViewAsType(source, R.id.tv_angle, "field 'tv_angle'", TextView.class);
    target.img_group = Utils.findRequiredViewAsType(source, R.id.img_group, "field 'img_group'", ImageView.class);
  }

  @Override
  public void unbind() {
    PanelUpdateColorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_angle = null;
    target.img_group = null;
  }
}
