package com.tellevan.stellarhome.device.adddevice.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

/**
 * Fills AddWifiDeviceNotifyFragment's @BindView field from the inflated layout.
 * The lookup is required, so a missing id or wrong type fails at bind time.
 */
public class AddWifiDeviceNotifyFragment_ViewBinding implements Unbinder {
  private AddWifiDeviceNotifyFragment target;

  public AddWifiDeviceNotifyFragment_ViewBinding(AddWifiDeviceNotifyFragment target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddWifiDeviceNotifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
  }
}
