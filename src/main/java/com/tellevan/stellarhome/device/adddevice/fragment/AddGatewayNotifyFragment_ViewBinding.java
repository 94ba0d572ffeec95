/*
 * Binds the gateway icon ImageView of AddGatewayNotifyFragment from the given root view and clears
 * it again in unbind.
 */
package com.tellevan.stellarhome.device.adddevice.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class AddGatewayNotifyFragment_ViewBinding implements Unbinder {
  private AddGatewayNotifyFragment target;

  public AddGatewayNotifyFragment_ViewBinding(AddGatewayNotifyFragment target, View source) {
    this.target = target;

    target.iv_gateway_icon = Utils.findRequiredViewAsType(source, R.id.iv_gateway_icon, "field 'iv_gateway_icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddGatewayNotifyFragment target = this.target;
    // The first unbind nulls target, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_gateway_icon = null;
  }
}
