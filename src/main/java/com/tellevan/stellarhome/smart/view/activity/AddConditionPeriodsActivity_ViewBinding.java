/*
 * Butter Knife binding for AddConditionPeriodsActivity: the constructor looks up the time label,
 * repeat label and confirm button as required TextViews in the given view, or in the window's
 * decor view, and assigns them to the activity's fields; unbind clears those fields again.
 */
package com.tellevan.stellarhome.smart.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;

public class AddConditionPeriodsActivity_ViewBinding implements Unbinder {
  private AddConditionPeriodsActivity target;

  @UiThread
  public AddConditionPeriodsActivity_ViewBinding(AddConditionPeriodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddConditionPeriodsActivity_ViewBinding(AddConditionPeriodsActivity target, View source) {
    this.target = target;

    target.tv_picker_time = Utils.findRequiredViewAsType(source, R.id.tv_picker_time, "field 'tv_picker_time'", TextView.class);
    target.tv_repeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tv_repeat'", TextView.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddConditionPeriodsActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_picker_time = null;
    target.tv_repeat = null;
    target.btn_confirm = null;
  }
}
