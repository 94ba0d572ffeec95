/*
 * Binds each gateway row's name and MAC text views from the row view and nulls them on unbind, so
 * a row holder lets go of its views.
 */
package com.tellevan.stellarhome.device.adddevice.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class FoundManyGatewayFragment$GatewayViewHolder_ViewBinding implements Unbinder {
  private FoundManyGatewayFragment.GatewayViewHolder target;

  public FoundManyGatewayFragment$GatewayViewHolder_ViewBinding(
      FoundManyGatewayFragment.GatewayViewHolder target, View source) {
    this.target = target;

    // The lookup fails, naming the field, when the row layout lacks this id or holds another view
    // type.
    target.tvGatewayName = Utils.findRequiredViewAsType(source, R.id.tv_gateway_name, "field 'tvGatewayName'", TextView.class);
    target.tvMac = Utils.findRequiredViewAsType(source, R.id.tv_mac, "field 'tvMac'", TextView.class);
  }

  @Override
  public void unbind() {
    FoundManyGatewayFragment.GatewayViewHolder target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGatewayName = null;
    target.tvMac = null;
  }
}
