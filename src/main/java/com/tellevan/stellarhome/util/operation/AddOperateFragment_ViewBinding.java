/*
 * ButterKnife binder for AddOperateFragment: the constructor resolves the three row cards and
 * three arrow icons from the inflated layout into the fragment's fields, and unbind nulls them
 * again. judgeAvailable writes to these views, so it can only work between binding and unbind.
 */
package com.tellevan.stellarhome.util.operation;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class AddOperateFragment_ViewBinding implements Unbinder {
  private AddOperateFragment target;

  @UiThread
  public AddOperateFragment_ViewBinding(AddOperateFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or holds another view type, so a layout change fails
    // at bind time instead of later.
    target.itemLayout1 = Utils.findRequiredViewAsType(source, R.id.item_layout_1, "field 'itemLayout1'", CardView.class);
    target.itemLayout2 = Utils.findRequiredViewAsType(source, R.id.item_layout_2, "field 'itemLayout2'", CardView.class);
    target.itemLayout3 = Utils.findRequiredViewAsType(source, R.id.item_layout_3, "field 'itemLayout3'", CardView.class);
    target.gotoIcon1 = Utils.findRequiredViewAsType(source, R.id.goto_icon_1, "field 'gotoIcon1'", ImageView.class);
    target.gotoIcon2 = Utils.findRequiredViewAsType(source, R.id.goto_icon_2, "field 'gotoIcon2'", ImageView.class);
    target.gotoIcon3 = Utils.findRequiredViewAsType(source, R.id.goto_icon_3, "field 'gotoIcon3'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddOperateFragment target = this.target;
    // Calling unbind twice throws.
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
