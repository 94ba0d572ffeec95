/*
 * Binds the activity's list and placeholder fields to views in its layout by id, and clears them
 * again on unbind.
 */
package com.tellevan.stellarhome.device.detail.gateway.view.activity;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class GatewayBindDeviceListActivity_ViewBinding implements Unbinder {
  private GatewayBindDeviceListActivity target;

  public GatewayBindDeviceListActivity_ViewBinding(GatewayBindDeviceListActivity target) {
    // With no source view given, the views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GatewayBindDeviceListActivity_ViewBinding(GatewayBindDeviceListActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_gateway_device_list, "field 'recyclerView'", RecyclerView.class);
    target.clNoCommand = Utils.findRequiredViewAsType(source, R.id.cl_no_command, "field 'clNoCommand'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    GatewayBindDeviceListActivity target = this.target;
    // unbind works only once, because the target reference is dropped on the first call and a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.clNoCommand = null;
  }
}
