/*
 * Opens a brightness screen for a list of light devices. entryActivity stores the list in a static
 * field and then starts the activity. initViewObservers later passes that list to the fragment it
 * pushes into the content container.
 */
package com.tellevan.stellarhome.scene.activity;

import android.content.Context;
import android.content.Intent;

import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.scene.fragment.PreviewBrightnessFragment;

import java.util.List;

@ViewInject(rootLayoutId = R.layout.fragment_control_device_detail_bright)
public class PreviewBrightnessActivity extends BaseActivity {

    /**
     * The caller's list is held as given, not copied, so changes the caller makes to it later
     * reach the fragment.
     */
    static List<LightDevice> tellevanDeviceList;

    @Override
    protected void initViewObservers() {
        PreviewBrightnessFragment mFragment = new PreviewBrightnessFragment(tellevanDeviceList);
        mFragmentSwitch.pushContentFragment(mFragment, R.id.layout_content);
    }

    public static void entryActivity(Context context, List<LightDevice> deviceList) {
        // The list must be stored before startActivity, because the new activity reads it once it
        // starts.
        tellevanDeviceList = deviceList;
        Intent intent = new Intent(context, PreviewBrightnessActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected boolean isFitSystemWindow() {
        return false;
    }
}
