/*
 * Binds the fragment's device RecyclerView field from the root view and nulls it on unbind. Unbind
 * is allowed only once; a second call throws IllegalStateException.
 */
package com.tellevan.stellarhome.device.adddevice.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class DeviceAddCompleteFragment_ViewBinding implements Unbinder {
  private DeviceAddCompleteFragment target;

  public DeviceAddCompleteFragment_ViewBinding(DeviceAddCompleteFragment target, View source) {
    this.target = target;

    // Fails with an error naming rvDevices if the layout lacks that id or the view is not a
    // RecyclerView.
    target.rvDevices = Utils.findRequiredViewAsType(source, R.id.rv_devices, "field 'rvDevices'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeviceAddCompleteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDevices = null;
  }
}
