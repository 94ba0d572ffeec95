/*
 * Binds the RGB fragment's picker, radio group and switcher icon by id, failing during binding if
 * one is missing or of another type. unbind nulls these fields, and a second call throws
 * IllegalStateException.
 */
package com.tellevan.stellarhome.util.selector;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gcssloop.color_picker.ColorPicker;
import com.tellevan.stellarhome.R;

public class GroupColorRGBFragment_ViewBinding implements Unbinder {
  private GroupColorRGBFragment target;

  public GroupColorRGBFragment_ViewBinding(GroupColorRGBFragment target, View source) {
    this.target = target;

    target.mColorPicker = Utils.findRequiredViewAsType(source, R.id.control_color_picker, "field 'mColorPicker'", ColorPicker.class);
    target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup_color_picker, "field 'radiogroup'", RadioGroup.class);
    target.ivModeSwitcher = Utils.findRequiredViewAsType(source, R.id.iv_mode_switcher, "field 'ivModeSwitcher'", ImageView.class);
  }

  @Override
  public void unbind() {
    GroupColorRGBFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mColorPicker = null;
    target.radiogroup = null;
    target.ivModeSwitcher = null;
  }
}
