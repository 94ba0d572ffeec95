/*
 * Finds CreateStreamViewHolder's five views in the row layout when constructed and nulls them all
 * on unbind. Every lookup is required, so the layout must supply each id with a matching view
 * type, or construction fails with an exception naming the quoted field.
 */
package com.tellevan.stellarhome.device.detail.lightStream.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.tellevan.stellarhome.R;

public class CreateStreamViewHolder_ViewBinding implements Unbinder {
  private CreateStreamViewHolder target;

  public CreateStreamViewHolder_ViewBinding(CreateStreamViewHolder target, View source) {
    this.target = target;

    target.vgItem = Utils.findRequiredViewAsType(source, R.id.fragment_create_streamer_item, "field 'vgItem'", ViewGroup.class);
    target.tv_circle = Utils.findRequiredViewAsType(source, R.id.tv_circle, "field 'tv_circle'", TextView.class);
    target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
    // tv_time is bound to the tv_time_number id. The field name and id differ, so search by id
    // when editing the layout.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time_number, "field 'tv_time'", TextView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeLayout.class);
  }

  @Override
  public void unbind() {
    CreateStreamViewHolder target = this.target;
    // target is cleared before the fields, so this check trips on any repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all five fields releases the views. Any use of them in the holder after unbind will
    // throw a NullPointerException.
    target.vgItem = null;
    target.tv_circle = null;
    target.tv_percent = null;
    target.tv_time = null;
    target.swipe = null;
  }
}
