/*
 * Binds the CCT fragment's ten view fields to views in the inflated layout by id, and unbind sets
 * them back to null. Each lookup is required and type-checked, so a layout that lacks one of these
 * ids, or holds a different view type, fails during binding instead of leaving a null field. After
 * unbind the fragment must not touch these views.
 */
package com.tellevan.stellarhome.util.selector;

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

public class GroupColorCCTFragment_ViewBinding implements Unbinder {
  private GroupColorCCTFragment target;

  public GroupColorCCTFragment_ViewBinding(GroupColorCCTFragment target, View source) {
    this.target = target;

    target.mArcSeekBar = Utils.findRequiredViewAsType(source, R.id.control_arc_seek_bar, "field 'mArcSeekBar'", ArcSeekBar.class);
    target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup_cct_picker, "field 'radiogroup'", RadioGroup.class);
    target.tvModeValue = Utils.findRequiredViewAsType(source, R.id.tv_mode_value, "field 'tvModeValue'", TextView.class);
    target.ivModeSwitcher = Utils.findRequiredViewAsType(source, R.id.iv_mode_switcher, "field 'ivModeSwitcher'", ImageView.class);
    target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", ConstraintLayout.class);
    target.groupCct0 = Utils.findRequiredViewAsType(source, R.id.group_cct_0, "field 'groupCct0'", RadioButton.class);
    target.rlRadioGroup = Utils.findRequiredViewAsType(source, R.id.rl_radio_group, "field 'rlRadioGroup'", RelativeLayout.class);
    target.groupCct1 = Utils.findRequiredViewAsType(source, R.id.group_cct_1, "field 'groupCct1'", RadioButton.class);
    target.groupCct2 = Utils.findRequiredViewAsType(source, R.id.group_cct_2, "field 'groupCct2'", RadioButton.class);
    target.groupCct3 = Utils.findRequiredViewAsType(source, R.id.group_cct_3, "field 'groupCct3'", RadioButton.class);
  }

  @Override
  public void unbind() {
    GroupColorCCTFragment target = this.target;
    // target is nulled before the fields are, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArcSeekBar = null;
    target.radiogroup = null;
    target.tvModeValue = null;
    target.ivModeSwitcher = null;
    target.root_layout = null;
    target.groupCct0 = null;
    target.rlRadioGroup = null;
    target.groupCct1 = null;
    target.groupCct2 = null;
    target.groupCct3 = null;
  }
}
