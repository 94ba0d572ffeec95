/*
 * Binds FoundManyGatewayFragment's title and list views from the layout and clears them on unbind;
 * a lookup fails, naming the field, when a view is missing, and a second unbind throws.
 */
package com.tellevan.stellarhome.device.adddevice.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class FoundManyGatewayFragment_ViewBinding implements Unbinder {
  private FoundManyGatewayFragment target;

  public FoundManyGatewayFragment_ViewBinding(FoundManyGatewayFragment target, View source) {
    this.target = target;

    target.tvFoundDeviceTitle = Utils.findRequiredViewAsType(source, R.id.tv_found_device_title, "field 'tvFoundDeviceTitle'", TextView.class);
    target.rvDevices = Utils.findRequiredViewAsType(source, R.id.rv_devices, "field 'rvDevices'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FoundManyGatewayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFoundDeviceTitle = null;
    target.rvDevices = null;
  }
}
