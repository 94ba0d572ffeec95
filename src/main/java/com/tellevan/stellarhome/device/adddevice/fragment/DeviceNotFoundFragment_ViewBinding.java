/*
 * Fills DeviceNotFoundFragment's two text view fields from the inflated layout and clears them on
 * unbind; a missing or wrongly typed view makes the lookup fail with the field named.
 */
package com.tellevan.stellarhome.device.adddevice.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class DeviceNotFoundFragment_ViewBinding implements Unbinder {
  private DeviceNotFoundFragment target;

  public DeviceNotFoundFragment_ViewBinding(DeviceNotFoundFragment target, View source) {
    this.target = target;

    target.tvNoDeviceFound = Utils.findRequiredViewAsType(source, R.id.tv_no_device_found, "field 'tvNoDeviceFound'", TextView.class);
    target.tvNoGatewayFoundNotify = Utils.findRequiredViewAsType(source, R.id.tv_no_gateway_found_notify, "field 'tvNoGatewayFoundNotify'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceNotFoundFragment target = this.target;
    // A second unbind throws, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoDeviceFound = null;
    target.tvNoGatewayFoundNotify = null;
  }
}
