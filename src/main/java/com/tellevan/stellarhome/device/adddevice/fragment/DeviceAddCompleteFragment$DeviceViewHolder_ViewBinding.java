/*
 * Looks up the four views of a device row inside its item view and stores them on the holder's
 * fields, then clears those fields on unbind. Each lookup fails with an error naming the field if
 * the id is missing or the view has another type. The row's root layout field is not set here,
 * because the holder declares it with ViewInject instead.
 */
package com.tellevan.stellarhome.device.adddevice.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class DeviceAddCompleteFragment$DeviceViewHolder_ViewBinding implements Unbinder {
  private DeviceAddCompleteFragment.DeviceViewHolder target;

  public DeviceAddCompleteFragment$DeviceViewHolder_ViewBinding(
      DeviceAddCompleteFragment.DeviceViewHolder target, View source) {
    this.target = target;

    target.ivDeviceIcon = Utils.findRequiredViewAsType(source, R.id.iv_device_icon, "field 'ivDeviceIcon'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.ivEntry = Utils.findRequiredViewAsType(source, R.id.iv_entry, "field 'ivEntry'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceAddCompleteFragment.DeviceViewHolder target = this.target;
    // Clearing the target below makes a second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDeviceIcon = null;
    target.tvDeviceName = null;
    target.tvStatus = null;
    target.ivEntry = null;
  }
}
