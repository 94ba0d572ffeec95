/*
 * Hosts SmartDetailsFragment for one smart and snapshots the lights before the screen lets devices
 * be previewed. initViews reads the smart id and saves each light's state into DeviceDataManager's
 * shared reset list; onCreate pushes the fragment. resetAllDevicesChangedByPreview later replays
 * that list through SmartViewModel to send the saved power, brightness and color state.
 */
package com.tellevan.stellarhome.smart.view.activity;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.device.lightcontrol.DeviceDataManager;
import com.tellevan.stellarhome.smart.view.fragment.SmartDetailsFragment;
import com.tellevan.stellarhome.smart.viewmodel.SmartViewModel;
import com.socks.library.KLog;

import java.util.List;

import org.json.JSONObject;

@ViewInject(rootLayoutId = R.layout.activity_common_layout)
public class SmartDetailsActivity extends BaseActivity {
    String smartId;
    SmartViewModel smartViewModel;

    @Override
    protected void initViewObservers() {
    }

    @Override
    protected boolean isFitSystemWindow() {
        return false;
    }

    @Override
    protected void initViews() {
        setDarkTheme(false);
        smartId = getIntent().getStringExtra("EntityId");
        savaStatusBeforePreview();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // smartId is null here if the intent had no "EntityId" or initViews has not yet run; the
        // fragment then receives an empty string.
        smartId = smartId == null ? "" : smartId;
        mFragmentSwitch.pushContentFragment(new SmartDetailsFragment(smartId), R.id.cl_create_stream);
    }

    @Override
    protected void onStop() {
        super.onStop();
        setDarkTheme(true);
    }

    @Override
    public void finish() {
        super.finish();
    }

    public void resetAllDevicesChangedByPreview(){
        // 恢复所有预览的设备状态
        List<LightDevice> resetPreviewList = DeviceDataManager.get().getmResetPreviewDeviceList();
        if (resetPreviewList != null) {
            for (TellevanDevice tellevanDevice : resetPreviewList) {
                LightDevice lightDevice = (LightDevice) tellevanDevice;
                boolean on = lightDevice.isPowerOn();
                // An off light only gets the off command; an on light gets its saved brightness
                // first, then RGB or CCT by its current mode. Any other mode sends brightness
                // alone.
                if (!on) {
                    smartViewModel.changeRoomLightOnOff(lightDevice, on);
                }else {
                    smartViewModel.changeRoomLightBrightness(lightDevice, lightDevice.getBrightness());
                    String currentMode = lightDevice.getDeviceStatus().getCurrentMode();
                    switch (currentMode) {
                        case "color":
                            smartViewModel.changeLightRGB(lightDevice);
                            break;
                        case "cct":
                            smartViewModel.changeLightCCT(lightDevice);
                            break;
                    }
                }
            }
        }else {
            // A null list means no snapshot is available, so nothing is sent and only a log line
            // is written.
            KLog.d(this.getClass().getName() + " 预览模式设备的状态没存储成功");
        }
    }

    private void savaStatusBeforePreview() {
        // 在进入界面的时候，保存所有设备状态
        List<LightDevice> resetPreviewDeviceList = DeviceDataManager.get().getmResetPreviewDeviceList();
        // The list is shared through DeviceDataManager, so clearing it drops any snapshot left
        // from an earlier visit.
        resetPreviewDeviceList.clear();
        // The raw List cast reinterprets the stored list as LiveData of TellevanDevice so each
        // value can be type-checked below.
        List<MutableLiveData<TellevanDevice>> allLights = (List<MutableLiveData<TellevanDevice>>) (List) DeviceDataManager.get().getAllLightList().getValue();
        for (MutableLiveData<TellevanDevice> mlSD : allLights) {
            TellevanDevice tellevanDevice = mlSD.getValue();
            // Only LightDevice values are kept; each is rebuilt from the live device's JSON into a
            // new LightDevice.
            if (tellevanDevice instanceof LightDevice) {
                JSONObject jsonObject = tellevanDevice.getJsonObject();
                LightDevice lightDevice = new LightDevice(jsonObject);
                resetPreviewDeviceList.add(lightDevice);
            }
        }
    }
}
