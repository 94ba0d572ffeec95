/*
 * Hosts the brightness picker. It reads the room id, the device id list and the starting
 * brightness from the launching intent, then hands them, with the intent itself, to a
 * UtilBrightnessFragment, which fills that intent in as the result.
 */
package com.tellevan.stellarhome.util.selector;

import android.content.Intent;

import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;

import java.util.List;

@ViewInject(rootLayoutId = R.layout.fragment_control_device_detail_bright)
public class UtilBrightnessActivity extends BaseActivity {
    int room;
    Intent intent;
    List<String> deviceSet;
    int bright;



    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        this.intent = intent;
        // -1 marks that no room was given; brightness defaults to 50 when the extra is absent.
        room = intent.getIntExtra("room", -1);
        deviceSet  = intent.getStringArrayListExtra("deviceSet");
        bright  = intent.getIntExtra("brightness",50);

    }



    @Override
    public void onBackPressed() {
        // Back returns result code 30 with no data intent.
        setResult(30, null);
        finish();
    }

    @Override
    protected void initViewObservers() {
        UtilBrightnessFragment utilBrightnessFragment = new UtilBrightnessFragment(intent,bright,room,deviceSet);
        mFragmentSwitch.pushContentFragment(utilBrightnessFragment, R.id.layout_content);
    }

    @Override
    protected boolean isFitSystemWindow() {
        return false;
    }

    @Override
    protected void initViews() {

    }
}
