/*
 * Settings screen that shows a layout for the device's location under a dark theme with a fixed
 * title, with the settings entry hidden and no data observed.
 */
package com.tellevan.stellarhome.device.setting;

import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;

@ViewInject(rootLayoutId = R.layout.activity_settings_address)
public class DeviceAddressActivity extends BaseActivity {
    @Override
    protected void initViews() {
        setDarkTheme(true);
        setActivitySettingVisible(false);
        setTitle("设备所在位置");
    }

    @Override
    protected void initViewObservers() {

    }

    @Override
    protected boolean isFitSystemWindow() {
        return false;
    }
}
