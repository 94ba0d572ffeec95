/*
 * Looks up the four views of one device list row in the given root view and stores them in the
 * holder's fields, then nulls those fields again on unbind. Each binding serves one holder and can
 * be unbound only once.
 */
package com.tellevan.stellarhome.ble;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class FoundBleDevicesAdapter$DeviceViewHolder_ViewBinding implements Unbinder {
  private FoundBleDevicesAdapter.DeviceViewHolder target;

  public FoundBleDevicesAdapter$DeviceViewHolder_ViewBinding(FoundBleDevicesAdapter.DeviceViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is not found or the view has another type, so a row layout
    // lacking any of these ids fails here when the holder is built.
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", ConstraintLayout.class);
    target.ivBindDeviceIcon = Utils.findRequiredViewAsType(source, R.id.iv_bind_device_icon, "field 'ivBindDeviceIcon'", ImageView.class);
    target.ivDeviceIcon = Utils.findRequiredViewAsType(source, R.id.iv_select_icon, "field 'ivDeviceIcon'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_gateway_name, "field 'tvDeviceName'", TextView.class);
  }

  @Override
  public void unbind() {
    FoundBleDevicesAdapter.DeviceViewHolder target = this.target;
    // A second unbind throws here rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLayout = null;
    target.ivBindDeviceIcon = null;
    target.ivDeviceIcon = null;
    target.tvDeviceName = null;
  }
}
