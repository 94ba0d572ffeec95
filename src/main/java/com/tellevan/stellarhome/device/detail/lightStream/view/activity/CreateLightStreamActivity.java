/*
 * Hosts the stream-creation screen by placing a CreateStreamFragment in the cl_create_stream
 * container of the common layout, and closes itself on back press.
 */
package com.tellevan.stellarhome.device.detail.lightStream.view.activity;

import android.os.Bundle;

import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.device.detail.lightStream.view.fragment.CreateStreamFragment;

@ViewInject(rootLayoutId = R.layout.activity_common_layout)
public class CreateLightStreamActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new fragment is created on every onCreate, including when the activity is recreated
        // after a configuration change.
        mFragmentSwitch.pushContentFragment(new CreateStreamFragment(), R.id.cl_create_stream);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected boolean isFitSystemWindow() {
        return false;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initViewObservers() {
    }
}
