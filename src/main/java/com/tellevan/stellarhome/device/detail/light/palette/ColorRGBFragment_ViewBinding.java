/*
 * Links the fragment's three bound view fields to views found by id in the inflated layout, and
 * releases them on unbind. The constructor fails if a required view is missing or has the wrong
 * type. unbind sets each field to null and throws if it is called a second time.
 */
package com.tellevan.stellarhome.device.detail.light.palette;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gcssloop.color_picker.ColorPicker;
import com.tellevan.stellarhome.R;

public class ColorRGBFragment_ViewBinding implements Unbinder {
    private ColorRGBFragment target;

    public ColorRGBFragment_ViewBinding(ColorRGBFragment target, View source) {
        this.target = target;

        target.mColorPicker = Utils.findRequiredViewAsType(source, R.id.control_color_picker, "field 'mColorPicker'", ColorPicker.class);
        target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup_color_picker, "field 'radiogroup'", RadioGroup.class);
        target.ivModeSwitcher = Utils.findRequiredViewAsType(source, R.id.iv_mode_switcher, "field 'ivModeSwitcher'", ImageView.class);
    }

    @Override
    public void unbind() {
        ColorRGBFragment target = this.target;
        // Clearing target first makes any later unbind call fail here rather than clear the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mColorPicker = null;
        target.radiogroup = null;
        target.ivModeSwitcher = null;
    }
}
