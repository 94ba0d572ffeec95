/*
 * Binds the panel icon and its ConstraintLayout parent for AddPanelNotifyFragment, and clears both
 * in unbind.
 */
package com.tellevan.stellarhome.device.adddevice.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class AddPanelNotifyFragment_ViewBinding implements Unbinder {
  private AddPanelNotifyFragment target;

  public AddPanelNotifyFragment_ViewBinding(AddPanelNotifyFragment target, View source) {
    this.target = target;

    target.mImageViewIcon = Utils.findRequiredViewAsType(source, R.id.iv_panel_icon, "field 'mImageViewIcon'", ImageView.class);
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintlayout, "field 'mConstraintLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    AddPanelNotifyFragment target = this.target;
    // The first unbind nulls target, so a second call throws before the views are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewIcon = null;
    target.mConstraintLayout = null;
  }
}
