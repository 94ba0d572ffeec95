/*
 * Looks up the no-device item's add-device text and help group in the inflated item view and
 * stores them in the holder's fields. unbind clears those fields and may be called only once.
 */
package com.tellevan.stellarhome.device.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class NoDeviceAdapter$NoDeviceViewHolder_ViewBinding implements Unbinder {
  private NoDeviceAdapter.NoDeviceViewHolder target;

  public NoDeviceAdapter$NoDeviceViewHolder_ViewBinding(NoDeviceAdapter.NoDeviceViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given type, and
    // the quoted field name appears in that error message.
    target.tvAddDevice = Utils.findRequiredViewAsType(source, R.id.tv_no_device_add, "field 'tvAddDevice'", TextView.class);
    target.vgHelp = Utils.findRequiredViewAsType(source, R.id.layout_add_device_help, "field 'vgHelp'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    NoDeviceAdapter.NoDeviceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind hits the exception above.
    this.target = null;

    target.tvAddDevice = null;
    target.vgHelp = null;
  }
}
