/*
 * Connects each view field of SceneNoDelExecutionsViewHolder to the view with the matching id
 * inside the row's root view, and later clears those fields again. The device_count field is tied
 * to the device_name id.
 */
package com.tellevan.stellarhome.scene.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class SceneNoDelExecutionsViewHolder_ViewBinding implements Unbinder {
  private SceneNoDelExecutionsViewHolder target;

  public SceneNoDelExecutionsViewHolder_ViewBinding(SceneNoDelExecutionsViewHolder target,
      View source) {
    // The target is kept so unbind can null the same holder's fields.
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the quoted text names the field in that message.
    target.item_layout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'item_layout'", CardView.class);
    target.device_icon = Utils.findRequiredViewAsType(source, R.id.device_icon, "field 'device_icon'", ImageView.class);
    target.action_name_1 = Utils.findRequiredViewAsType(source, R.id.action_name_1, "field 'action_name_1'", TextView.class);
    target.action_name_2 = Utils.findRequiredViewAsType(source, R.id.action_name_2, "field 'action_name_2'", TextView.class);
    target.action_name_3 = Utils.findRequiredViewAsType(source, R.id.action_name_3, "field 'action_name_3'", TextView.class);
    target.action_name_4 = Utils.findRequiredViewAsType(source, R.id.action_name_4, "field 'action_name_4'", TextView.class);
    target.device_count = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'device_count'", TextView.class);
    target.goto_iocn = Utils.findRequiredViewAsType(source, R.id.goto_iocn, "field 'goto_iocn'", ImageView.class);
  }

  @Override
  public void unbind() {
    SceneNoDelExecutionsViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.item_layout = null;
    target.device_icon = null;
    target.action_name_1 = null;
    target.action_name_2 = null;
    target.action_name_3 = null;
    target.action_name_4 = null;
    target.device_count = null;
    target.goto_iocn = null;
  }
}
