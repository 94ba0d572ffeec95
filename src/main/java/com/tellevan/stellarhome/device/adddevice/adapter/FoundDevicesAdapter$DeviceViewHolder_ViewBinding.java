/*
 * Holds the view bindings for one found-device row. The constructor looks up three views by id in
 * the inflated row and stores them in the holder's fields. unbind clears those fields so the
 * holder no longer references the views.
 */
package com.tellevan.stellarhome.device.adddevice.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class FoundDevicesAdapter$DeviceViewHolder_ViewBinding implements Unbinder {
  private FoundDevicesAdapter.DeviceViewHolder target;

  public FoundDevicesAdapter$DeviceViewHolder_ViewBinding(FoundDevicesAdapter.DeviceViewHolder target,
      View source) {
    this.target = target;

    target.ivDeviceIcon = Utils.findRequiredViewAsType(source, R.id.iv_device_icon, "field 'ivDeviceIcon'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
  }

  @Override
  public void unbind() {
    FoundDevicesAdapter.DeviceViewHolder target = this.target;
    // Unbinding twice is an error. The target is nulled first, so a second call reaches this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDeviceIcon = null;
    target.tvDeviceName = null;
    target.ivSelect = null;
  }
}
