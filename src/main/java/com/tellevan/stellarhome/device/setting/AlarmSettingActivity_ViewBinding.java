/*
 * ButterKnife view binding that looks up the activity's two alarm switches in its layout and
 * assigns them to the activity's fields, then nulls those fields again on unbind.
 */
package com.tellevan.stellarhome.device.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.tellevan.stellarhome.R;

public class AlarmSettingActivity_ViewBinding implements Unbinder {
  private AlarmSettingActivity target;

  /**
   * Uses the window's decor view as the root in which both switch ids are searched.
   */
  public AlarmSettingActivity_ViewBinding(AlarmSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws if an id is absent from the layout or the view is not a
   * SwitchButton.
   */
  public AlarmSettingActivity_ViewBinding(AlarmSettingActivity target, View source) {
    this.target = target;

    target.btnAlarmByVitalSigns = Utils.findRequiredViewAsType(source, R.id.btn_alarm_by_vital_signs, "field 'btnAlarmByVitalSigns'", SwitchButton.class);
    target.btnAlarmByFallDown = Utils.findRequiredViewAsType(source, R.id.btn_alarm_by_fall_down, "field 'btnAlarmByFallDown'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    AlarmSettingActivity target = this.target;
    // A second unbind fails here because the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAlarmByVitalSigns = null;
    target.btnAlarmByFallDown = null;
  }
}
