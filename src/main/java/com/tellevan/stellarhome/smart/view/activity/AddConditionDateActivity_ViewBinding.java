/*
 * ButterKnife binding that assigns the activity's seven row layouts and seven radio icons by id
 * from the given source view. unbind nulls the same fourteen fields and refuses a second call with
 * IllegalStateException.
 */
package com.tellevan.stellarhome.smart.view.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class AddConditionDateActivity_ViewBinding implements Unbinder {
  private AddConditionDateActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be
   * inflated.
   */
  public AddConditionDateActivity_ViewBinding(AddConditionDateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * No click listeners are attached here, so unbind has only fields to clear and keeps no view
   * references of its own.
   */
  public AddConditionDateActivity_ViewBinding(AddConditionDateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field if an id is absent from
    // the layout or the view is not of the given class, so every one of these ids must exist.
    target.one = Utils.findRequiredViewAsType(source, R.id.one, "field 'one'", ConstraintLayout.class);
    target.two = Utils.findRequiredViewAsType(source, R.id.two, "field 'two'", ConstraintLayout.class);
    target.three = Utils.findRequiredViewAsType(source, R.id.three, "field 'three'", ConstraintLayout.class);
    target.four = Utils.findRequiredViewAsType(source, R.id.four, "field 'four'", ConstraintLayout.class);
    target.five = Utils.findRequiredViewAsType(source, R.id.five, "field 'five'", ConstraintLayout.class);
    target.six = Utils.findRequiredViewAsType(source, R.id.six, "field 'six'", ConstraintLayout.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", ConstraintLayout.class);
    target.iv_one = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'iv_one'", ImageView.class);
    target.iv_two = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'iv_two'", ImageView.class);
    target.iv_three = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'iv_three'", ImageView.class);
    target.iv_four = Utils.findRequiredViewAsType(source, R.id.iv_four, "field 'iv_four'", ImageView.class);
    target.iv_five = Utils.findRequiredViewAsType(source, R.id.iv_five, "field 'iv_five'", ImageView.class);
    target.iv_six = Utils.findRequiredViewAsType(source, R.id.iv_six, "field 'iv_six'", ImageView.class);
    target.iv_day = Utils.findRequiredViewAsType(source, R.id.iv_day, "field 'iv_day'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddConditionDateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail the null check above.
    this.target = null;

    target.one = null;
    target.two = null;
    target.three = null;
    target.four = null;
    target.five = null;
    target.six = null;
    target.day = null;
    target.iv_one = null;
    target.iv_two = null;
    target.iv_three = null;
    target.iv_four = null;
    target.iv_five = null;
    target.iv_six = null;
    target.iv_day = null;
  }
}
