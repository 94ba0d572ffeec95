/*
 * Fills the five view fields of a DeviceTypeViewHolder from its row view, and unbind clears them
 * again. Each id and type matches the @BindView annotation on that field. Fields are read only
 * after the constructor has run, and are null again after unbind.
 */
package com.tellevan.stellarhome.widget.devicetypeselector;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class DeviceTypeAdapter$DeviceTypeViewHolder_ViewBinding implements Unbinder {
  private DeviceTypeAdapter.DeviceTypeViewHolder target;

  public DeviceTypeAdapter$DeviceTypeViewHolder_ViewBinding(DeviceTypeAdapter.DeviceTypeViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The message names the
    // field.
    target.item_layout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'item_layout'", CardView.class);
    // The names cross over: deviceName takes the action_name view, and deviceTypeNane takes the
    // device_name view, as the holder's annotations require.
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.action_name, "field 'deviceName'", TextView.class);
    target.deviceTypeNane = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceTypeNane'", TextView.class);
    target.mImageViewIcon = Utils.findRequiredViewAsType(source, R.id.device_icon, "field 'mImageViewIcon'", ImageView.class);
    target.mActionType = Utils.findRequiredViewAsType(source, R.id.action_type, "field 'mActionType'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceTypeAdapter.DeviceTypeViewHolder target = this.target;
    // Unbinding twice throws; the target is released before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With the fields nulled, the holder no longer references the row's views.
    target.item_layout = null;
    target.deviceName = null;
    target.deviceTypeNane = null;
    target.mImageViewIcon = null;
    target.mActionType = null;
  }
}
