/*
 * Color-temperature picker for a BLE light. An arc seek bar and three preset radio buttons each
 * produce a value, which is shown as text and handed to the registered ColorBLECCTCallback. The
 * screen starts from the device's stored CCT and queries the light again on each resume. When the
 * view model reports QUERY_CCT_STATUS, the returned hex string is parsed and passed back to the
 * view model. A flag keeps the radio group's clear after a slider drag from counting as a preset
 * choice. get() hands out one shared instance, and onDestroy releases it.
 */
package com.tellevan.stellarhome.device.detail.light.palette;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.BindViews;

import com.gcssloop.widget.ArcSeekBar;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.util.FragmentSwitch;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.device.detail.light.interfaces.ColorBLECCTCallback;
import com.tellevan.stellarhome.device.detail.light.viewModel.LightDeviceDetailViewModel;

@ViewInject(rootLayoutId = R.layout.fragment_ble_cct_setting)
public class ColorBLECCTFragment extends BaseFragment {
    /**
     * Shared instance returned by get(). onDestroy clears it only while it still points to that
     * instance.
     */
    protected static ColorBLECCTFragment sSelf;

    @BindView(R.id.control_arc_seek_bar)
    ArcSeekBar mArcSeekBar;
    @BindViews({R.id.radiobutton1, R.id.radiobutton2, R.id.radiobutton3})
    RadioButton[] mRadioButton;

    @BindView(R.id.radiogroup)
    RadioGroup radiogroup;
    @BindView(R.id.tv_scene_value1)
    TextView tvSceneValue1;
    @BindView(R.id.tv_scene_value2)
    TextView tvSceneValue2;

    private String[] color_cct_type;
    /**
     * Preset values for the three radio buttons. They follow the order of the button ids and of
     * the color_cct_type entries.
     */
    int[] txtHintType = {3500, 4000, 6000};

    /**
     * False only between a slider release and the next checked-change event. If no button was
     * checked, clearCheck fires no event, and the flag stays false until the next change.
     */
    boolean isSlideCleared = true;

    int layoutId;
    LightDevice lightDevice;
    LightDeviceDetailViewModel detailViewModel;
    FragmentSwitch mFragmentSwitch;
    ColorBLECCTCallback colorCCTCallback;
    MutableLiveData<String> bleDeviceOperationLiveData;


    /**
     * Creates the shared instance lazily under a class lock. Later calls return the same object
     * until onDestroy releases it.
     */
    public static ColorBLECCTFragment get() {
        if (sSelf == null) {
            synchronized (ColorBLECCTFragment.class) {
                if (sSelf == null) {
                    sSelf = new ColorBLECCTFragment();
                }
            }
        }
        return sSelf;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (ColorBLECCTFragment.class) {
            // Leaves a newer instance alone if one was created after this one.
            if (sSelf == this) {
                sSelf = null;
            }
        }
    }

    /**
     * Must be called before the views are built, because initCCTValue reads lightDevice.
     */
    public ColorBLECCTFragment setInitParams(LightDevice lightDevice){
        this.lightDevice=lightDevice;
        return this;
    }

    public ColorBLECCTFragment setContentLayout(int layoutId){
        this.layoutId=layoutId;
        return this;
    }

    @Override
    protected void initViews() {
        bleDeviceOperationLiveData = detailViewModel.getBleDeviceOperationLiveData();
        setActivitySettingVisible(true);
        mFragmentSwitch=((BaseActivity)getActivity()).mFragmentSwitch;
        initCCTValue();
        initRadiogroup();
        initCCTPicker();

    }

    @Override
    protected void initViewObservers() {
        bleDeviceOperationLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String opDef) {
                if (opDef.equals("")) {
                    return;
                }
                // Maps the operation string to a key. Only QUERY_CCT_STATUS (0) is handled;
                // anything else gets -1 and matches no case below.
                int matchKey;
                switch (opDef) {
                    case "QUERY_CCT_STATUS":
                        matchKey = 0;
                        break;
                    default:
                        matchKey = -1;
                        break;
                }
                switch (matchKey) {
                    case 0:
                        String bleLightCCT = detailViewModel.getBleLightCCTLiveData().getValue();
                        if (bleLightCCT != null) {
                            // The light reports CCT as hex text, e.g. "0FA0" parses to 4000.
                            // Non-hex text throws NumberFormatException.
                            int cct = Integer.parseInt(bleLightCCT, 16);
                            detailViewModel.setupBleLightCCT(cct);
                        }
                        break;

                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //查询灯的CCT
        detailViewModel.queryBleLightCCT();
    }

    private void initCCTValue() {
        // The stored CCT seeds both the slider and the label before any query result arrives.
        int cct = lightDevice.getDeviceStatus().getCct();
        mArcSeekBar.setProgress(cct);
        txtColorCCT(cct);
    }

    private void initRadiogroup() {
        color_cct_type = getResources().getStringArray(R.array.color_ble_cct_type);
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Swallows the one change event caused by clearCheck() in onChangeColor, then
                // re-arms the flag.
                if (!isSlideCleared) {
                    isSlideCleared = true;
                    return;
                }
                switch (checkedId) {
                    case R.id.radiobutton1:
                        setColorCCT(0);
                        break;
                    case R.id.radiobutton2:
                        setColorCCT(1);
                        break;
                    case R.id.radiobutton3:
                        setColorCCT(2);
                        break;
                }
            }
        });
    }

    private void initCCTPicker() {
        radiogroup.setVisibility(View.VISIBLE);
        mArcSeekBar.setOnProgressChangeListener(new ArcSeekBar.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(ArcSeekBar seekbar) {

            }

            @Override
            public void onProgressChanged(ArcSeekBar seekbar, int progress, boolean fromUser) {
                // During a drag only the label changes; no value is sent yet.
                txtColorCCT(progress);
            }

            @Override
            public void onStopTrackingTouch(ArcSeekBar seekbar) {
                // Only the release sends a value, so one drag yields one callback.
                onChangeColor(seekbar.getProgress());
            }
        });
    }

    private void onChangeColor(int position) {
        // Set before clearCheck(), so the checked-change listener it triggers is ignored.
        isSlideCleared = false;
        radiogroup.clearCheck();
        onExecuteChangeLightColor(position);
        txtColorCCT(position);
    }


    public void setColorCCT(int nIndex) {
        // E.g. index 1 gives 4000. The slider moves to 4000, the callback gets 4000, and the
        // labels show the second scene name and "4000K".
        int progress = txtHintType[nIndex];
        mArcSeekBar.setProgress(progress);
        onExecuteChangeLightColor(progress);
        txtColorCCTScene(nIndex);
    }

    private void onExecuteChangeLightColor(int cct) {
        // Without a registered callback, slider and preset changes only update the screen.
        if (colorCCTCallback != null) {
            colorCCTCallback.onColorBLECCTChanged(cct);
        }
    }

    private void txtColorCCTScene(int index) {
        // A preset shows its scene name with its value, while a free slider value fills only the
        // first label.
        tvSceneValue1.setText(color_cct_type[index]);
        tvSceneValue2.setText(txtHintType[index] + "K");
    }


    private void txtColorCCT(int cct) {
        tvSceneValue1.setText(cct + "K");
        // Clears any scene value left from an earlier preset.
        tvSceneValue2.setText("");
    }

    public void setColorBLECCTCallback(ColorBLECCTCallback callback) {
        colorCCTCallback = callback;
    }



}
