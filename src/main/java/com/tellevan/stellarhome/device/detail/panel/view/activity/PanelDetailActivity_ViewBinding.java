/*
 * Looks up the panel detail screen's panel image and button view stub in the given root, or in the
 * window's decor view by default, and stores them in the activity. unbind nulls both fields and
 * rejects a second call.
 */
package com.tellevan.stellarhome.device.detail.panel.view.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class PanelDetailActivity_ViewBinding implements Unbinder {
  private PanelDetailActivity target;

  public PanelDetailActivity_ViewBinding(PanelDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PanelDetailActivity_ViewBinding(PanelDetailActivity target, View source) {
    this.target = target;

    // Both lookups are required: a missing id or a view of another type fails the binding.
    target.ivPanelIcon = Utils.findRequiredViewAsType(source, R.id.iv_panel_icon, "field 'ivPanelIcon'", ImageView.class);
    target.vsButtons = Utils.findRequiredViewAsType(source, R.id.vs_buttons, "field 'vsButtons'", ViewStub.class);
  }

  @Override
  public void unbind() {
    PanelDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPanelIcon = null;
    target.vsButtons = null;
  }
}
