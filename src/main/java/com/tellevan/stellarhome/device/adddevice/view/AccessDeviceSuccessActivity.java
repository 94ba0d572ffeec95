/*
 * Shows the success step by hosting AccessDeviceSuccessFragment in fg_content with the dark theme
 * on. The back control and the system back key both finish it.
 */
package com.tellevan.stellarhome.device.adddevice.view;

import android.os.Bundle;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;

@ViewInject(rootLayoutId = R.layout.activity_access_success_device)
public class AccessDeviceSuccessActivity extends BaseActivity {

    @Override
    protected void initViews() {
        setDarkTheme(true);
    }

    @Override
    protected void initViewObservers() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentSwitch.pushContentFragment(new AccessDeviceSuccessFragment(),R.id.fg_content);
    }

    @OnClick(R.id.ll_btn_back)
    @Override
    public void onBackPressed() {
        // Skips the default back handling, so the activity closes at once rather than popping a
        // fragment first.
        finish();
    }
}
