/*
 * Hosts AccessDeviceFragment in the fg_content container with the dark theme on. Both the
 * on-screen back control and the system back key close the screen.
 */
package com.tellevan.stellarhome.device.adddevice.view;

import android.os.Bundle;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;

@ViewInject(rootLayoutId = R.layout.activity_access_device)
public class AccessDeviceActivity extends BaseActivity {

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
        mFragmentSwitch.pushContentFragment(new AccessDeviceFragment(),R.id.fg_content);
    }

    @OnClick(R.id.ll_btn_back)
    @Override
    public void onBackPressed() {
        // Calls finish directly instead of the default back handling, so the activity closes at
        // once rather than popping a fragment first.
        finish();
    }
}
