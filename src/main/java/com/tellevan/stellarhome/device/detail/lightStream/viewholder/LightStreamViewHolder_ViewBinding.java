/*
 * Binds LightStreamViewHolder's four views from its row layout at construction and releases them
 * on unbind. The holder can only call showData safely between those two points.
 */
package com.tellevan.stellarhome.device.detail.lightStream.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class LightStreamViewHolder_ViewBinding implements Unbinder {
  private LightStreamViewHolder target;

  public LightStreamViewHolder_ViewBinding(LightStreamViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws, with the quoted
    // field name in the message.
    target.vgItem = Utils.findRequiredViewAsType(source, R.id.fragment_light_streamer_item, "field 'vgItem'", ViewGroup.class);
    target.icon_more = Utils.findRequiredViewAsType(source, R.id.icon_more, "field 'icon_more'", ImageView.class);
    // bg_stream comes from iv_bg_stream and stream_type from tv_stream_type. The field names
    // differ from the ids.
    target.bg_stream = Utils.findRequiredViewAsType(source, R.id.iv_bg_stream, "field 'bg_stream'", ImageView.class);
    target.stream_type = Utils.findRequiredViewAsType(source, R.id.tv_stream_type, "field 'stream_type'", TextView.class);
  }

  @Override
  public void unbind() {
    LightStreamViewHolder target = this.target;
    // Clearing target before nulling the fields makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vgItem = null;
    target.icon_more = null;
    target.bg_stream = null;
    target.stream_type = null;
  }
}
