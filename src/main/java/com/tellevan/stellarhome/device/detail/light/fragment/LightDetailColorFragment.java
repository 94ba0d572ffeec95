/*
 * Chooses which colour palette fragments to show for the current light and wires their callbacks
 * to the view model. A BLE light gets the BLE colour-temperature palette. Any other light gets
 * RGB, CCT or both, according to isShowRGBCCTByUnionTraits for the device serial; when both are
 * shown, the current light mode sets the push order. Each palette is created once and reused on
 * later calls, pushed into layout_color_content through the hosting BaseActivity's FragmentSwitch,
 * and given a fresh callback on every push.
 */
package com.tellevan.stellarhome.device.detail.light.fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.util.FragmentSwitch;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.ble.BLELightDevice;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.device.detail.light.interfaces.ColorBLECCTCallback;
import com.tellevan.stellarhome.device.detail.light.interfaces.ColorCCTCallback;
import com.tellevan.stellarhome.device.detail.light.interfaces.ColorRGBCallback;
import com.tellevan.stellarhome.device.detail.light.palette.ColorBLECCTFragment;
import com.tellevan.stellarhome.device.detail.light.palette.ColorCCTFragment;
import com.tellevan.stellarhome.device.detail.light.palette.ColorRGBFragment;
import com.tellevan.stellarhome.device.detail.light.viewModel.LightDeviceDetailViewModel;
import com.tellevan.stellarhome.device.setting.DeviceSettingActivity;

@ViewInject(rootLayoutId = R.layout.fragment_light_detail_color)
public class LightDetailColorFragment extends BaseFragment {
    @BindView(R.id.tv_activity_title)
    TextView tvActivityTitle;

    LightDeviceDetailViewModel detailViewModel;

    /**
     * Container id shared by all three palettes, used both as their content layout and as the push
     * target.
     */
    int layoutId = R.id.layout_color_content;
    FragmentSwitch mFragmentSwitch;
    ColorRGBFragment colorRGBFragment;
    ColorCCTFragment colorCCTFragment;
    ColorBLECCTFragment colorBLECCTFragment;

    @Override
    protected void initViews() {
        setActivitySettingVisible(true);
        setDarkTheme(true);

        LightDevice mainData = detailViewModel.getMainData();
        // The RGB and CCT palettes are pushed here only when no device is loaded yet, each with a
        // null device; a loaded device goes through initViewObservers instead.
        if (mainData  == null){
            // The host activity must be a BaseActivity, or this cast throws ClassCastException.
            mFragmentSwitch = ((BaseActivity)getActivity()).mFragmentSwitch;
            initRGBFragment(mainData, true);
            initCCTFragment(mainData, true);
        }
    }

    @Override
    protected void onActivitySettingClick() {
        LightDevice data = detailViewModel.getMainData();
        if (data != null) {
            DeviceSettingActivity.entryDeviceSettingActivity(getContext(), data);
        }
    }

    @Override
    protected void initViewObservers() {
        LightDevice mainData = detailViewModel.getMainData();
        // Palette selection needs both a device and its current mode; if either is missing, no
        // palette is pushed from here.
        if (mainData == null) return;
        String currentLightMode = mainData.getCurrentLightMode();
        if (currentLightMode == null) return;

        syncModeDiaplayViews();

    }

    private void syncModeDiaplayViews() {
        mFragmentSwitch = ((BaseActivity)getActivity()).mFragmentSwitch;
        LightDevice mainData = detailViewModel.getMainData();

        boolean isBleDevice = mainData instanceof BLELightDevice;
        if(isBleDevice){
            initBLECCTFragment(mainData);
        }

        if (!isBleDevice){
            // Result 1 shows RGB only and 2 shows CCT only, each with isHeightColor false; 3
            // pushes both with it true; any other value pushes nothing.
            switch (detailViewModel.isShowRGBCCTByUnionTraits(mainData.getSn())) {
                case 1:
                    initRGBFragment(mainData,false);
                    break;
                case 2:
                    initCCTFragment(mainData, false);
                    break;
                case 3:
                    String currentLightMode = mainData.getCurrentLightMode();
                    // For result 3, a null mode pushes nothing.
                    if (currentLightMode == null) return;
                    // Both branches push the same two palettes and differ only in order: "color"
                    // pushes CCT then RGB, while "cct" and "mode" push RGB then CCT. Any other
                    // mode pushes nothing.
                    switch (currentLightMode){
                        case "color":
                            initCCTFragment(mainData, true);
                            initRGBFragment(mainData,true);
                            break;
                        case "cct":
                        case "mode":
                            initRGBFragment(mainData,true);
                            initCCTFragment(mainData, true);
                            break;
                    }
                    break;
            }
        }
    }

    public void initRGBFragment(LightDevice device, boolean isHeightColor){
        // Created once with the first device passed in. Later calls reuse it even if the device
        // differs and only replace its callback.
        if (colorRGBFragment == null){
            colorRGBFragment = ColorRGBFragment.get().setInitParams(device).setContentLayout(layoutId);
        }
        mFragmentSwitch.pushContentFragment(colorRGBFragment, layoutId);
        colorRGBFragment.setColorRGBCallback(isHeightColor, new ColorRGBCallback() {
            @Override
            public void onColorRGBChanged(int color) {
                // RGB changes always go to lightColorChange; unlike CCT, there is no BLE branch.
                detailViewModel.lightColorChange(color);
            }
        });
    }

    public void initCCTFragment(LightDevice device, boolean isHeightColor){
        if (colorCCTFragment == null){
            colorCCTFragment = ColorCCTFragment.get().setInitParams(device).setContentLayout(layoutId);
        }
        mFragmentSwitch.pushContentFragment(colorCCTFragment, layoutId);
        colorCCTFragment.setColorCCTCallback(isHeightColor,new ColorCCTCallback(){
            @Override
            public void onColorCCTChanged(int cctValue) {
                LightDevice mainData = detailViewModel.getMainData();
                // A BLE light receives CCT through the BLE setter, and any other light through
                // lightTemperatureChange.
                if (mainData instanceof BLELightDevice) {
                    detailViewModel.setupBleLightCCT(cctValue);
                } else {
                    detailViewModel.lightTemperatureChange(cctValue);
                }
            }
        });
    }

    private void initBLECCTFragment(LightDevice device){
        if (colorBLECCTFragment == null){
            colorBLECCTFragment = ColorBLECCTFragment.get().setInitParams(device).setContentLayout(layoutId);
        }
        mFragmentSwitch.pushContentFragment(colorBLECCTFragment, layoutId);
        // This palette is pushed only for BLE lights, so its callback goes straight to the BLE CCT
        // setter.
        colorBLECCTFragment.setColorBLECCTCallback(new ColorBLECCTCallback(){
            @Override
            public void onColorBLECCTChanged(int cctValue) {
                detailViewModel.setupBleLightCCT(cctValue);
            }
        });
    }
}
