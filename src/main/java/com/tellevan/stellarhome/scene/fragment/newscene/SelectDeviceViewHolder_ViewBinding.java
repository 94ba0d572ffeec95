/*
 * Butter Knife binding for SelectDeviceViewHolder: the constructor finds the card and the two text
 * views in the row layout and stores them in the holder's fields. unbind clears them and may run
 * only once.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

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

    target.item_layout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'item_layout'", CardView.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.action_name, "field 'deviceName'", TextView.class);
    // The holder's deviceIsOnline field is bound to the view with id device_name, while deviceName
    // above gets the view with id action_name.
    target.deviceIsOnline = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceIsOnline'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectDeviceViewHolder target = this.target;
    // Throws on a second unbind, since the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_layout = null;
    target.deviceName = null;
    target.deviceIsOnline = null;
  }
}
