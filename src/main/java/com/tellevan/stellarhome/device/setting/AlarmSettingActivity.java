/*
 * Settings screen with two switches that turn a device's fall-down alarm and
 * vital-sign-disappearance alarm on or off. The device serial number comes from the "deviceSn"
 * intent extra. Each switch click sends the switch's checked state after the click to
 * DeviceViewModel for that serial number.
 */
package com.tellevan.stellarhome.device.setting;

import android.content.Intent;

import butterknife.BindView;

import com.kyleduo.switchbutton.SwitchButton;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.data.UserInfo;
import com.tellevan.stellarhome.device.viewmodel.DeviceViewModel;
import com.tellevan.stellarhome.mine.viewmodel.MineViewModel;

@ViewInject(rootLayoutId = R.layout.activity_alarm_setting)
public class AlarmSettingActivity extends BaseActivity {
    @BindView(R.id.btn_alarm_by_vital_signs)
    SwitchButton btnAlarmByVitalSigns;
    @BindView(R.id.btn_alarm_by_fall_down)
    SwitchButton btnAlarmByFallDown;
    MineViewModel mineViewModel;
    DeviceViewModel deviceViewModel;

    /**
     * Set from the intent and passed unchanged to both alarm requests.
     */
    String deviceSn;

    @Override
    protected void initIntent(Intent intent) {
        deviceSn = intent.getStringExtra("deviceSn");
    }

    @Override
    protected void initViews() {
        setDarkTheme(true);
    }

    @Override
    protected void initViewObservers() {

    }
    /**
     * Sends true when the fall-down switch ends up checked after the click and false otherwise.
     */
    @OnClick(R.id.btn_alarm_by_fall_down)
    void btnReceiveMsgByPhone() {
        UserInfo userInfo = mineViewModel.getMainData();
        if (btnAlarmByFallDown.isChecked()) {
            deviceViewModel.requestFallDownAlarm(deviceSn,true);
        } else {
            deviceViewModel.requestFallDownAlarm(deviceSn,false);
        }
    }
    /**
     * Sends the vital-sign-disappearance switch's checked state after the click as the requested
     * alarm setting.
     */
    @OnClick(R.id.btn_alarm_by_vital_signs)
    void btnReceiveMsgByEmail() {
        UserInfo userInfo = mineViewModel.getMainData();
        if (btnAlarmByVitalSigns.isChecked()) {
            deviceViewModel.requestVitalSignDisappearAlarm(deviceSn,true);
        } else {
            deviceViewModel.requestVitalSignDisappearAlarm(deviceSn,false);
        }
    }
    @OnClick(R.id.iv_activity_back)
    void iv_activity_back() {
        finish();
    }

}
