/*
 * Binds and releases SearchViewHolder's five view fields. The constructor finds each one by id in
 * the row's root view and stores it in the holder, and unbind sets them all back to null, so the
 * holder no longer refers to those views.
 */
package com.tellevan.stellarhome.device.adddevice.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class SearchViewHolder_ViewBinding implements Unbinder {
  private SearchViewHolder target;

  @UiThread
  public SearchViewHolder_ViewBinding(SearchViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if source lacks its id or the view there is of another type, naming the
    // quoted field in the message. Ids and field names differ; for example, deviceName binds
    // action_name.
    target.item_layout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'item_layout'", CardView.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.action_name, "field 'deviceName'", TextView.class);
    target.deviceTypeNane = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceTypeNane'", TextView.class);
    target.mImageViewIcon = Utils.findRequiredViewAsType(source, R.id.device_icon, "field 'mImageViewIcon'", ImageView.class);
    target.mActionType = Utils.findRequiredViewAsType(source, R.id.action_type, "field 'mActionType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchViewHolder target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_layout = null;
    target.deviceName = null;
    target.deviceTypeNane = null;
    target.mImageViewIcon = null;
    target.mActionType = null;
  }
}
