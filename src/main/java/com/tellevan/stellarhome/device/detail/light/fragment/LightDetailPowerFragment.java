/*
 * Shows a light's power state and its Bluetooth connection hints on the light detail screen,
 * driven by two LiveData streams from the shared LightDeviceDetailViewModel. initViewObservers
 * first registers the widget-state observer, which turns a string key into the visibility of the
 * hint text and the connect container. It then observes the device itself to fill in the power
 * status text. The settings action opens the device settings screen for whatever device the view
 * model holds at that moment.
 */
package com.tellevan.stellarhome.device.detail.light.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.ble.BLELightDevice;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.device.detail.light.viewModel.LightDeviceDetailViewModel;
import com.tellevan.stellarhome.device.setting.DeviceSettingActivity;

@ViewInject(rootLayoutId = R.layout.fragment_light_detail_power)
public class LightDetailPowerFragment extends BaseFragment {


    @BindView(R.id.tv_light_power_status)TextView tvLightPowerStatus;
    @BindView(R.id.tv_ble_hint_content)TextView tvBleHintContent;
    @BindView(R.id.cons_ble_connect)ConstraintLayout clBleConnect;





    protected int getStatusBarHolderId() {
        return super.getStatusBarHolderId();

    }

    @Override
    protected void initViews() {

        // This page uses the light theme, and the host's settings action is shown so that
        // onActivitySettingClick can fire.
        setDarkTheme(false);
        setActivitySettingVisible(true);
    }

    LightDeviceDetailViewModel detailViewModel;


    @Override
    protected void initViewObservers() {

        widgetsObservers();

        detailViewModel.observerMainData(getViewLifecycleOwner(), new Observer<LightDevice>() {

            @Override
            public void onChanged(LightDevice device) {

                // Bluetooth lights get an empty status line; every other device shows the power-on
                // or power-off string chosen by isPowerOn.
                if(device instanceof BLELightDevice)
                {
                    tvLightPowerStatus.setText("");
                }else{
                    String statusStr = getResources().getString(
                            device.isPowerOn() ?
                                    R.string.light_device_detail_status_power_on :
                                    R.string.light_device_detail_status_power_off);
                    tvLightPowerStatus.setText(statusStr);
                }



            }


        });


    }

 @Override
    protected void onActivitySettingClick() {


        LightDevice mLightDevice = detailViewModel.getMainData();
        // Nothing happens until the view model holds a device.
        if(mLightDevice != null)
        {
            DeviceSettingActivity.entryDeviceSettingActivity(getContext(),mLightDevice);

        }

    }


 /*
 widgetsObservers (蓝牙灯： 是否开灯提示；是否连接蓝牙，连接蓝牙按钮；是否连接成功提示；)
  */
    private void widgetsObservers() {

        detailViewModel.getmWidgetOfBleLightLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String widgetKey) {

                // A key outside the five listed leaves position at -1, which the second switch's
                // default ignores, so both views keep their previous visibility.
                int position = -1;
                switch (widgetKey){
                    case "meshLight_or_wifiLight":
                        position = 0;
                        break;
                    case "bleLight_bluetooth_not_enable":
                        position =1;


                        break;
                    case "bleLight_direct_is_connectting":
                        position =2;



                        break;
                    case "bleLight_direct_failed_connected":
                        position =3;

                        break;
                    case "bleLight_turnOff_status":
                        position =4;
                        break;

                }

              // INVISIBLE keeps each view's layout space, so these toggles do not shift the rest
              // of the page. For example, "bleLight_direct_failed_connected" maps to 3 and shows
              // both the hint text and the connect container, while cases 1 and 2 show only the
              // container.
              switch (position){
                    case 0:
                        tvBleHintContent.setVisibility(View.INVISIBLE);
                        clBleConnect.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        tvBleHintContent.setVisibility(View.INVISIBLE);
                        clBleConnect.setVisibility(View.VISIBLE);

                        break;
                    case 2:
                        tvBleHintContent.setVisibility(View.INVISIBLE);
                        clBleConnect.setVisibility(View.VISIBLE);

                        break;
                    case 3:
                        tvBleHintContent.setVisibility(View.VISIBLE);
                        clBleConnect.setVisibility(View.VISIBLE);

                        break;

                    case 4:
                        tvBleHintContent.setVisibility(View.INVISIBLE);
                        clBleConnect.setVisibility(View.INVISIBLE);

                        break;

                    default:
                        break;

                }

            }
        });
    }
}
