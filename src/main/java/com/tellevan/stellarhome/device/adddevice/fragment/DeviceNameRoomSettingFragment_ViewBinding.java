/*
 * Connects DeviceNameRoomSettingFragment's view fields to its inflated layout: the constructor
 * looks up each id in the source view and stores the view, and unbind later clears those fields.
 */
package com.tellevan.stellarhome.device.adddevice.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class DeviceNameRoomSettingFragment_ViewBinding implements Unbinder {
  private DeviceNameRoomSettingFragment target;

  public DeviceNameRoomSettingFragment_ViewBinding(DeviceNameRoomSettingFragment target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or has another view type, and the
    // quoted text names the field in the error message.
    target.tvLightColorNotifyTitle = Utils.findRequiredViewAsType(source, R.id.tv_light_color_notify_title, "field 'tvLightColorNotifyTitle'", TextView.class);
    target.vLightColor = Utils.findRequiredView(source, R.id.v_light_color, "field 'vLightColor'");
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.mConfirmbtn = Utils.findRequiredViewAsType(source, R.id.tv_confirm_btn, "field 'mConfirmbtn'", TextView.class);
    target.rvRoomList = Utils.findRequiredViewAsType(source, R.id.rv_room_list, "field 'rvRoomList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeviceNameRoomSettingFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running again; nulling the
    // fields drops the fragment's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLightColorNotifyTitle = null;
    target.vLightColor = null;
    target.tvDeviceName = null;
    target.mConfirmbtn = null;
    target.rvRoomList = null;
  }
}
