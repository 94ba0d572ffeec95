/*
 * Holds the color editing screen for one panel button. initIntent reads the serial, button id,
 * group, room and light traits, and passes the serial to the view model. Helpers build CCT or RGB
 * executions, kept in the execution field, and send previews either to one room's lights or to the
 * preview lights. The back arrow, system back and the confirm button all just close the screen.
 */
package com.tellevan.stellarhome.device.detail.panel.view.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.data.action.execution.ColorCCTExecution;
import com.tellevan.stellarhome.data.action.execution.ColorRGBExecution;
import com.tellevan.stellarhome.data.action.execution.Execution;
import com.tellevan.stellarhome.device.detail.panel.viewmodel.PanelViewModel;

import java.io.Serializable;
import java.util.Set;

/**
 * 修改色温
 */
@ViewInject(rootLayoutId = R.layout.fragment_control_device_detail_color)
public class PanelUpdateColorActivity extends BaseActivity {
    PanelViewModel panelViewModel;
    int buttonId;
    String panelDeviceSn;
    String lightDeviceSn;
    int posi;
    int room;
    Set<String> traits;
    Execution execution;
    @BindView(R.id.tv_angle)
    TextView tv_angle;
    @BindView(R.id.img_group)
    ImageView img_group;

    @Override
    protected boolean isFitSystemWindow() {
        return false;
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        // Missing extras give -1 for button, group and room, and null traits.
        buttonId = intent.getIntExtra("panelBtnIndex", -1);
        panelDeviceSn = intent.getStringExtra("deviceSn");
        posi = intent.getIntExtra("groupId", -1);
        room = intent.getIntExtra("room", -1);
        // Unchecked cast of the serialized set; the caller must have put a Set<String> under
        // traits.
        traits = (Set<String>) intent.getSerializableExtra("traits");
        panelViewModel.initDeviceSn(panelDeviceSn);
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick(R.id.img_back)
    void img_back(){
        finish();
    }

    @OnClick(R.id.btn_comfirm)
    void btn_comfirm() {
        finish();
    }

    @Override
    protected void initViewObservers() {

    }

    /**
     * Replaces the execution field with a new color-temperature execution and returns that same
     * object.
     */
    private Execution makeCCTExecution(int temperature) {
        execution = new ColorCCTExecution(temperature);
        return execution;
    }

    /**
     * Same as makeCCTExecution, for an RGB value.
     */
    private Execution makeRGBExecution(int rgb) {
        execution = new ColorRGBExecution(rgb);
        return execution;
    }

    /**
     * A room of 0 or more previews on that room's lights. A room of -1, the default when the extra
     * is absent, goes to the preview lights instead.
     */
    private void previewRGB(int rgb) {
        if (room >= 0) {
            panelViewModel.changeLightRGB(room, rgb);
        } else {
            panelViewModel.onChangePreviewLightsRGB(rgb);
        }

    }

    /**
     * Same room rule as previewRGB, applied to a color temperature.
     */
    private void previewCCT(int temperature) {
        if (room >= 0) {
            panelViewModel.changeLightCCT(room, temperature);
        } else {
            panelViewModel.onChangePreviewLightsCCT(temperature);
        }
    }

    public static void entryActivity(Context context, String sn, int buttonId, int posi, int room, Set<String> traits) {
        Intent intent = new Intent(context, PanelUpdateColorActivity.class);
        intent.putExtra("deviceSn", sn);
        intent.putExtra("panelBtnIndex", buttonId);
        intent.putExtra("groupId", posi);
        intent.putExtra("room", room);
        // The cast throws ClassCastException unless the set's class is Serializable, as HashSet
        // is.
        intent.putExtra("traits", (Serializable) traits);
        context.startActivity(intent);
    }
}
