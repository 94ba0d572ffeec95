/*
 * Shows one device's settings page (name, room, firmware version, serial number and MAC) and lets
 * the user rename it, change its room, open firmware, alarm or trail pages, and remove it. The
 * serial number arrives as an intent extra and is handed to DeviceSettingViewModel. Each device
 * the view model pushes is stored in mTellevanDevice and drawn by resetView, and onResume redraws
 * from DeviceDataManager's cached entry for the same serial. Removal goes through a confirmation
 * dialog chosen by device type, then a server call through the view model, then a gateway unbind
 * or an alias sync. It ends by clearing the cached entry and returning to MainActivity.
 */
package com.tellevan.stellarhome.device.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.ble.TypeConversion;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.gateway.GatewayDevice;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.data.light.MainLightDevice;
import com.tellevan.stellarhome.data.panel.PanelDevice;
import com.tellevan.stellarhome.device.detail.firmware.DeviceFirmwareActivity;
import com.tellevan.stellarhome.device.lightcontrol.DeviceDataManager;
import com.tellevan.stellarhome.device.viewmodel.DeviceViewModel;
import com.tellevan.stellarhome.http.response.EmptyNetResponse;
import com.tellevan.stellarhome.main.MainActivity;
import com.tellevan.stellarhome.user.DcaManager;
import com.tellevan.stellarhome.util.RegexPatternUtil;
import com.tellevan.stellarhome.util.ToastUtils;
import com.tellevan.stellarhome.util.dialog.DeleteDeviceHintDialogView;
import com.tellevan.stellarhome.util.dialog.EditableDialogView;
import com.tellevan.stellarhome.util.dialog.YesOrNoDialogView;
import com.tellevan.stellarhome.widget.WaitingDialog;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@ViewInject(rootLayoutId = R.layout.activity_device_setting)
public class DeviceSettingActivity extends BaseActivity {
    /**
     * Latest device pushed by the view model observer; null until the first update, and in that
     * case removeDevice takes the non-gateway branch.
     */
    private TellevanDevice mTellevanDevice;
    @BindView(R.id.tv_be_part_of_smart)
    TextView tvBePartOfSmart;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_device_room)
    TextView tvDeviceRoom;
    @BindView(R.id.tv_device_firmware)
    TextView tvDeviceFirmware;
    @BindView(R.id.view_device_firmware_new_version_notify)
    View vDeviceFirmwareNewVersionNotify;
    @BindView(R.id.tv_device_sn)
    TextView tvDeviceSn;
    @BindView(R.id.tv_device_mac_item)
    TextView tvDeviceMacItem;
    @BindView(R.id.tv_device_mac)
    TextView tvDeviceMac;
    @BindView(R.id.tv_remove_connect)
    TextView tvRemoveConnect;
    @BindView(R.id.iv_activity_back)
    ImageView ivActivityBack;
    @BindView(R.id.tv_device_sn_item)
    TextView txtDeviceSnHint;
    @BindView(R.id.tv_motion_trail)
    TextView tvMotionTrail;
    @BindView(R.id.tv_set_alarm)
    TextView tvSetAlarm;
    /**
     * Serial number from the launching intent; it keys the view model, the DeviceDataManager and
     * deviceViewModel lookups, and the extras passed to the alarm and trail pages.
     */
    String deviceSn;
    int fwType;
    YesOrNoDialogView dialogView;
    DeviceViewModel deviceViewModel;
    DeviceSettingViewModel settingViewModel;
    DeleteDeviceHintDialogView deleteDeviceHintDialogView;

    /**
     * Only the serial number and firmware type travel in the intent, so this page looks the device
     * up by serial rather than receiving the object.
     */
    public static void entryDeviceSettingActivity(Context context, TellevanDevice tellevanDevice) {
        Intent intent = new Intent(context, DeviceSettingActivity.class);
        intent.putExtra("deviceSn", tellevanDevice.getSn());
        intent.putExtra("fwType", tellevanDevice.getFwType());
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setActivityTopBgColor(getResources().getColor(R.color.white));
        setDarkTheme(true);

        onYesOrNoDialogView();
        onDeleteDeviceHintDialogView();
        onShowAlarmAndTrail();
    }

    @Override
    protected boolean isFitSystemWindow() {
        return false;
    }

    /**
     * Reads the extras written by entryDeviceSettingActivity, where a missing fwType falls back to
     * 0, and passes the serial on to settingViewModel so its data refers to this device.
     */
    @Override
    protected void initIntent(Intent intent) {
        deviceSn = intent.getStringExtra("deviceSn");
        fwType = intent.getIntExtra("fwType", 0);
        settingViewModel.initDeviceSn(deviceSn);
    }

    @Override
    protected void initViewObservers() {
        // Each update replaces mTellevanDevice, which removeDevice checks to pick how to unbind, and
        // redraws the page.
        settingViewModel.observerMainData(this, new Observer<TellevanDevice>() {
            @Override
            public void onChanged(TellevanDevice tellevanDevice) {
                mTellevanDevice = tellevanDevice;
                resetView(tellevanDevice);

            }
        });

    }

    /**
     * Fills every row from the device; a null serial or MAC shows as empty text. The firmware
     * label turns red and the new-version dot shows only when latestSwVersion is strictly greater
     * than swVersion, so equal values such as 18 and 18 give the gray label with the dot hidden.
     */
    public void resetView(TellevanDevice data) {
        tvDeviceName.setText(data.getName());
        tvDeviceRoom.setText(data.getRoom());
        tvDeviceFirmware.setText(getSwVersion(data).toString());
        tvRemoveConnect.setVisibility(View.VISIBLE);
        tvDeviceSn.setText(data.getSn() != null ? data.getSn() : "");
        tvDeviceMac.setText(data.getMac() != null ? data.getMac() : "");
        double mCurrentSwVersion = data.getSwVersion();
        if (data.getLatestSwVersion() > mCurrentSwVersion) {
            vDeviceFirmwareNewVersionNotify.setVisibility(View.VISIBLE);
            tvDeviceFirmware.setTextColor(getResources().getColor(R.color.red));
        } else {
            vDeviceFirmwareNewVersionNotify.setVisibility(View.GONE);
            tvDeviceFirmware.setTextColor(getResources().getColor(R.color.gray2));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from DeviceDataManager's cached entry each time the page returns to the
        // foreground, not only when the observer fires.
        resetView(DeviceDataManager.get().getDeviceInfo(deviceSn).getValue());
    }

    @OnClick(R.id.tv_be_part_of_smart)
    void onBePartOfSmartClick() {

    }

    @OnClick(R.id.tv_device_name)
    void onDeviceNameItemClick() {
        // The dialog checks the entered text with checkSmartName, showing the given hint on
        // failure, and passes accepted text to setName.
        new EditableDialogView(this, s -> {
            setName(s);
        }, "设备名称", "请输入")
                .setRegularkListener(s -> RegexPatternUtil.checkSmartName(s), "请输入2-6位中文")
                .show();
    }

    /**
     * Trims before both showing and sending the name. The label changes at once and is not
     * reverted if the server rejects the rename, because the view model only logs the result.
     */
    private void setName(String name) {
        name = name.trim();
        tvDeviceName.setText(name);
        settingViewModel.modifyDeviceName(name);
    }

    @OnClick(R.id.tv_device_room)
    void onDeviceRoomItemClick() {
        // Opens room selection for the serial of the view model's current device.
        DeviceRoomSelectActivity.entryActivity(this, settingViewModel.getMainData().getSn());
    }

    @OnClick(R.id.tv_device_firmware)
    void onDeviceFirmwareItemClick() {
        TellevanDevice tellevanDevice = settingViewModel.getMainData();
        // Panel devices get no firmware page from here; tapping the row does nothing for them.
        if (tellevanDevice instanceof PanelDevice) {

        } else {
            DeviceFirmwareActivity.entryActivity(this, settingViewModel.getDeviceSn());
        }
    }

    @OnClick(R.id.tv_remove_connect)
    void onRemoveConnectClick() {
        // Picks the confirmation dialog by device type: light devices get the delete-hint dialog,
        // and everything else, including a null lookup, gets the yes/no dialog. Confirming either
        // one leads to removeDevice.
        TellevanDevice device = this.deviceViewModel.getDeviceInfo(deviceSn).getValue();
        if (device instanceof LightDevice) {
            deleteDeviceHintDialogView.show();
        } else {
            this.dialogView.show();
        }
    }

    @OnClick(R.id.tv_set_alarm)
    void tv_set_alarm() {
        // Passes the serial as a plain String extra, unlike the trail page below.
        Intent intent = new Intent(this, AlarmSettingActivity.class);
        intent.putExtra("deviceSn", deviceSn);
        startActivity(intent);
    }

    @OnClick(R.id.tv_motion_trail)
    void tv_motion_trail() {
        TellevanDevice tellevanDevice = settingViewModel.getMainData();
        Intent intent = new Intent();
        // The serial is wrapped in a Bundle stored under the extra key deviceSn, so
        // TrailsRecodActivity has to read that Bundle first and then the string inside it.
        Bundle bundle = new Bundle();
        bundle.putString("deviceSn", deviceSn);
        intent.putExtra("deviceSn", bundle);
        intent.setClass(this, TrailsRecodActivity.class);
        startActivity(intent);
    }

    public void onYesOrNoDialogView() {
        // The null check builds the generic remove confirmation once, so repeated calls keep the
        // existing dialog; cancelling does nothing.
        if (this.dialogView == null) {
            YesOrNoDialogView yesOrNoDialogView = new YesOrNoDialogView(this, new YesOrNoDialogView.SelectClickListener() {
                public void selectClick() {
                    removeDevice();
                }

                public void cleanClick() {
                }
            }, "确定删除该设备？", "取消", "删除");
            this.dialogView = yesOrNoDialogView;
        }
    }

    public void onDeleteDeviceHintDialogView() {
        // Same one-time construction for the light-device confirmation; its cancel callback is
        // empty as well.
        if (this.deleteDeviceHintDialogView == null) {
            DeleteDeviceHintDialogView yesOrNoDialogView = new DeleteDeviceHintDialogView(this, new DeleteDeviceHintDialogView.OnSelectClickListener() {
                public void selectClick() {
                    removeDevice();
                }

                public void cancelClick() {
                }
            }, "确定要移除该设备吗？");
            this.deleteDeviceHintDialogView = yesOrNoDialogView;
        }
    }

    /**
     * Shows a waiting dialog, asks the server to remove the device through the view model, and
     * only after a successful reply runs the local unbind step. Both the success and failure paths
     * dismiss the waiting dialog.
     */
    private void removeDevice() {
        WaitingDialog waitingDialog = new WaitingDialog();
        waitingDialog.show(getSupportFragmentManager(), "waiting");

        settingViewModel.removeDevice(new EmptyNetResponse() {
            @Override
            public void dataResponse(int code, String message) {
                Completable unbindDevice;
                // Gateways are unbound in DcaManager by serial, while other devices only trigger
                // an alias sync. The choice reads mTellevanDevice, so if the observer has not
                // fired yet the alias-sync path is taken.
                if (mTellevanDevice instanceof GatewayDevice) {
                    unbindDevice = DcaManager.get().unbindDevice(deviceSn);
                } else {
                    unbindDevice = DcaManager.get().applianceAliasSync();
                }

                unbindDevice.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doFinally(() -> {
                            DeviceDataManager.get().removeDeviceInfo(deviceSn);
                            ToastUtils.showToast(DeviceSettingActivity.this, "成功移除");
                            waitingDialog.dismiss();
                            TellevanApplication.get().getTellevanDataInfoStore().requestAllDevicesInfo();
                            startActivity(new Intent(DeviceSettingActivity.this, MainActivity.class));
                        })
                        .subscribe(() -> {
                        }, Throwable::printStackTrace);

            }

            @Override
            public void errorResponse(int code, String message) {
                // A server rejection only reports failure and closes the waiting dialog, leaving
                // the page and cached device as they were. Both steps are posted through
                // runUIThread so they run on the main thread.
                TellevanApplication.runUIThread(() -> {
                    ToastUtils.showToast(DeviceSettingActivity.this, "移除设备失败");
                    waitingDialog.dismiss();
                });
            }
        });
    }

    /**
     * Formats swVersion as a dotted version. The value is truncated to int and turned into a hex
     * string, which is right-padded with zeros to two characters; then a dot is inserted after the
     * first character. A one-character "5" becomes "50" and then "5.0", "12" becomes "1.2", and
     * "123" gives "1.23".
     */
    public StringBuilder getSwVersion(TellevanDevice device) {
        String str = TypeConversion.intToHexString((int) device.getSwVersion(), 0);
        if (str.length() < 2) {
            str += String.format("%0" + (2 - str.length()) + "d", 0);
        }
        StringBuilder stringBuilder = new StringBuilder(str);
        stringBuilder.insert(1, ".");
        return stringBuilder;
    }

    /**
     * Only main light devices show the motion-trail row, and the alarm row is hidden in both
     * branches. The device is read from deviceViewModel by serial, so a missing entry hides both
     * rows.
     */
    private void onShowAlarmAndTrail() {
        TellevanDevice device = this.deviceViewModel.getDeviceInfo(deviceSn).getValue();
        if (device instanceof MainLightDevice) {
            tvMotionTrail.setVisibility(View.VISIBLE);
            tvSetAlarm.setVisibility(View.GONE);
        } else {
            tvMotionTrail.setVisibility(View.GONE);
            tvSetAlarm.setVisibility(View.GONE);
        }
    }
}
