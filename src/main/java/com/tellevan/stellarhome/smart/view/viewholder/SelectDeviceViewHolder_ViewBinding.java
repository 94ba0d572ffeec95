/*
 * Fills SelectDeviceViewHolder's three view fields from a source view and clears them again on
 * unbind, following ButterKnife's Unbinder contract.
 */
package com.tellevan.stellarhome.smart.view.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class SelectDeviceViewHolder_ViewBinding implements Unbinder {
  private SelectDeviceViewHolder target;

  public SelectDeviceViewHolder_ViewBinding(SelectDeviceViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // without these ids fails when the binding is constructed.
    target.item_layout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'item_layout'", CardView.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.action_name, "field 'deviceName'", TextView.class);
    target.deviceIsOnline = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceIsOnline'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectDeviceViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_layout = null;
    target.deviceName = null;
    target.deviceIsOnline = null;
  }
}
