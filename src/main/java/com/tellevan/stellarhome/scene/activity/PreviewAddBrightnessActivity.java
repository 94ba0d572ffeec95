/*
 * Opens a brightness screen for a single light device. entryActivity stores the device in a static
 * field and then starts the activity. When the screen starts, initViewObservers reads that field,
 * builds the fragment and pushes it into the content container.
 */
package com.tellevan.stellarhome.scene.activity;

import android.content.Context;
import android.content.Intent;

import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.scene.fragment.PreviewAddBrightnessFragment;

@ViewInject(rootLayoutId = R.layout.fragment_control_device_detail_bright)
public class PreviewAddBrightnessActivity extends BaseActivity {

    /**
     * Nothing here clears this field, so it keeps the last device handed in until the next
     * entryActivity call overwrites it.
     */
    static LightDevice tellevanDevice;

    @Override
    protected void initViewObservers() {
        PreviewAddBrightnessFragment mFragment = new PreviewAddBrightnessFragment(tellevanDevice);
        mFragmentSwitch.pushContentFragment(mFragment, R.id.layout_content);
    }

    public static void entryActivity(Context context, LightDevice device) {
        tellevanDevice = device;
        Intent intent = new Intent(context, PreviewAddBrightnessActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onBackPressed() {
        // Back closes the activity directly, without popping fragments first.
        finish();
    }

    @Override
    protected boolean isFitSystemWindow() {
        return false;
    }
}
