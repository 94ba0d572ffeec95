/*
 * Hosts a PerformSceneFragment in cl_create_stream for one panel button. initIntent reads the
 * panel serial and button id and gives the serial to the view model. onCreate passes both to the
 * fragment as arguments. The dark theme is applied in initViews and again on each resume.
 */
package com.tellevan.stellarhome.device.detail.panel.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.device.detail.panel.view.fragment.PerformSceneFragment;
import com.tellevan.stellarhome.device.detail.panel.viewmodel.PanelViewModel;

@ViewInject(rootLayoutId = R.layout.activity_common_layout)
public class PerformSceneActivity extends BaseActivity {
    PanelViewModel panelViewModel;

    String deviceSn;
    int buttonId;

    @Override
    protected boolean isFitSystemWindow() {
        return true;
    }

    @Override
    protected void initViewObservers() {

    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        // Set to -1 when the launching intent has no PanelButtonId.
        buttonId = intent.getIntExtra("PanelButtonId", -1);
        deviceSn = intent.getStringExtra("deviceSn");
        panelViewModel.initDeviceSn(deviceSn);
    }

    @Override
    protected void initViews() {
        setDarkTheme(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PerformSceneFragment performSceneFragment = new PerformSceneFragment();
        // The arguments carry the deviceSn and buttonId field values as they stand after
        // super.onCreate, under the same keys the intent used.
        Bundle bundle = new Bundle();
        bundle.putString("deviceSn", deviceSn);
        bundle.putInt("PanelButtonId", buttonId);
        performSceneFragment.setArguments(bundle);
        mFragmentSwitch.pushContentFragment(performSceneFragment, R.id.cl_create_stream);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setDarkTheme(true);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
