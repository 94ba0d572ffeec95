/*
 * Shows one of three step editors, chosen by the string extra "Tag": bright, color and cct map to
 * IncreaseBrightFragment, IncreaseColorFragment and IncreaseCctFragment in the cl_stream_settings
 * container. The dialog callbacks in CreateStreamFragment send exactly these three tags.
 */
package com.tellevan.stellarhome.device.detail.lightStream.view.activity;

import android.os.Bundle;

import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.device.detail.lightStream.view.fragment.IncreaseBrightFragment;
import com.tellevan.stellarhome.device.detail.lightStream.view.fragment.IncreaseCctFragment;
import com.tellevan.stellarhome.device.detail.lightStream.view.fragment.IncreaseColorFragment;

@ViewInject(rootLayoutId = R.layout.activity_stream_settings)
public class LightStreamIncreaseActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must supply the Tag extra, because switching on a null String throws
        // NullPointerException.
        String type = getIntent().getStringExtra("Tag");
        switchToFragment(type);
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
     * Matching is exact and case-sensitive, so a value such as "Bright" pushes no fragment and
     * leaves the container empty.
     */
    private void switchToFragment(String type) {
        switch (type) {
            case "bright":
                mFragmentSwitch.pushContentFragment(new IncreaseBrightFragment(), R.id.cl_stream_settings);
                break;
            case "color":
                mFragmentSwitch.pushContentFragment(new IncreaseColorFragment(), R.id.cl_stream_settings);
                break;
            case "cct":
                mFragmentSwitch.pushContentFragment(new IncreaseCctFragment(), R.id.cl_stream_settings);
                break;
        }
    }
}
