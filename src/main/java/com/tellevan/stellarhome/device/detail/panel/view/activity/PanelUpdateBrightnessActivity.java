/*
 * Hosts the brightness editor for one panel button. It reads the panel serial, button id, group,
 * room and starting brightness from the launching intent and hands the serial to the view model.
 * It then puts a PanelUpdateBrightnessFragment built from those values into layout_content.
 * entryActivity writes the same extra keys that initIntent reads.
 */
package com.tellevan.stellarhome.device.detail.panel.view.activity;

import android.content.Context;
import android.content.Intent;

import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.device.detail.panel.view.fragment.PanelUpdateBrightnessFragment;
import com.tellevan.stellarhome.device.detail.panel.viewmodel.PanelViewModel;

/**
 * 修改亮度
 */
@ViewInject(rootLayoutId = R.layout.fragment_control_device_detail_bright)
public class PanelUpdateBrightnessActivity extends BaseActivity {
    PanelViewModel panelViewModel;
    int buttonId;
    String panelDeviceSn;
    String lightDeviceSn;
    int posi;
    int room;
    int bright;

    @Override
    protected boolean isFitSystemWindow() {
        return false;
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        // Missing extras fall back to -1 for button, group and room, and to 50 for brightness.
        buttonId = intent.getIntExtra("panelBtnIndex", -1);
        panelDeviceSn = intent.getStringExtra("deviceSn");
        posi = intent.getIntExtra("groupId", -1);
        room = intent.getIntExtra("room", -1);
        bright = intent.getIntExtra("brightness", 50);
        panelViewModel.initDeviceSn(panelDeviceSn);
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void initViewObservers() {
        // The fragment is built here from the fields, so it sees the values initIntent stored.
        PanelUpdateBrightnessFragment panelUpdateBrightnessFragment = new PanelUpdateBrightnessFragment(buttonId, panelDeviceSn, posi, lightDeviceSn, bright, room);
        mFragmentSwitch.pushContentFragment(panelUpdateBrightnessFragment, R.id.layout_content);
    }

    /**
     * The posi argument travels under the groupId key and comes back into posi in initIntent.
     */
    public static void entryActivity(Context context, String sn, int buttonId, int posi, int bright, int room) {
        Intent intent = new Intent(context, PanelUpdateBrightnessActivity.class);
        intent.putExtra("deviceSn", sn);
        intent.putExtra("panelBtnIndex", buttonId);
        intent.putExtra("groupId", posi);
        intent.putExtra("room", room);
        intent.putExtra("brightness", bright);
        context.startActivity(intent);
    }

    /**
     * Exposes this screen's view model to other classes.
     */
    public PanelViewModel getPanelViewModel() {
        return panelViewModel;
    }
}
