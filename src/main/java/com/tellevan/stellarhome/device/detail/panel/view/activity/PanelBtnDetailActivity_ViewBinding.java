/*
 * Binds the button detail activity's panel icon stub, save label and add-operation label to their
 * layout views, and clears them again on unbind. Each lookup is required, so a layout lacking one
 * of these ids fails when binding.
 */
package com.tellevan.stellarhome.device.detail.panel.view.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class PanelBtnDetailActivity_ViewBinding implements Unbinder {
  private PanelBtnDetailActivity target;

  public PanelBtnDetailActivity_ViewBinding(PanelBtnDetailActivity target) {
    // Without an explicit root, the views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PanelBtnDetailActivity_ViewBinding(PanelBtnDetailActivity target, View source) {
    this.target = target;

    target.vsPanelIcon = Utils.findRequiredViewAsType(source, R.id.vs_panel_icon, "field 'vsPanelIcon'", ViewStub.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.tv_save_btn, "field 'btn_confirm'", TextView.class);
    target.add_operation = Utils.findRequiredViewAsType(source, R.id.tv_panel_btn_add_operation, "field 'add_operation'", TextView.class);
  }

  @Override
  public void unbind() {
    PanelBtnDetailActivity target = this.target;
    // A second unbind throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vsPanelIcon = null;
    target.btn_confirm = null;
    target.add_operation = null;
  }
}
