/*
 * Hosts the brightness editor for one panel-button action. entryActivity packs the panel serial,
 * button id, group position, brightness and room into extras. initIntent reads them back and
 * points the view model at the panel. initViewObservers then builds PanelAddBrightnessFragment
 * from those values and pushes it into layout_content. Back simply finishes the activity.
 */
package com.tellevan.stellarhome.device.detail.panel.view.activity;

import android.content.Context;
import android.content.Intent;

import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.device.detail.panel.view.fragment.PanelAddBrightnessFragment;
import com.tellevan.stellarhome.device.detail.panel.viewmodel.PanelViewModel;

@ViewInject(rootLayoutId = R.layout.fragment_control_device_detail_bright)
public class PanelAddBrightnessActivity extends BaseActivity{
    PanelViewModel panelViewModel;
    String panelDeviceSn;
    String lightDeviceSn;
    int buttonId;
    int posi;
    int room;
    int bright;

    @Override
    protected void initViews() {
    }

    @Override
    protected boolean isFitSystemWindow() {
        return false;
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        // Missing int extras fall back to -1, except brightness, which falls back to 50.
        buttonId = intent.getIntExtra("panelBtnIndex", -1);
        panelDeviceSn = intent.getStringExtra("deviceSn");
        posi = intent.getIntExtra("groupId", -1);
        room = intent.getIntExtra("room", -1);
        bright = intent.getIntExtra("brightness", 50);
        // panelViewModel must already be set when this runs, because it is called here directly.
        panelViewModel.initDeviceSn(panelDeviceSn);
    }

    @Override
    protected void initViewObservers() {

        // The fragment takes the values initIntent read from the extras, so it depends on
        // initIntent having run first.
        PanelAddBrightnessFragment panelAddBrightnessFragment = new PanelAddBrightnessFragment(buttonId,panelDeviceSn,posi,lightDeviceSn,bright,room);
        mFragmentSwitch.pushContentFragment(panelAddBrightnessFragment, R.id.layout_content);

    }

    public static void entryActivity(Context context, String deviceSn, int buttonId, int pos, int brightness,int room) {
        Intent intent = new Intent(context, PanelAddBrightnessActivity.class);
        intent.putExtra("deviceSn", deviceSn);
        intent.putExtra("panelBtnIndex", buttonId);
        intent.putExtra("groupId", pos);
        intent.putExtra("room",room);
        intent.putExtra("brightness",brightness);
        context.startActivity(intent);
    }
    @Override
    public void onBackPressed() {
        // Back closes the screen directly with no further handling.
        this.finish();
    }
    public PanelViewModel getPanelViewModel() {
        return panelViewModel;
    }
}
