/*
 * Connects the @BindView fields of SceneExecutionsViewHolder to its views. The constructor looks
 * up each id in source and assigns it, and unbind sets every field back to null so the holder
 * keeps no views.
 */
package com.tellevan.stellarhome.scene.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.tellevan.stellarhome.R;

public class SceneExecutionsViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; it is null after unbind.
   */
  private SceneExecutionsViewHolder target;

  public SceneExecutionsViewHolder_ViewBinding(SceneExecutionsViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field if the id is missing
    // from source or the view has another type, so binding fails at once rather than leaving a
    // null field.
    target.item_layout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'item_layout'", CardView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeLayout.class);
    target.device_icon = Utils.findRequiredViewAsType(source, R.id.device_icon, "field 'device_icon'", ImageView.class);
    target.action_1 = Utils.findRequiredViewAsType(source, R.id.action_name_1, "field 'action_1'", TextView.class);
    target.action_2 = Utils.findRequiredViewAsType(source, R.id.action_name_2, "field 'action_2'", TextView.class);
    target.action_3 = Utils.findRequiredViewAsType(source, R.id.action_name_3, "field 'action_3'", TextView.class);
    target.action_4 = Utils.findRequiredViewAsType(source, R.id.action_name_4, "field 'action_4'", TextView.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", TextView.class);
    target.goto_iocn = Utils.findRequiredViewAsType(source, R.id.goto_iocn, "field 'goto_iocn'", ImageView.class);
    target.btn_drag_del = Utils.findRequiredViewAsType(source, R.id.btn_drag_del, "field 'btn_drag_del'", CardView.class);
  }

  @Override
  public void unbind() {
    SceneExecutionsViewHolder target = this.target;
    // unbind may run only once per binding; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_layout = null;
    target.swipe = null;
    target.device_icon = null;
    target.action_1 = null;
    target.action_2 = null;
    target.action_3 = null;
    target.action_4 = null;
    target.category = null;
    target.goto_iocn = null;
    target.btn_drag_del = null;
  }
}
