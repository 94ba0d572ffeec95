/*
 * Binds and releases the fragment's RecyclerView field: the constructor finds rv_devices in the
 * given root view and stores it in the fragment, and unbind sets it back to null.
 */
package com.tellevan.stellarhome.device.adddevice.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class WifiDevicesFoundFragment_ViewBinding implements Unbinder {
  private WifiDevicesFoundFragment target;

  @UiThread
  public WifiDevicesFoundFragment_ViewBinding(WifiDevicesFoundFragment target, View source) {
    this.target = target;

    // Throws if source has no view with this id or that view is not a RecyclerView, naming the
    // quoted field in the message.
    target.rvDevices = Utils.findRequiredViewAsType(source, R.id.rv_devices, "field 'rvDevices'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiDevicesFoundFragment target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDevices = null;
  }
}
