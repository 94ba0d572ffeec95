/*
 * Butter Knife binding for ExecutionDetailsFragment. The constructor looks up four views by id in
 * the inflated layout and assigns them to the fragment's fields, and findRequiredViewAsType throws
 * when a view is missing or has the wrong type. unbind nulls those fields again and may only run
 * once.
 */
package com.tellevan.stellarhome.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.widget.colorpicker.ColorPickerView;

public class ExecutionDetailsFragment_ViewBinding implements Unbinder {
  private ExecutionDetailsFragment target;

  public ExecutionDetailsFragment_ViewBinding(ExecutionDetailsFragment target, View source) {
    this.target = target;

    target.tv_angle = Utils.findRequiredViewAsType(source, R.id.tv_angle, "field 'tv_angle'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTitle'", TextView.class);
    target.img_group = Utils.findRequiredViewAsType(source, R.id.img_group, "field 'img_group'", ImageView.class);
    target.mColorPickerView = Utils.findRequiredViewAsType(source, R.id.colorpickerview, "field 'mColorPickerView'", ColorPickerView.class);
  }

  @Override
  public void unbind() {
    ExecutionDetailsFragment target = this.target;
    // A second unbind fails here because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_angle = null;
    target.mTitle = null;
    target.img_group = null;
    target.mColorPickerView = null;
  }
}
