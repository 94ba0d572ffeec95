/*
 * Binds the picker's views from the inflated layout into the fragment's fields and clears them
 * again. The constructor looks up each id and fails if a view is missing or of the wrong type. It
 * gathers the three radio buttons into one array. unbind nulls the same fields and may be called
 * only once.
 */
package com.tellevan.stellarhome.device.detail.light.palette;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gcssloop.widget.ArcSeekBar;
import com.tellevan.stellarhome.R;

public class ColorBLECCTFragment_ViewBinding implements Unbinder {
    private ColorBLECCTFragment target;

    public ColorBLECCTFragment_ViewBinding(ColorBLECCTFragment target, View source) {
        this.target = target;

        target.mArcSeekBar = Utils.findRequiredViewAsType(source, R.id.control_arc_seek_bar, "field 'mArcSeekBar'", ArcSeekBar.class);
        target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radiogroup'", RadioGroup.class);
        target.tvSceneValue1 = Utils.findRequiredViewAsType(source, R.id.tv_scene_value1, "field 'tvSceneValue1'", TextView.class);
        target.tvSceneValue2 = Utils.findRequiredViewAsType(source, R.id.tv_scene_value2, "field 'tvSceneValue2'", TextView.class);
        // The array keeps the order radiobutton1, radiobutton2, radiobutton3, matching the preset
        // indexes in the fragment.
        target.mRadioButton = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.radiobutton1, "field 'mRadioButton'", RadioButton.class), Utils.findRequiredViewAsType(source, R.id.radiobutton2, "field 'mRadioButton'", RadioButton.class), Utils.findRequiredViewAsType(source, R.id.radiobutton3, "field 'mRadioButton'", RadioButton.class));
    }

    @Override
    public void unbind() {
        ColorBLECCTFragment target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target first makes any later unbind call fail at the check above.
        this.target = null;

        target.mArcSeekBar = null;
        target.radiogroup = null;
        target.tvSceneValue1 = null;
        target.tvSceneValue2 = null;
        target.mRadioButton = null;
    }
}
