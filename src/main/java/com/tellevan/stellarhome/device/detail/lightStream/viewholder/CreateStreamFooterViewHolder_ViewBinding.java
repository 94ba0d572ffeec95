/*
 * Wires CreateStreamFooterViewHolder's two views from the row layout at construction and clears
 * them on unbind, after which the holder no longer references them.
 */
package com.tellevan.stellarhome.device.detail.lightStream.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class CreateStreamFooterViewHolder_ViewBinding implements Unbinder {
  private CreateStreamFooterViewHolder target;

  public CreateStreamFooterViewHolder_ViewBinding(CreateStreamFooterViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, so the footer layout
    // must contain both ids.
    target.vgItem = Utils.findRequiredViewAsType(source, R.id.fragment_create_streamer_add_item, "field 'vgItem'", ViewGroup.class);
    // add_stream is assigned here as well, even though the holder declares it with the framework's
    // own annotation rather than BindView.
    target.add_stream = Utils.findRequiredViewAsType(source, R.id.cl_add_stream, "field 'add_stream'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    CreateStreamFooterViewHolder target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vgItem = null;
    target.add_stream = null;
  }
}
