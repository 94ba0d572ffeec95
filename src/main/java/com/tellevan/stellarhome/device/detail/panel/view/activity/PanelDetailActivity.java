/*
 * Shows a wall panel's detail screen. It lays out one to four button slots from the panel's button
 * count and marks each slot by whether its button has a scene, device or room function. The user
 * can then run a configured button or open its settings. initViews builds the slots and fills
 * mapButtonIdAndIcon. Each onResume asks the view model for every button's configuration and
 * updates the icon and isButtonIdSettedFunction, and taps read that flag. Slot indexes and device
 * button ids match up to three buttons but are reordered for four, so the icon map and
 * calPanelButtonId apply the same permutation.
 */
package com.tellevan.stellarhome.device.detail.panel.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.panel.DevicePanelButton;
import com.tellevan.stellarhome.data.panel.PanelButton;
import com.tellevan.stellarhome.data.panel.PanelDevice;
import com.tellevan.stellarhome.data.panel.RoomPanelButton;
import com.tellevan.stellarhome.data.panel.ScenePanelButton;
import com.tellevan.stellarhome.device.detail.panel.interfaces.RequestPanelButtonCallback;
import com.tellevan.stellarhome.device.detail.panel.viewmodel.PanelViewModel;
import com.tellevan.stellarhome.device.lightcontrol.DeviceDataManager;
import com.tellevan.stellarhome.device.setting.DeviceSettingActivity;
import com.tellevan.stellarhome.http.response.ListNetResponse;
import com.tellevan.stellarhome.http.responsedata.SuccessData;
import com.tellevan.stellarhome.util.SwitchLoadingView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 面板详情
 */
@ViewInject(rootLayoutId = R.layout.activity_device_detail_panel)
public class PanelDetailActivity extends BaseActivity {
    /**
     * Source of the panel data read through getMainData, and the channel for per-button queries
     * and button execution; initIntent hands it the serial from the launching intent.
     */
    PanelViewModel panelViewModel;
    @BindView(R.id.iv_panel_icon)
    ImageView ivPanelIcon;
    @BindView(R.id.vs_buttons)
    ViewStub vsButtons;

    String deviceSn;

    /**
     * Maps a device button id to that button's icon view. It is filled in initBtnsViews and read
     * when a button's configuration arrives. On a four-button panel the keys follow device ids,
     * not screen slots.
     */
    Map<Integer, SwitchLoadingView> mapButtonIdAndIcon = new HashMap<>();
    /**
     * Maps a device button id to whether that button has a scene, device or room function. A
     * missing entry counts as not set, because the click handlers test it with
     * Boolean.TRUE.equals.
     */
    Map<Integer, Boolean> isButtonIdSettedFunction = new HashMap<>();

    /**
     * Opens the detail screen for the panel with the given serial, passed under the deviceSn extra
     * that initIntent reads.
     */
    public static void entryActivity(Context context, String sn) {
        Intent intent = new Intent(context, PanelDetailActivity.class);
        intent.putExtra("deviceSn", sn);
        context.startActivity(intent);
    }

    @Override
    protected boolean isFitSystemWindow() {
        return false;
    }

    @Override
    protected void onActivitySettingClick() {
        DeviceSettingActivity.entryDeviceSettingActivity(this, panelViewModel.getMainData());
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        deviceSn = intent.getStringExtra("deviceSn");
        panelViewModel.initDeviceSn(deviceSn);
    }

    @Override
    protected void initViews() {
        setDarkTheme(true);
        setActivitySettingVisible(true);
        setActivityTopBgColor(getResources().getColor(R.color.white));
        initBtnsViews(panelViewModel.getMainData());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from a button's settings screen re-queries each
        // button and refreshes its icon.
        initRequestBg(panelViewModel.getMainData());
        // The title is set only when the device data manager has live data for this serial and
        // that data holds a value; it reads room, a space, then name.
        MutableLiveData<TellevanDevice> deviceInfo = DeviceDataManager.get().getDeviceInfo(deviceSn);
        if (deviceInfo != null) {
            TellevanDevice tellevanDevice = deviceInfo.getValue();
            if (tellevanDevice != null) {
                setTitle(tellevanDevice.getRoom() + " " + tellevanDevice.getName());
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void initRequestBg(PanelDevice panelDevice) {
        // The loop index is the device button id, from 0 to getButtonCount() minus 1; the copy in
        // finalButtonId lets the callback capture it.
        for (int i = 0; i < panelDevice.getButtonCount(); i++) {
            final int finalButtonId = i;
            panelViewModel.requestPanelButtonByButtonId(i, new RequestPanelButtonCallback() {
                @Override
                public void RequestPanelButtonCallback(PanelButton panelButton) {
                    // A zero-delay timer observed on the Android main thread moves the icon update
                    // onto the UI thread, whichever thread delivered the callback.
                    Observable.timer(0, TimeUnit.MILLISECONDS)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    // A scene, device or room button gets the power icon and is
                                    // marked runnable; anything else, including a null result,
                                    // gets the settings icon and is marked not set.
                                    if (isInstanceofPanelButton(panelButton)) {
                                        mapButtonIdAndIcon.get(finalButtonId).setImageResource(R.mipmap.panel_btn_power_n);
                                        isButtonIdSettedFunction.put(finalButtonId, true);
                                    } else {
                                        mapButtonIdAndIcon.get(finalButtonId).setImageResource(R.mipmap.icon_set_black);
                                        isButtonIdSettedFunction.put(finalButtonId, false);
                                    }
                                }
                            });
                }
            });
        }
    }

    /**
     * True only for the three function subclasses; a plain PanelButton or null gives false.
     */
    public boolean isInstanceofPanelButton(PanelButton panelButton) {
        return (panelButton instanceof ScenePanelButton || panelButton instanceof DevicePanelButton || panelButton instanceof RoomPanelButton);
    }

    private void initBtnsViews(PanelDevice panelDevice) {
        // Picks the button layout and panel image for counts 1 to 4.
        int number = panelDevice.getButtonCount();
        if (number == 1) {
            vsButtons.setLayoutResource(R.layout.layout_panel_detail_one_btn);
            ivPanelIcon.setImageResource(R.mipmap.panel_device_detail_1_btn_icon);
        } else if (number == 2) {
            vsButtons.setLayoutResource(R.layout.layout_panel_detail_two_btn);
            ivPanelIcon.setImageResource(R.mipmap.panel_device_detail_2_btn_icon);
        } else if (number == 3) {
            vsButtons.setLayoutResource(R.layout.layout_panel_detail_three_btn);
            ivPanelIcon.setImageResource(R.mipmap.panel_device_detail_3_btn_icon);
        } else if (number == 4) {
            vsButtons.setLayoutResource(R.layout.layout_panel_detail_four_btn);
            ivPanelIcon.setImageResource(R.mipmap.panel_device_detail_4_btn_icon);
        }
        // A ViewStub can be inflated only once, because the stub is replaced by its layout, so a
        // second call would throw.
        View rootView = vsButtons.inflate();

        // Slot 1 exists in every layout. Its item, setting label and icon are each registered for
        // clicks by id, and its icon shows the settings image until the button's configuration
        // arrives.
        View button1 = rootView.findViewById(R.id.v_panel_btn1_item);
        View button1Setting = rootView.findViewById(R.id.tv_panel_btn1_setting);
        ivBtn1Icon = rootView.findViewById(R.id.v_panel_btn1_icon);
        ivBtn1Icon.setImageResource(R.mipmap.icon_set_black);
        mapButtonIdAndIcon.put(0, ivBtn1Icon);
        setViewOnClickListen(button1, R.id.v_panel_btn1_item);
        setViewOnClickListen(button1Setting, R.id.tv_panel_btn1_setting);
        setViewOnClickListen(ivBtn1Icon, R.id.v_panel_btn1_icon);
        // Slots 2 to 4 are wired only when the count reaches them, so ivBtn2Icon to ivBtn4Icon are
        // not assigned here on smaller panels.
        if (number >= 2) {
            View button2 = rootView.findViewById(R.id.v_panel_btn2_item);
            View button2Setting = rootView.findViewById(R.id.tv_panel_btn2_setting);
            ivBtn2Icon = rootView.findViewById(R.id.v_panel_btn2_icon);
            ivBtn2Icon.setImageResource(R.mipmap.icon_set_black);
            mapButtonIdAndIcon.put(1, ivBtn2Icon);
            setViewOnClickListen(button2, R.id.v_panel_btn2_item);
            setViewOnClickListen(button2Setting, R.id.tv_panel_btn2_setting);
            setViewOnClickListen(ivBtn2Icon, R.id.v_panel_btn2_icon);
        }
        if (number >= 3) {
            View button3 = rootView.findViewById(R.id.v_panel_btn3_item);
            View button3Setting = rootView.findViewById(R.id.tv_panel_btn3_setting);
            ivBtn3Icon = rootView.findViewById(R.id.v_panel_btn3_icon);
            ivBtn3Icon.setImageResource(R.mipmap.icon_set_black);
            mapButtonIdAndIcon.put(2, ivBtn3Icon);
            setViewOnClickListen(button3, R.id.v_panel_btn3_item);
            setViewOnClickListen(button3Setting, R.id.tv_panel_btn3_setting);
            setViewOnClickListen(ivBtn3Icon, R.id.v_panel_btn3_icon);
        }
        if (number >= 4) {
            View button4 = rootView.findViewById(R.id.v_panel_btn4_item);
            View button4Setting = rootView.findViewById(R.id.tv_panel_btn4_setting);
            ivBtn4Icon = rootView.findViewById(R.id.v_panel_btn4_icon);
            ivBtn4Icon.setImageResource(R.mipmap.icon_set_black);
            // With four buttons the map is rebuilt keyed by device id: id 0 uses the third slot's
            // icon, id 1 the first, id 2 the second and id 3 the fourth. This is the inverse of
            // calPanelButtonId.
            mapButtonIdAndIcon.clear();
            mapButtonIdAndIcon.put(0, ivBtn3Icon);
            mapButtonIdAndIcon.put(1, ivBtn1Icon);
            mapButtonIdAndIcon.put(2, ivBtn2Icon);
            mapButtonIdAndIcon.put(3, ivBtn4Icon);
            setViewOnClickListen(button4, R.id.v_panel_btn4_item);
            setViewOnClickListen(button4Setting, R.id.tv_panel_btn4_setting);
            setViewOnClickListen(ivBtn4Icon, R.id.v_panel_btn4_icon);
        }
    }

    @Override
    protected void initViewObservers() {
        // Registers an observer on the panel data that takes no action on change; the button
        // layout is built once from getMainData in initViews.
        panelViewModel.observerMainData(this, new Observer<PanelDevice>() {
            @Override
            public void onChanged(PanelDevice panelDevice) {
            }
        });
    }

    SwitchLoadingView ivBtn1Icon;

    @OnClick(R.id.v_panel_btn1_icon)
    void onBtn1Click() {
        // Converts screen slot 1 to its device button id. Only a button marked as having a
        // function starts loading and runs; otherwise the tap does nothing.
        int finalButtonId = calPanelButtonId(0);
        if (Boolean.TRUE.equals(isButtonIdSettedFunction.get(finalButtonId))) {
            ivBtn1Icon.startLoading();
            dialogShow(ivBtn1Icon, finalButtonId);

        }
    }

    //    设置按钮1
    @OnClick(R.id.tv_panel_btn1_setting)
    void onBtn1Setting() {
        int finalButtonId = calPanelButtonId(0);
        // Opens that button's settings with the device button id, not the slot index.
        PanelBtnDetailActivity.entryActivity(this, panelViewModel.getMainData().getSn(), finalButtonId);
    }

    SwitchLoadingView ivBtn2Icon;

    @OnClick(R.id.v_panel_btn2_icon)
    void onBtn2Click() {
        // Same flow as slot 1, for screen slot 2.
        int finalButtonId = calPanelButtonId(1);
        if (Boolean.TRUE.equals(isButtonIdSettedFunction.get(finalButtonId))) {
            ivBtn2Icon.startLoading();
            dialogShow(ivBtn2Icon, finalButtonId);
        }
    }

    //    设置按钮2
    @OnClick(R.id.tv_panel_btn2_setting)
    void onBtn2Setting() {
        // As with slot 1, the settings screen receives the mapped device id.
        int finalButtonId = calPanelButtonId(1);
        PanelBtnDetailActivity.entryActivity(this, panelViewModel.getMainData().getSn(), finalButtonId);
    }

    SwitchLoadingView ivBtn3Icon;

    @OnClick(R.id.v_panel_btn3_icon)
    void onBtn3Click() {
        int finalButtonId = calPanelButtonId(2);
        if (Boolean.TRUE.equals(isButtonIdSettedFunction.get(finalButtonId))) {
            ivBtn3Icon.startLoading();
            dialogShow(ivBtn3Icon, finalButtonId);
        }
    }

    //    设置按钮3
    @OnClick(R.id.tv_panel_btn3_setting)
    void onBtn3Setting() {
        int finalButtonId = calPanelButtonId(2);
        PanelBtnDetailActivity.entryActivity(this, panelViewModel.getMainData().getSn(), finalButtonId);
    }

    SwitchLoadingView ivBtn4Icon;

    @OnClick(R.id.v_panel_btn4_icon)
    void onBtn4Click() {
        int finalButtonId = calPanelButtonId(3);
        if (Boolean.TRUE.equals(isButtonIdSettedFunction.get(finalButtonId))) {
            ivBtn4Icon.startLoading();
            dialogShow(ivBtn4Icon, finalButtonId);
        }
    }

    //    设置按钮4
    @OnClick(R.id.tv_panel_btn4_setting)
    void onBtn4Setting() {
        int finalButtonId = calPanelButtonId(3);
        PanelBtnDetailActivity.entryActivity(this, panelViewModel.getMainData().getSn(), finalButtonId);
    }

    /**
     * Grays the icon, then asks the view model to run the button's function on this panel. The
     * result, failure or success, is reported through the view model's toast together with the
     * icon view.
     */
    private void dialogShow(SwitchLoadingView switchLoadingView, int buttonsBtnIndex) {
        switchLoadingView.setImageResource(R.mipmap.icon_power_gray);
        panelViewModel.exeButtonFuncBySnAndButtonId(deviceSn, buttonsBtnIndex, new ListNetResponse<SuccessData>() {
            @Override
            public void errorResponse(int code, String msg) {
                panelViewModel.showToast(PanelDetailActivity.this, switchLoadingView, "操作失败");
            }

            @Override
            public void dataResponse(int code, List<SuccessData> result) {
                panelViewModel.showToast(PanelDetailActivity.this, switchLoadingView, "操作成功");
            }
        });
    }

    // On panels with more than three buttons the on-screen order differs from the device button ids
    private int calPanelButtonId(int id) {
        // Up to three buttons, the slot index is the device id. Above three, slot 0 maps to 1, 1
        // to 2, 2 to 0, 3 stays 3, and any other value becomes -1. For example, the third slot on
        // a four-button panel runs device button 0.
        if (panelViewModel.getMainData().getButtonCount() > 3) {
            if (id == 0) {
                id = 1;
            } else if (id == 1) {
                id = 2;
            } else if (id == 2) {
                id = 0;
            } else if (id == 3) {
                id = 3;
            } else {
                id = -1;
            }
        }
        return id;
    }
}
