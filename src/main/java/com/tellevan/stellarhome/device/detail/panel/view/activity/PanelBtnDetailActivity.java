/*
 * Edits what one button of a wall panel does. It draws a panel icon with a finger marker on the
 * chosen button, embeds PanelActionsFragment for the button's actions, and enables the save and
 * add-operation controls from view-model flags. Before any preview it snapshots every light into
 * DeviceDataManager's reset list, and back replays that snapshot to undo preview changes. Saving
 * reads the button from the shared map, may ask whether to switch off the room's other lights,
 * then uploads it and closes after a short success dialog.
 */
package com.tellevan.stellarhome.device.detail.panel.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.constant.Constant;
import com.tellevan.stellarhome.constant.IntentExtraKey;
import com.tellevan.stellarhome.constant.interfaces.GroupDeviceEnum;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.action.DeviceAction;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.data.panel.DevicePanelButton;
import com.tellevan.stellarhome.data.panel.PanelButton;
import com.tellevan.stellarhome.data.panel.PanelDevice;
import com.tellevan.stellarhome.data.panel.RoomPanelButton;
import com.tellevan.stellarhome.data.panel.ScenePanelButton;
import com.tellevan.stellarhome.device.detail.panel.view.fragment.PanelActionsFragment;
import com.tellevan.stellarhome.device.detail.panel.viewmodel.PanelViewModel;
import com.tellevan.stellarhome.device.lightcontrol.DeviceDataManager;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.smart.viewmodel.SmartViewModel;
import com.tellevan.stellarhome.util.ToastUtils;
import com.tellevan.stellarhome.util.dialog.CreateSceneDialogView;
import com.tellevan.stellarhome.util.operation.AddOperateActivity;
import com.tellevan.stellarhome.widget.LoginSuccessDialog;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@ViewInject(rootLayoutId = R.layout.activity_panel_btn_setting)
public class PanelBtnDetailActivity extends BaseActivity {
    @BindView(R.id.vs_panel_icon)
    ViewStub vsPanelIcon;
    @BindView(R.id.tv_save_btn)
    TextView btn_confirm;

    @BindView(R.id.tv_panel_btn_add_operation)
    TextView add_operation;
    PanelViewModel panelViewModel;
    SmartViewModel smartViewModel;

    String deviceSn;
    int buttonId;
    /**
     * Name of the room checked on save, used only in the dialog text.
     */
    String roomName;
    CreateSceneDialogView createSceneDialogView;
    /**
     * Serials of devices the button's device actions already control; rebuilt on each save.
     */
    List<String> listSn;
    /**
     * Lights in the same room that the button's actions do not control; these are the lights the
     * dialog offers to switch off.
     */
    List<LightDevice> listLightDevice;

    public static void entryActivity(Context context, String deviceSn, int buttonId) {
        Intent intent = new Intent(context, PanelBtnDetailActivity.class);
        intent.putExtra("deviceSn", deviceSn);
        intent.putExtra("panelBtnIndex", buttonId);
        context.startActivity(intent);
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        deviceSn = intent.getStringExtra("deviceSn");
        buttonId = intent.getIntExtra("panelBtnIndex", -1);
        // Selects the panel whose data initViews later reads through getMainData.
        panelViewModel.initDeviceSn(deviceSn);
    }

    @Override
    protected void initViews() {
        setDarkTheme(true);
        // Panel data must be available here, because initIconViews reads its button count straight
        // away.
        PanelDevice panelDevice = panelViewModel.getMainData();
        initIconViews(panelDevice);
        initOperationView();
        //保存状态
        savaStatusBeforePreview();
        panelViewModel.requestPanelButton(buttonId);
    }

    @Override
    protected void initViewObservers() {
        // Registers with an empty callback; initViews reads the panel data directly instead.
        panelViewModel.observerMainData(this, new Observer<PanelDevice>() {
            @Override
            public void onChanged(PanelDevice panelDevice) {
            }
        });
        panelViewModel.getIsBtnEnable().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isEnable) {
                if (isEnable) {
                    btn_confirm.setEnabled(true);
                } else {
                    btn_confirm.setEnabled(false);
                }
            }
        });
        panelViewModel.getIsShowPlus().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isShow) {
                if (isShow) {
                    add_operation.setVisibility(View.VISIBLE);
                } else {
                    add_operation.setVisibility(View.INVISIBLE);
                }
            }
        });
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including cancelled ones with null data, is passed to ModifyAction along
        // with the request and result codes and the button id.
        panelViewModel.ModifyAction(data, requestCode, resultCode, buttonId, smartViewModel);
    }

    @Override
    public void onBackPressed() {
        // Lights are restored before finishing, so changes made while previewing do not outlast
        // the screen.
        resetAllDevicesChangedByPreview();
        this.finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void initOperationView() {
        PanelActionsFragment panelActionsFragment = new PanelActionsFragment(deviceSn, buttonId);
        mFragmentSwitch.pushContentFragment(panelActionsFragment, R.id.cl_recycler);
    }

    /**
     * Button counts of 1, 2 and 3 each pick their own layout; any other count, including 0 or more
     * than 4, uses the four-button layout. Only the finger views that exist for that count are
     * looked up. buttonId 0, 1 and 2 mark the first three buttons and any other id marks the
     * fourth; for example, buttonId 3 on a four-button panel shows iv_btn4_finger.
     */
    private void initIconViews(PanelDevice panelDevice) {
        ImageView ivBtn1Finger = null;
        ImageView ivBtn2Finger = null;
        ImageView ivBtn3Finger = null;
        ImageView ivBtn4Finger = null;
        int buttonCount = panelDevice.getButtonCount();
        if (buttonCount == 1) {
            vsPanelIcon.setLayoutResource(R.layout.layout_panel_one_btn_setting_icon);
        } else if (buttonCount == 2) {
            vsPanelIcon.setLayoutResource(R.layout.layout_panel_two_btn_setting_icon);
        } else if (buttonCount == 3) {
            vsPanelIcon.setLayoutResource(R.layout.layout_panel_three_btn_setting_icon);
        } else {
            vsPanelIcon.setLayoutResource(R.layout.layout_panel_four_btn_setting_icon);
        }
        // A ViewStub can be inflated only once, so this method must run once per activity
        // instance.
        View view = vsPanelIcon.inflate();

        ivBtn1Finger = view.findViewById(R.id.iv_btn1_finger);
        if (buttonCount >= 2) {
            ivBtn2Finger = view.findViewById(R.id.iv_btn2_finger);
        }
        if (buttonCount >= 3) {
            ivBtn3Finger = view.findViewById(R.id.iv_btn3_finger);
        }
        if (buttonCount >= 4) {
            ivBtn4Finger = view.findViewById(R.id.iv_btn4_finger);
        }
        if (this.buttonId == 0) {
            ivBtn1Finger.setVisibility(View.VISIBLE);
        } else if (this.buttonId == 1) {
            ivBtn2Finger.setVisibility(View.VISIBLE);
        } else if (this.buttonId == 2) {
            ivBtn3Finger.setVisibility(View.VISIBLE);
        } else {
            ivBtn4Finger.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_panel_btn_add_operation)
    void onAddOperationClick() {
        //根据id判断是什么类型按钮
        String RoomType = panelViewModel.initPanelButtonRoomType(buttonId);

        Intent intent = new Intent(PanelBtnDetailActivity.this, AddOperateActivity.class);
        intent.putExtra("OPERATIONTYPE", panelViewModel.getOperationType(buttonId));
        intent.putExtra(IntentExtraKey.CHECKEDSCENEID, panelViewModel.getCheckedSceneId(buttonId));
        intent.putExtra(IntentExtraKey.GROUPDEVICECALLBACK, GroupDeviceEnum.PANELCLICKED);
        intent.putExtra("ROOMTYPE", RoomType);
        // The chosen operation comes back through onActivityResult with request code
        // GenerateAction.
        startActivityForResult(intent, Constant.GenerateAction);
    }

    @OnClick(R.id.tv_save_btn)
    void onSaveBtnClick() {
        // Looks up this button in the shared map by button id. An entry of any of the three
        // subtypes is passed on as a PanelButton; any other type, or no entry, leaves it null, and
        // onIfTurnOffOthersAfterUpdate then does nothing.
        Map<Integer, PanelButton> map = panelViewModel.getAllPanelButton().getValue();
        PanelButton panelButton = null;
        if (map.get(buttonId) instanceof ScenePanelButton) {
            panelButton = (ScenePanelButton) map.get(buttonId);
        }
        if (map.get(buttonId) instanceof DevicePanelButton) {
            panelButton = (DevicePanelButton) map.get(buttonId);
        }
        if (map.get(buttonId) instanceof RoomPanelButton) {
            panelButton = (RoomPanelButton) map.get(buttonId);
        }
        onIfTurnOffOthersAfterUpdate(panelButton);

    }

    private void updatePanelButton(PanelButton panelButton) {
        // autoRepairLightOfWhichOn runs on the same object just before the upload, so the upload
        // carries whatever it changed. On failure a toast is shown; on success the dialog in
        // dialogShow closes the screen.
        panelViewModel.autoRepairLightOfWhichOn(panelButton);
        panelViewModel.updateButtonFuncBySnAndButtonId(deviceSn, buttonId, panelButton,
                new DataNetResponse<PanelButton>() {
                    @Override
                    public void errorResponse(int errorCode, String errorMsg) {
                        ToastUtils.showToast(PanelBtnDetailActivity.this, "设置失败！");
                    }

                    @Override
                    public void dataResponse(int code, PanelButton data) {
                        dialogShow("设置成功！");
                    }
                });

    }

    private void dialogShow(String msg) {
        // Shows the success dialog, then finishes the activity from a background thread after 800
        // ms. If the sleep is interrupted, the trace is printed and the activity finishes at once.
        final LoginSuccessDialog loginSuccessDialog = new LoginSuccessDialog();
        loginSuccessDialog.show(getSupportFragmentManager(), msg);
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(800);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                PanelBtnDetailActivity.this.finish();
            }
        }.start();
    }

    //询问是否关闭房间内其余的灯，然后保存按钮
    private void onIfTurnOffOthersAfterUpdate(PanelButton panelButton) {
        // Both lists are reused between saves, so they are emptied first; this happens even when
        // panelButton turns out to be null.
        if (listSn == null) {
            listSn = new ArrayList<>();
        } else {
            listSn.clear();
        }
        if (listLightDevice == null) {
            listLightDevice = new ArrayList<>();
        } else {
            listLightDevice.clear();
        }

        if (panelButton == null) {
            return;
        }
        // Only device buttons can lead to the prompt, and only when
        // notShowDialogWithTwoCases(buttonId) is true; scene and room buttons are saved directly.
        if (panelButton instanceof DevicePanelButton && panelViewModel.notShowDialogWithTwoCases(buttonId)) {
            List<DeviceAction> deviceActions = ((DevicePanelButton) panelButton).getActions();
            for (DeviceAction deviceAction : deviceActions) {
                listSn.add(deviceAction.getDevice());
            }
            TellevanDevice mTellevanDevice = null;
            // The first action's device decides which room is examined. For example, if the
            // actions control lamps A and B in the living room, every other light in that room
            // goes into listLightDevice.
            MutableLiveData<TellevanDevice> tellevanDeviceMutableLiveData = DeviceDataManager.get().getDeviceInfo(listSn.get(0));
            if (tellevanDeviceMutableLiveData != null) {
                mTellevanDevice = tellevanDeviceMutableLiveData.getValue();
                roomName = DeviceDataManager.get().getmLightRoomMap().get(mTellevanDevice.getRoomId()).getName();
                List<MutableLiveData<TellevanDevice>> currentDevices = DeviceDataManager.get().getRoomDeviceList(mTellevanDevice.getRoomId()).getValue();
                for (int i = 0; i < currentDevices.size(); i++) {
                    TellevanDevice mTellevanDevice1 = currentDevices.get(i).getValue();
                    if (mTellevanDevice1 instanceof LightDevice) {
                        // Lights already controlled by the button's actions are skipped, so the
                        // dialog offers only the other lights.
                        if (!listSn.contains(mTellevanDevice1.getSn())) {
                            MutableLiveData<TellevanDevice> currentDevices1 = DeviceDataManager.get().getDeviceInfo(mTellevanDevice1.getSn());
                            if (currentDevices1 != null) {
                                TellevanDevice mTellevanDevice2 = currentDevices1.getValue();
                                listLightDevice.add((LightDevice) mTellevanDevice2);
                            }
                        }
                    }
                }
            }

            // Both choices save the button. Confirming first adds an "off" action for each listed
            // light, then lets the view model combine each action against the whole list;
            // cancelling saves the actions unchanged.
            createSceneDialogView = new CreateSceneDialogView(PanelBtnDetailActivity.this,
                    new CreateSceneDialogView.OnSelectClickListener() {
                        @Override
                        public void selectClick() {
                            // The off actions are added to the list returned by getActions, and
                            // the same panelButton object is then uploaded.
                            List<DeviceAction> listAction = ((DevicePanelButton) panelButton).getActions();
                            for (LightDevice bean : listLightDevice) {
                                listAction.add(panelViewModel.createDeviceOnOffExecution(bean.getSn(),
                                        "off", buttonId));
                            }
                            for (DeviceAction devicePanelActionBean : listAction) {
                                panelViewModel.onCombineActionByExecution(devicePanelActionBean, listAction);
                            }
                            updatePanelButton(panelButton);
                        }

                        @Override
                        public void cancelClick() {
                            updatePanelButton(panelButton);
                        }
                    }, "执行这个操作是否需要关闭 " + roomName + " 内其余灯");
            createSceneDialogView.show();
        } else {
            updatePanelButton(panelButton);
        }

    }

    //重置面板页面修改过的其他设备
    public void resetAllDevicesChangedByPreview() {
        // Replays the snapshot saved on entry. Lights that were off are only switched off. Lights
        // that were on get their brightness back, then their RGB or CCT depending on their saved
        // mode; any other mode restores brightness only.
        List<LightDevice> lightDeviceTempList = DeviceDataManager.get().getmResetPreviewDeviceList();
        // Without a snapshot nothing is restored, and only a log line is written.
        if (lightDeviceTempList == null) {
            KLog.d(this.getClass().getName() + " 预览模式设备的状态没存储成功");
            return;
        }
        for (TellevanDevice tellevanDevice : lightDeviceTempList) {
            LightDevice lightDevice = (LightDevice) tellevanDevice;
            boolean onOff = lightDevice.isPowerOn();
            // For an off light, switching it off is the whole restore, so brightness and colour
            // are skipped.
            if (!onOff) {
                panelViewModel.changeRoomLightOnOff(lightDevice, onOff);
                continue;
            }
            panelViewModel.changeRoomLightBrightness(lightDevice, lightDevice.getBrightness());
            String currentLightStatus = lightDevice.getDeviceStatus().getCurrentMode();
            switch (currentLightStatus) {
                case "color":
                    panelViewModel.changeLightRGB(lightDevice);
                    break;
                case "cct":
                    panelViewModel.changeLightCCT(lightDevice);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Clears the shared reset list, then fills it with a new LightDevice built from each light's
     * JSON instead of the live object. Devices that are not lights are skipped.
     */
    private void savaStatusBeforePreview() {
        List<LightDevice> lightDeviceTempList = DeviceDataManager.get().getmResetPreviewDeviceList();
        lightDeviceTempList.clear();
        List<MutableLiveData<TellevanDevice>> lightList = DeviceDataManager.get().getAllLightList().getValue();
        for (MutableLiveData<TellevanDevice> tellevanDeviceMutableLiveData : lightList) {
            TellevanDevice device = tellevanDeviceMutableLiveData.getValue();
            if (device instanceof LightDevice) {
                JSONObject jsonObject = device.getJsonObject();
                LightDevice lightDevice = new LightDevice(jsonObject);
                lightDeviceTempList.add(lightDevice);
            }
        }
    }
}
