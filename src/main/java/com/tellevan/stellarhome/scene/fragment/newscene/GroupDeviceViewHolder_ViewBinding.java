/*
 * Binds the holder's four view fields to views found by id in the row view, and clears them again
 * on unbind. The holder is kept only until unbind is called.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class GroupDeviceViewHolder_ViewBinding implements Unbinder {
  private GroupDeviceViewHolder target;

  public GroupDeviceViewHolder_ViewBinding(GroupDeviceViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the view is absent or has another type; the quoted field description
    // is used in that error.
    target.device_icon = Utils.findRequiredViewAsType(source, R.id.device_icon, "field 'device_icon'", ImageView.class);
    target.device_name = Utils.findRequiredViewAsType(source, R.id.action_name, "field 'device_name'", TextView.class);
    target.deviceIsOnline = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceIsOnline'", TextView.class);
    target.check_icon = Utils.findRequiredViewAsType(source, R.id.check_icon, "field 'check_icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    GroupDeviceViewHolder target = this.target;
    // Calling unbind a second time throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.device_icon = null;
    target.device_name = null;
    target.deviceIsOnline = null;
    target.check_icon = null;
  }
}
