/*
 * Shows a device's current firmware version and drives its upgrade, choosing one of two flows by
 * the device's runtime type. For BLE light devices, initViews asks the view model for a version
 * check, and the answer arrives as a string in bleDeviceOperationLiveData, which switches the
 * screen between an upgrade offer and a latest-version notice. For gateway, panel and light
 * devices the stored current and latest versions are compared directly. A mesh upgrade shows a
 * waiting dialog, then a timed progress bar, and reaches the success screen only when a
 * "key/integer" string arrives on the shared RxBus. The update button's displayed text is the
 * state that decides what a click does, so every state method sets it.
 */
package com.tellevan.stellarhome.device.detail.firmware;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.ble.BLELightDevice;
import com.tellevan.stellarhome.ble.TypeConversion;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.gateway.GatewayDevice;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.data.panel.PanelDevice;
import com.tellevan.stellarhome.util.BeanManager;
import com.tellevan.stellarhome.util.RxBus;
import com.tellevan.stellarhome.widget.WaitingDialog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * The annotation names the layout used as the root, and every bound field below must exist in it,
 * because the companion binding requires each one.
 */
@ViewInject(rootLayoutId = R.layout.activity_device_firmware)
public class DeviceFirmwareActivity extends BaseActivity {

    @BindView(R.id.tv_current_version)
    TextView tvCurrentVersion;
    @BindView(R.id.btn_update)
    TextView tvUpdateBtn;
    @BindView(R.id.iv_update_error)
    ImageView ivUpdateError;
    @BindView(R.id.tv_update_error_msg)
    TextView tvUpdateErrorMsg;
    @BindView(R.id.tv_new_version_notify)
    TextView tvNewVersionNotify;
    @BindView(R.id.view_new_version_notify_right)
    View viewNewVersionNotifyRight;
    @BindView(R.id.tv_new_version_content_title)
    TextView tvNewVersionContentTitle;
    @BindView(R.id.tv_new_version_name)
    TextView tvNewVersionName;
    @BindView(R.id.tv_new_version_content)
    TextView tvNewVersionContent;
    @BindView(R.id.iv_update_success_icon)
    ImageView ivUpdateSuccessIcon;
    @BindView(R.id.tv_update_success_notify)
    TextView tvUpdateSuccessNotify;
    @BindView(R.id.tv_already_latest_version)
    TextView tvAlreadyLatestVersion;

    @BindView(R.id.processbar_download)
    ProgressBar progressBarDownload;

    @BindView(R.id.tv_download_text)
    TextView tvDownloadText;
    @BindView(R.id.tv_ble_not_upgrade)
    TextView tvBleNotUpgrade;
    @BindView(R.id.cl_update_version)
    ConstraintLayout clUpdateVersion;
    @BindView(R.id.iv_update_version_icon)
    ImageView ivUpdateVersionIcon;
    @BindView(R.id.tv_update_version_result)
    TextView tvUpdateVersionResult;
    @BindView(R.id.tv_update_version_result_description)
    TextView tvUpdateVersionDescription;

    /**
     * Supplies the device and the upgrade requests; it is read in initIntent, so it must already
     * be set when the intent is handled.
     */
    DeviceFirmwareViewModel viewModel;

    /**
     * Carries the BLE version-check answer; only "Need_UPGRADE" and "Need_NOT_UPGRADE" change the
     * screen.
     */
    MutableLiveData<String> bleDeviceOperationLiveData;
    String deviceSn;

    /**
     * Last progress value pushed over the bus, starting at 0; a swVersion push counts as success
     * only while this is 100.
     */
    int progress = 0;

    /**
     * Handle of the progress timer started in meshDeviceUpdateProcessing, kept so a new run or
     * onDestroy can stop the previous timer.
     */
    Disposable progressDisposable;


    String topicOfWiFiProgress = "notify/change/noGateway/light/upgradeProgress/";

    String topicOfWiFiProgressDone = "notify/change/noGateway/light/swVersion/";


    /**
     * Lets the view model hand fetched release notes back to the screen, which puts them in the
     * new-version content view.
     */
    public interface NotifyViewRefreshCallback {
        void onNotifyViewRefresh(String content);
    }

    /**
     * The "deviceSn" extra key must match the key read in initIntent.
     */
    public static void entryActivity(Context context, String deviceSn) {
        Intent intent = new Intent(context, DeviceFirmwareActivity.class);
        intent.putExtra("deviceSn", deviceSn);

        context.startActivity(intent);
    }



    @Override
    protected void initIntent(Intent intent) {
        // The serial number is handed to the view model, and every later device lookup in this
        // class goes through the view model.
        deviceSn = intent.getStringExtra("deviceSn");
        viewModel.setDeviceSn(deviceSn);

    }

    @Override
    protected int getStatusBarHolderId() {
        return super.getStatusBarHolderId();
    }

    @Override
    protected void initViews() {
        // Both bus subscriptions are made here, before any upgrade starts, so early progress
        // pushes are caught; they are made for every device type.
        onWiFiUpgradeProgress();

        onMeshUpgradeProgress();

        bleDeviceOperationLiveData = viewModel.getBleDeviceOperationLiveData();
        // getValue reads the device synchronously; if it is null or of none of the listed types,
        // no state method runs and the layout's default views stay.
        TellevanDevice device = viewModel.getDevicInfo().getValue();
        if (device instanceof BLELightDevice) {
            viewModel.requestBleDeviceVersionUpgrade(device);
        } else if (device instanceof GatewayDevice || device instanceof PanelDevice || device instanceof LightDevice) {
            double swVersion = device.getSwVersion();
            // Only a strictly higher latest version offers an update; equal versions, or a current
            // version above the latest, show the already-latest state. Example: current 17, latest
            // 18 gives the update screen.
            if (device.getLatestSwVersion() > swVersion) {
                meshDeviceUpdateToLatestVersion(device);
            } else {
                meshDeviceAlreadyLatestVersion(device);
            }
        }


    }

    public void meshDeviceAlreadyLatestVersion(TellevanDevice device) {

        tvAlreadyLatestVersion.setVisibility(View.VISIBLE);
        tvNewVersionNotify.setVisibility(View.INVISIBLE);
        tvNewVersionContent.setVisibility(View.INVISIBLE);
        tvNewVersionContentTitle.setVisibility(View.INVISIBLE);
        viewNewVersionNotifyRight.setVisibility(View.INVISIBLE);

        // With the back label, a later click on a non-BLE device finishes the activity, provided
        // the text matches one of the finishing cases in btn_update.
        tvUpdateBtn.setText(getResources().getString(R.string.back));
        tvUpdateBtn.setVisibility(View.VISIBLE);
        progressBarDownload.setVisibility(View.GONE);


        // The cast drops any fractional part of the version before formatting, so 18.7 is shown as
        // the formatting of 18.
        tvCurrentVersion.setText("当前版本 " +  getSwVersion((int) device.getSwVersion()));

    }


    public void meshDeviceUpdateToLatestVersion(TellevanDevice device) {

        tvAlreadyLatestVersion.setVisibility(View.GONE);
        tvNewVersionNotify.setVisibility(View.VISIBLE);
        tvNewVersionContent.setVisibility(View.VISIBLE);
        tvNewVersionContentTitle.setVisibility(View.VISIBLE);
        tvNewVersionName.setVisibility(View.VISIBLE);

        tvNewVersionName.setText(this.getSwVersion(device.getLatestSwVersion()));
        tvCurrentVersion.setText("当前版本 " +  getSwVersion((int) device.getSwVersion()));

        // Release notes arrive later through the callback; the rest of the update screen is shown
        // at once.
        viewModel.requestMeshDeviceUpgradeContent(device, new NotifyViewRefreshCallback() {
            @Override
            public void onNotifyViewRefresh(String content) {
                tvNewVersionContent.setText(content);
            }
        });

    }


    @Override
    protected void initViewObservers() {
        bleDeviceOperationLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // An empty value carries no answer and is skipped; any other unknown string falls
                // through the switch with no effect.
                if (s.equals("")) {
                    return;
                }
                switch (s) {
                    case "Need_UPGRADE":
                       DeviceFirmwareActivity.this.setWidgetStatusWhenBleUpgrade();
                        break;
                    case "Need_NOT_UPGRADE":
                       DeviceFirmwareActivity.this.setWidgetStatusWhenBleNotUpgrade();

                        break;
                }
            }
        });
    }

    WaitingDialog mWaitingDialog;


    @OnClick({R.id.btn_update})
    void btn_update() {

        // The device is read again at click time, so the branch follows the current device type.
        TellevanDevice device = viewModel.getDevicInfo().getValue();

        if (device instanceof BLELightDevice) {
            // For a BLE device the back label is the only exit; any other text, including the
            // update label, starts the BLE upgrade.
            if (tvUpdateBtn.getText().toString().equals(getResources().getString(R.string.back))) {
                this.finish();
            } else {
                viewModel.startBleLightUpgrade(device);
            }
        }else {
            // Non-BLE actions are chosen by comparing the button's text with literal labels, so
            // these literals must equal the text the state methods set from string resources; text
            // matching no case makes the click do nothing.
            switch (tvUpdateBtn.getText().toString()) {
                case "更新":
                case "重试": {
                    doMeshDeviceUpdate(device);
                }
                break;
                case "确定": {

                    this.finish();

                }
                break;
                case "返回": {
                    this.finish();

                }
                break;
            }
        }

    }


    private void doMeshDeviceUpdate(TellevanDevice device) {
        // The dialog comes from a shared BeanManager instance, so it is shown only when it is not
        // already showing.
        mWaitingDialog = BeanManager.getInstance().getWaitingDialog();

        if (!mWaitingDialog.isShowing()) {
            mWaitingDialog.show(getSupportFragmentManager(), "LoadingView");
        }

        TellevanDevice tellevanDevice = viewModel.getDevicInfo().getValue();


        // The listener for the final version push is registered before the upgrade request is
        // sent, so a push arriving right after the request is still handled.
        setRxBusListener();

        // A success callback only moves the screen to the processing state; the success screen
        // waits for a "latestSwVersion/N" push on the bus.
        viewModel.exeMeshDeviceUpgrade(device, new OnFirewareCallbackListener() {
            @Override
            public void onFirewareUpdateSuccessCallback() {

                mWaitingDialog.dismiss();
                meshDeviceUpdateProcessing(tellevanDevice);
            }

            @Override
            public void onFirewareUpdateFailedCallback() {
                mWaitingDialog.dismiss();

                meshDeviceUpdateFailed(tellevanDevice);
            }
        });


    }

    private void onMeshUpgradeProgress() {
        RxBus.getInstance().subscribe(String.class, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (s.equals("MESHUPGRADEPROGRESS")) {


                }
            }
        });


    }


    /**
     * Success state. The new version is stored on the device before the version label is set, so
     * the label shows the upgraded version.
     */
    public void meshDeviceUpdateSuccess(TellevanDevice device, int swVersion) {

        tvAlreadyLatestVersion.setVisibility(View.INVISIBLE);
        tvNewVersionNotify.setVisibility(View.INVISIBLE);
        tvNewVersionContent.setVisibility(View.INVISIBLE);
        tvNewVersionContentTitle.setVisibility(View.INVISIBLE);
        viewNewVersionNotifyRight.setVisibility(View.INVISIBLE);
        tvNewVersionName.setVisibility(View.INVISIBLE);

        tvUpdateBtn.setText(getResources().getString(R.string.fine));
        tvUpdateBtn.setVisibility(View.VISIBLE);
        progressBarDownload.setVisibility(View.GONE);

        device.setSwVersion(swVersion);

        tvCurrentVersion.setText("当前版本 " +  getSwVersion((int) device.getSwVersion()));

        clUpdateVersion.setVisibility(View.VISIBLE);
        ivUpdateVersionIcon.setImageResource(R.mipmap.add_success_small);
        ivUpdateVersionIcon.setVisibility(View.VISIBLE);
        tvUpdateVersionResult.setText("升级成功");

        tvUpdateVersionDescription.setText("已经是最新版本了");
        tvUpdateVersionDescription.setTextColor(getResources().getColor(R.color.gray3));

    }

    public void meshDeviceUpdateProcessing(TellevanDevice device) {
        tvAlreadyLatestVersion.setVisibility(View.INVISIBLE);
        tvNewVersionNotify.setVisibility(View.INVISIBLE);
        tvNewVersionContent.setVisibility(View.INVISIBLE);
        tvNewVersionContentTitle.setVisibility(View.INVISIBLE);
        viewNewVersionNotifyRight.setVisibility(View.INVISIBLE);
        tvNewVersionName.setVisibility(View.INVISIBLE);

        tvUpdateBtn.setText(getResources().getString(R.string.retry));
        // The button keeps the retry label but is hidden, so no click can start another upgrade
        // while the bar runs.
        tvUpdateBtn.setVisibility(View.GONE);


        progressBarDownload.setMax(100);
        // The value 5 shows only until the first timer tick, which fires at once and sets 0.
        progressBarDownload.setProgress(5);
        progressBarDownload.setVisibility(View.VISIBLE);


        tvCurrentVersion.setText("当前版本 " +  getSwVersion((int) device.getSwVersion()));

        // Disposing first keeps at most one timer writing the bar when processing is entered
        // again.
        if (progressDisposable != null) {
            progressDisposable.dispose();
        }
        // Ticks come every 3 s starting at 0, and tick n sets n*10, so the bar steps 0, 10, …, 90
        // and reaches 90 at 27 s; later ticks are ignored, leaving the rest to pushed progress or
        // the success state.
        progressDisposable = Observable.interval(0, 3000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {

                if (aLong < 10) {
                    progressBarDownload.setProgress((int) (aLong * 10));

                }

            }
        });


        clUpdateVersion.setVisibility(View.VISIBLE);
        // The failure icon is loaded but kept invisible, so only the two text lines show while
        // updating.
        ivUpdateVersionIcon.setImageResource(R.mipmap.failure_small);
        ivUpdateVersionIcon.setVisibility(View.INVISIBLE);
        tvUpdateVersionResult.setText("正在更新…");

        tvUpdateVersionDescription.setText("升级中，请勿断电，等待升级完成后再使用");
        tvUpdateVersionDescription.setTextColor(getResources().getColor(R.color.red));
    }


    private void setRxBusListener() {
        RxBus.getInstance().subscribe(String.class, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Every String on the bus reaches this subscriber and must look like
                // "key/integer". A message without "/" or with a non-integer second part is ignored
                // here. For example, "latestSwVersion/18" leads to the success state with version
                // 18.
                String[] params = s.split("/");
                if (params.length < 2) {
                    return;
                }

                String pushKey = params[0];
                int pushValue;
                try {
                    pushValue = Integer.valueOf(params[1]);
                } catch (NumberFormatException e) {
                    return;
                }



                // meshDeviceUpdateSuccess writes pushValue into the device read here, so the new
                // version stays on that object.
                if (pushKey.equals("latestSwVersion")) {
                    TellevanDevice tellevanDevice = viewModel.getDevicInfo().getValue();
                    meshDeviceUpdateSuccess(tellevanDevice, pushValue);
                }
            }
        });

    }

    public void meshDeviceUpdateFailed(TellevanDevice device) {
        tvAlreadyLatestVersion.setVisibility(View.INVISIBLE);
        tvNewVersionNotify.setVisibility(View.INVISIBLE);
        tvNewVersionContent.setVisibility(View.INVISIBLE);
        tvNewVersionContentTitle.setVisibility(View.INVISIBLE);
        viewNewVersionNotifyRight.setVisibility(View.INVISIBLE);
        tvNewVersionName.setVisibility(View.INVISIBLE);

        // Retry label on a visible button: a click reruns doMeshDeviceUpdate when the text matches
        // the retry case in btn_update.
        tvUpdateBtn.setText(getResources().getString(R.string.retry));
        tvUpdateBtn.setVisibility(View.VISIBLE);
        progressBarDownload.setVisibility(View.GONE);


        tvCurrentVersion.setText("当前版本 " +  getSwVersion((int) device.getSwVersion()));

        clUpdateVersion.setVisibility(View.VISIBLE);
        ivUpdateVersionIcon.setImageResource(R.mipmap.failure_small);
        ivUpdateVersionIcon.setVisibility(View.VISIBLE);
        tvUpdateVersionResult.setText("升级失败");

        tvUpdateVersionDescription.setText("失败原因，升级期间请不要让手机远离设备");
        tvUpdateVersionDescription.setTextColor(getResources().getColor(R.color.black));
    }


    public void setWidgetStatusWhenBleNotUpgrade() {


        // Hides the upgrade offer and sets the back label, so the next click finishes the
        // activity.
        tvBleNotUpgrade.setText(this.getResources().getString(R.string.device_firmware_latest_version));
        tvBleNotUpgrade.setGravity(View.INVISIBLE);
        tvBleNotUpgrade.setTextColor(this.getResources().getColor(R.color.gray2));
        tvBleNotUpgrade.setTextSize(14);
        tvBleNotUpgrade.setVisibility(View.VISIBLE);
        viewNewVersionNotifyRight.setVisibility(View.INVISIBLE);
        tvNewVersionNotify.setVisibility(View.INVISIBLE);
        tvNewVersionContentTitle.setVisibility(View.INVISIBLE);
        tvNewVersionContent.setVisibility(View.INVISIBLE);
        tvUpdateBtn.setText(getResources().getString(R.string.back));
        tvUpdateBtn.setVisibility(View.VISIBLE);
        progressBarDownload.setVisibility(View.GONE);
    }

    public void setWidgetStatusWhenBleUpgrade() {
        // Clears and hides the latest-version text, then shows the offer with the update label, so
        // a click starts the BLE upgrade.
        tvBleNotUpgrade.setText("");
        tvBleNotUpgrade.setGravity(View.INVISIBLE);
        tvBleNotUpgrade.setTextColor(this.getResources().getColor(R.color.gray2));
        tvBleNotUpgrade.setTextSize(14);
        tvBleNotUpgrade.setVisibility(View.GONE);
        viewNewVersionNotifyRight.setVisibility(View.VISIBLE);
        tvNewVersionNotify.setVisibility(View.VISIBLE);
        tvNewVersionContentTitle.setVisibility(View.VISIBLE);
        tvNewVersionContent.setVisibility(View.VISIBLE);
        tvUpdateBtn.setText(getResources().getString(R.string.update));
        tvUpdateBtn.setVisibility(View.VISIBLE);
        progressBarDownload.setVisibility(View.GONE);
    }

    /**
     * Formats a version by padding the converted string on the right with zeros to at least two
     * characters, then inserting a dot after the first character. Example: "12" becomes "1.2", "1"
     * becomes "10" and then "1.0", and "123" becomes "1.23".
     */
    public  StringBuilder getSwVersion(int swVersion) {

        String oldV = TypeConversion.intToHexString(swVersion, 0);

        String newV = oldV;
        if (oldV.length() < 2) {
            // With one character the pattern is %01d and appends "0"; with an empty string it is
            // %02d and appends "00", so the insert at index 1 always has room.
            newV = oldV + String.format("%0" + (2 - oldV.length()) + "d", 0);
        }
        StringBuilder swVersionString = new StringBuilder(newV);
        swVersionString.insert(1, ".");

        return swVersionString;

    }

    @Override
    protected boolean isFitSystemWindow() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Stops the progress timer so no tick writes to the bar after the activity is destroyed.
        if (progressDisposable != null) {
            progressDisposable.dispose();
        }
        super.onDestroy();
    }


    /**
     * wifi灯升级进度
     */
    private void onWiFiUpgradeProgress() {

        RxBus.getInstance().subscribe(String.class, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Both pushes are "key/integer" strings; other bus strings are ignored. A swVersion
                // push counts as success only after the last upgradeProgress push was exactly 100.
                // Pushed progress and the 3 s ticks both write the bar, so whichever comes last wins.
                String[] params = s.split("/");
                if (params.length < 2) {
                    return;
                }
                String pushKey = params[0];
                int pushValue;
                try {
                    pushValue = Integer.valueOf(params[1]);
                } catch (NumberFormatException e) {
                    return;
                }
                if (pushKey.equals("upgradeProgress")) {
                    progressBarDownload.setProgress(pushValue);
                    progress =  pushValue;
                }else if (pushKey.equals("swVersion") && progress == 100) {
                    TellevanDevice tellevanDevice = viewModel.getDevicInfo().getValue();
                    meshDeviceUpdateSuccess(tellevanDevice, pushValue);
                }

            }
        });
    }


}
