/*
 * Opens the settings page for one stream colour type, read from the "TypeOfStreamColor" extra. The
 * values single, colorful and bicolor select StreamSingleSettingsFragment,
 * StreamColorfulSettingsFragment and StreamBicolorSettingsFragment, which go into the
 * cl_stream_settings container of the activity_stream_settings layout. A back press closes the
 * activity.
 */
package com.tellevan.stellarhome.device.detail.lightStream.view.activity;

import android.os.Bundle;

import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.device.detail.lightStream.view.fragment.StreamBicolorSettingsFragment;
import com.tellevan.stellarhome.device.detail.lightStream.view.fragment.StreamColorfulSettingsFragment;
import com.tellevan.stellarhome.device.detail.lightStream.view.fragment.StreamSingleSettingsFragment;

@ViewInject(rootLayoutId = R.layout.activity_stream_settings)
public class LightStreamSettingsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present, because switching on a null String throws
        // NullPointerException.
        String typeofStreamColor = getIntent().getStringExtra("TypeOfStreamColor");
        switchToFragment(typeofStreamColor);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initViewObservers() {

    }

    /**
     * Matching is exact and case-sensitive, so any other string pushes no fragment and the
     * container stays empty.
     */
    private void switchToFragment(String type) {
        switch (type) {
            case "single":
                mFragmentSwitch.pushContentFragment(new StreamSingleSettingsFragment(), R.id.cl_stream_settings);
                break;
            case "colorful":
                mFragmentSwitch.pushContentFragment(new StreamColorfulSettingsFragment(), R.id.cl_stream_settings);
                break;
            case "bicolor":
                mFragmentSwitch.pushContentFragment(new StreamBicolorSettingsFragment(), R.id.cl_stream_settings);
                break;
        }
    }
}
