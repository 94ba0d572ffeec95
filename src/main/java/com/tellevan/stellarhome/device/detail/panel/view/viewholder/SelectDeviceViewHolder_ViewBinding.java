/*
 * Fills SelectDeviceViewHolder's three view fields from the inflated item view and clears them
 * again on unbind.
 */
package com.tellevan.stellarhome.device.detail.panel.view.viewholder;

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

    // Each lookup finds the view by id in source and casts it to the given class; the quoted field
    // name appears in the exception raised when the view is missing.
    target.item_layout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'item_layout'", CardView.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.action_name, "field 'deviceName'", TextView.class);
    target.deviceIsOnline = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceIsOnline'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectDeviceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw instead of silently running
    // again.
    this.target = null;

    target.item_layout = null;
    target.deviceName = null;
    target.deviceIsOnline = null;
  }
}
