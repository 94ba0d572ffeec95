/*
 * Shows and edits a light's brightness as a percentage, on a BubbleSeekBar with a text label.
 * Values come from two streams: the view model's main device data, and, for BLE lights, a
 * lightness map that arrives after onResume calls queryBleLightLightness. A user's change is sent
 * only when the touch ends, through the BLE setter for a BLELightDevice and the general brightness
 * change otherwise. initViews must run before initViewObservers, because it fetches the
 * bleDeviceOperationLiveData those observers subscribe to.
 */
package com.tellevan.stellarhome.device.detail.light.fragment;

import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.gcssloop.widget.BubbleSeekBar;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.ble.BLELightDevice;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.device.detail.light.viewModel.LightDeviceDetailViewModel;
import com.tellevan.stellarhome.device.setting.DeviceSettingActivity;

import java.util.Map;

@ViewInject(rootLayoutId = R.layout.fragment_light_detail_brightness)
public class LightDetailBrightnessFragment extends BaseFragment {
    @BindView(R.id.control_bubble_seek_bar)
    BubbleSeekBar bubbleSeekBar;
    @BindView(R.id.tv_progress)
    TextView tvProgress;

    /**
     * Read in initViews and in later callbacks, so it must be assigned before initViews runs.
     */
    LightDeviceDetailViewModel detailViewModel;
    MutableLiveData<String> bleDeviceOperationLiveData;

    @Override
    protected void initViews() {
        setDarkTheme(true);
        setActivitySettingVisible(true);
        initBrightnessSeekbar();

        bleDeviceOperationLiveData = detailViewModel.getBleDeviceOperationLiveData();
    }

    @Override
    protected void onActivitySettingClick() {
        LightDevice data = detailViewModel.getMainData();
        if (data != null) {
            DeviceSettingActivity.entryDeviceSettingActivity(getContext(), data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LightDevice mainData = detailViewModel.getMainData();
        // Queried on every resume; the answer arrives through bleDeviceOperationLiveData as
        // QUERY_LIGHTNESS_STATUS.
        if (mainData instanceof  BLELightDevice){
            detailViewModel.queryBleLightLightness();
        }
    }

    @Override
    protected void initViewObservers() {
        detailViewModel.observerMainData(this, new Observer<LightDevice>() {
            @Override
            public void onChanged(LightDevice mainData) {
                syncLightBrightness(mainData);
            }
        });

        bleDeviceOperationLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String str) {
                // An empty string is skipped; only QUERY_LIGHTNESS_STATUS is handled, and any
                // other operation name is ignored.
                if (str.equals("")) return;
                switch (str) {
                    case "QUERY_LIGHTNESS_STATUS":
                        Map<String, String> lightnessMap = detailViewModel.getBleLightnessLiveData().getValue();
                        if (lightnessMap != null) {
                            // Only key "00" carries brightness; other keys in the map are ignored.
                            for (String key : lightnessMap.keySet()) {
                                String lightnessValueString = lightnessMap.get(key);
                                int lightnessValueU16;
                                switch (key) {
                                    case "00":
                                        //亮度
                                        lightnessValueU16 = Integer.parseInt(lightnessValueString, 16);
                                        syncLightBrightness(lightnessValueU16);
                                        break;
                                }
                            }
                        }
                        break;
                }
            }
        });
    }

    private void syncLightBrightness(LightDevice lightDevice) {
        // Main data may still be null here; in that case nothing changes.
        if (lightDevice == null) return;
        int brightProgress = lightDevice.getBrightness();
        bubbleSeekBar.setProgress(brightProgress);
        tvProgress.setText(brightProgress + " %");
    }

    /**
     * Overload that takes a raw percentage, used for BLE lightness replies.
     */
    private void syncLightBrightness(int progress) {
        bubbleSeekBar.setProgress(progress);
        tvProgress.setText(progress + " %");
    }

    private void initBrightnessSeekbar() {
        bubbleSeekBar.setOnProgressChangeListener(new BubbleSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, boolean fromUser) {
                // Only touches update the label here; the programmatic setProgress calls in
                // syncLightBrightness write the label themselves.
                if (fromUser) {
                    tvProgress.setText(progress + " %");
                }
            }

            @Override
            public void onStartTrackingTouch(BubbleSeekBar bubbleSeekBar) {
            }

            @Override
            public void onStopTrackingTouch(BubbleSeekBar bubbleSeekBar) {
                // The command goes out once per drag, on release, with the final progress. The
                // device type is checked again each time because main data can change.
                LightDevice mainData = detailViewModel.getMainData();
                if (mainData instanceof BLELightDevice) {
                    detailViewModel.setupBleLightLightness(bubbleSeekBar.getProgress());
                } else {
                    detailViewModel.lightBrightnessChange(bubbleSeekBar.getProgress());
                }
            }
        });
    }
}
