/*
 * Looks up NoLightStreamViewHolder's add-device text and help group in the row layout during
 * construction, and clears both on unbind.
 */
package com.tellevan.stellarhome.device.detail.lightStream.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class NoLightStreamViewHolder_ViewBinding implements Unbinder {
  private NoLightStreamViewHolder target;

  public NoLightStreamViewHolder_ViewBinding(NoLightStreamViewHolder target, View source) {
    this.target = target;

    // Both lookups are required: the layout must contain tv_no_device_add as a TextView and
    // layout_add_device_help as a ViewGroup, or construction throws.
    target.tvAddDevice = Utils.findRequiredViewAsType(source, R.id.tv_no_device_add, "field 'tvAddDevice'", TextView.class);
    target.vgHelp = Utils.findRequiredViewAsType(source, R.id.layout_add_device_help, "field 'vgHelp'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    NoLightStreamViewHolder target = this.target;
    // A repeated unbind throws because target was already cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddDevice = null;
    target.vgHelp = null;
  }
}
