/*
 * Lets the user pick a colour or a colour temperature for a room's lights or a chosen device set,
 * previews each change live, and returns the last one on confirm. It gathers the LightDevices from
 * the intent's room id or device id list and passes them to a PreviewColorControllerFragment.
 * Every change from that fragment is recorded as a two-item array, which makeResult sends back
 * with result code 10; back returns code 30.
 */
package com.tellevan.stellarhome.util.selector;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import butterknife.BindView;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.device.detail.panel.interfaces.OnPreviewColorCallback;
import com.tellevan.stellarhome.device.lightcontrol.DeviceDataManager;
import com.tellevan.stellarhome.smart.viewmodel.SmartViewModel;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

@ViewInject(rootLayoutId = R.layout.fragment_control_device_detail_color)
public class UtilColorActivity extends BaseActivity {
    @BindView(R.id.tv_angle)
    TextView tv_angle;


    @BindView(R.id.img_group)
    ImageView img_group;


    PreviewColorControllerFragment previewColorControllerFragment;
    Intent intent;
    SmartViewModel smartViewModel;

    int room;
    List<String> deviceSet;

    /**
     * Holds {0, rgb} after a colour change or {1, cct} after a temperature change, and stays null
     * until the first change.
     */
    int[] RGBCCTValue;

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);

        this.intent = intent;
        room = intent.getIntExtra("room", -1);
        deviceSet  = intent.getStringArrayListExtra("deviceSet");
    }


    @Override
    protected void initViews() {
        // getDevices relies on the room and deviceSet values read in initIntent.
        if (previewColorControllerFragment == null) {
            previewColorControllerFragment = new PreviewColorControllerFragment(new OnPreviewColorCallback() {
                @Override
                public void onChangeRGB(int color) {
                    // Each change builds a fresh array, so only the latest pick is kept; for
                    // example, a colour and then a temperature of 4000 leaves {1, 4000}.
                    RGBCCTValue = new int[2];
                    RGBCCTValue[0] = 0;
                    RGBCCTValue[1] = color;
                    previewRGB(color);
                }

                @Override
                public void onChangeCCT(int cct) {
                    RGBCCTValue = new int[2];
                    RGBCCTValue[0] = 1;
                    RGBCCTValue[1] = cct;
                    previewCCT(cct);
                }
            }, getDevices());
        }
        mFragmentSwitch.pushContentFragment(previewColorControllerFragment, R.id.layout_content);
    }
    @Override
    protected boolean isFitSystemWindow() {
        return false;
    }

    @Override
    protected void initViewObservers() {

    }

    @Override
    public void onBackPressed() {
        setResult(30, null);
        finish();
    }
    @OnClick(R.id.img_back)
    void img_back(){
        setResult(30,null);
        finish();
    }

    @OnClick(R.id.btn_comfirm)
    void btn_comfirm(){
        // If nothing was changed, the null array is what gets stored.
        makeResult(RGBCCTValue);
        finish();
    }

    private void makeResult(int[] RGBCCTValue){
        Bundle bundle=new Bundle();
        // The array is stored under "makeExecution" inside a bundle, and that bundle and the room
        // id go into the launching intent.
        bundle.putIntArray("makeExecution",RGBCCTValue);
        intent.putExtra("makeExecutionBundle",bundle);
        intent.putExtra("roomId",room);
        setResult(10,intent);

    }
    private void previewRGB(int color) {
        // A room id of 0 or more previews on that room; -1 previews the selected lights.
        if (room >= 0) {
            smartViewModel.changeLightRGB(room, color);
        } else {
            smartViewModel.onChangePreviewLightsRGB(color);
        }
    }

    private void previewCCT(int cct) {
        if (room >= 0) {
            smartViewModel.changeLightCCT(room, cct);
        } else {
            smartViewModel.onChangePreviewLightsCCT(cct);
        }
    }




    //获取设备集合
    public List<LightDevice> getDevices() {
        List<MutableLiveData<TellevanDevice>> deviceLiveDatas = null;
        if (room != -1) {
            deviceLiveDatas = DeviceDataManager.get().getRoomLightList(room).getValue();
        }
        // A non-empty device id list overrides the room, and the LinkedHashSet drops duplicate ids
        // while keeping their order.
        if (deviceSet != null && deviceSet.size() != 0) {
            deviceLiveDatas = smartViewModel.getDeviceCollects(new LinkedHashSet<>(deviceSet));
        }
        List<LightDevice> lightDevices = new ArrayList<>();

        // With neither source, the list stays null and an empty device list is returned.
        if (deviceLiveDatas != null) {
            for (MutableLiveData<TellevanDevice> deviceLiveData : deviceLiveDatas) {
                TellevanDevice baseDevice = deviceLiveData.getValue();
                if (baseDevice instanceof LightDevice) {
                    lightDevices.add((LightDevice) baseDevice);
                }
            }
        }
        return lightDevices;
    }
}
