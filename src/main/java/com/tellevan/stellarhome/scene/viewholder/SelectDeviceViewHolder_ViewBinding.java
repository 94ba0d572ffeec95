/*
 * Ties the item card and the two text fields of SelectDeviceViewHolder to their views by id, and
 * clears them again. deviceName uses the action_name id and deviceIsOnline uses the device_name
 * id.
 */
package com.tellevan.stellarhome.scene.viewholder;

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

    // A missing view, or one of another class, makes the lookup throw.
    target.item_layout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'item_layout'", CardView.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.action_name, "field 'deviceName'", TextView.class);
    target.deviceIsOnline = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceIsOnline'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectDeviceViewHolder target = this.target;
    // Clearing target first makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_layout = null;
    target.deviceName = null;
    target.deviceIsOnline = null;
  }
}
