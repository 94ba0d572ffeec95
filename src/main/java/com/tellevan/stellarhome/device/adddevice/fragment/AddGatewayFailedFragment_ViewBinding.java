/*
 * Binds the confirm button of AddGatewayFailedFragment from the given root view and clears it
 * again in unbind.
 */
package com.tellevan.stellarhome.device.adddevice.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class AddGatewayFailedFragment_ViewBinding implements Unbinder {
  private AddGatewayFailedFragment target;

  public AddGatewayFailedFragment_ViewBinding(AddGatewayFailedFragment target, View source) {
    this.target = target;

    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    AddGatewayFailedFragment target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnConfirm = null;
  }
}
