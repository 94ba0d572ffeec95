/*
 * Connects SceneAddOperateFragment's six view fields to the views with matching ids under a root
 * view, and clears them again. The constructor looks up each id in source and casts it to the
 * field's type; unbind nulls every field and the stored target.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class SceneAddOperateFragment_ViewBinding implements Unbinder {

  /**
   * Set in the constructor and cleared by unbind; null means the binding has already been
   * released.
   */
  private SceneAddOperateFragment target;

  public SceneAddOperateFragment_ViewBinding(SceneAddOperateFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // type, so the layout must contain all six views.
    target.itemLayout1 = Utils.findRequiredViewAsType(source, R.id.item_layout_1, "field 'itemLayout1'", CardView.class);
    target.itemLayout2 = Utils.findRequiredViewAsType(source, R.id.item_layout_2, "field 'itemLayout2'", CardView.class);
    target.itemLayout3 = Utils.findRequiredViewAsType(source, R.id.item_layout_3, "field 'itemLayout3'", CardView.class);
    target.gotoIcon1 = Utils.findRequiredViewAsType(source, R.id.goto_icon_1, "field 'gotoIcon1'", ImageView.class);
    target.gotoIcon2 = Utils.findRequiredViewAsType(source, R.id.goto_icon_2, "field 'gotoIcon2'", ImageView.class);
    target.gotoIcon3 = Utils.findRequiredViewAsType(source, R.id.goto_icon_3, "field 'gotoIcon3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneAddOperateFragment target = this.target;
    // A second unbind call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLayout1 = null;
    target.itemLayout2 = null;
    target.itemLayout3 = null;
    target.gotoIcon1 = null;
    target.gotoIcon2 = null;
    target.gotoIcon3 = null;
  }
}
