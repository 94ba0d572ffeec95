/*
 * Binds the fragment's view fields to their layout views and later releases them. The constructor
 * looks up each id in the inflated view and casts it to the field's type. unbind sets the same
 * fields back to null and allows only one release.
 */
package com.tellevan.stellarhome.device.detail.light.palette;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gcssloop.widget.ArcSeekBar;
import com.tellevan.stellarhome.R;

public class ColorCCTFragment_ViewBinding implements Unbinder {
    private ColorCCTFragment target;

    /**
     * Each lookup is required, so an id missing from the layout or a view of the wrong type fails
     * here, with the field name in the message.
     */
    public ColorCCTFragment_ViewBinding(ColorCCTFragment target, View source) {
        this.target = target;

        target.rlRadioGroup = Utils.findRequiredViewAsType(source, R.id.rl_radio_group, "field 'rlRadioGroup'", RelativeLayout.class);
        target.mArcSeekBar = Utils.findRequiredViewAsType(source, R.id.control_arc_seek_bar, "field 'mArcSeekBar'", ArcSeekBar.class);
        target.tvModeValue = Utils.findRequiredViewAsType(source, R.id.tv_mode_value, "field 'tvModeValue'", TextView.class);
        target.ivModeSwitcher = Utils.findRequiredViewAsType(source, R.id.iv_mode_switcher, "field 'ivModeSwitcher'", ImageView.class);
        target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", ConstraintLayout.class);
        target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup_cct_picker, "field 'radiogroup'", RadioGroup.class);
        target.groupCct0 = Utils.findRequiredViewAsType(source, R.id.group_cct_0, "field 'groupCct0'", RadioButton.class);
        target.groupCct1 = Utils.findRequiredViewAsType(source, R.id.group_cct_1, "field 'groupCct1'", RadioButton.class);
        target.groupCct2 = Utils.findRequiredViewAsType(source, R.id.group_cct_2, "field 'groupCct2'", RadioButton.class);
        target.groupCct3 = Utils.findRequiredViewAsType(source, R.id.group_cct_3, "field 'groupCct3'", RadioButton.class);
        target.groupCct4 = Utils.findRequiredViewAsType(source, R.id.group_cct_4, "field 'groupCct4'", RadioButton.class);
    }

    /**
     * A second call throws, because target is cleared on the first. Nulling the fields stops the
     * fragment from holding views after their layout is gone.
     */
    @Override
    public void unbind() {
        ColorCCTFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlRadioGroup = null;
        target.mArcSeekBar = null;
        target.tvModeValue = null;
        target.ivModeSwitcher = null;
        target.root_layout = null;
        target.radiogroup = null;
        target.groupCct0 = null;
        target.groupCct1 = null;
        target.groupCct2 = null;
        target.groupCct3 = null;
        target.groupCct4 = null;
    }
}
