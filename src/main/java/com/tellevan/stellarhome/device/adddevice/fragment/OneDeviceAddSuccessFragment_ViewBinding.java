/*
 * Binds the device name label, the room list and the confirm button of OneDeviceAddSuccessFragment
 * by view id, and clears them again on unbind. ButterKnife's findRequiredViewAsType throws if an
 * id is missing from the layout or has a different view type.
 */
package com.tellevan.stellarhome.device.adddevice.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class OneDeviceAddSuccessFragment_ViewBinding implements Unbinder {
  private OneDeviceAddSuccessFragment target;

  public OneDeviceAddSuccessFragment_ViewBinding(OneDeviceAddSuccessFragment target, View source) {
    this.target = target;

    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.rvRoomList = Utils.findRequiredViewAsType(source, R.id.rv_room_list, "field 'rvRoomList'", RecyclerView.class);
    target.mConfirmbtn = Utils.findRequiredViewAsType(source, R.id.tv_confirm_btn, "field 'mConfirmbtn'", TextView.class);
  }

  @Override
  public void unbind() {
    OneDeviceAddSuccessFragment target = this.target;
    // Unbinding is allowed only once, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceName = null;
    target.rvRoomList = null;
    target.mConfirmbtn = null;
  }
}
