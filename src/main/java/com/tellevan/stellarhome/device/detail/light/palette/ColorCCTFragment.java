/*
 * Lets the user pick a light's colour temperature in kelvin through an arc slider, four preset
 * radio buttons, a fifth button that opens a list dialog, and clicks on internal-mode items.
 * initViews wires these in a fixed order: the radio-button map, preset visibility from the
 * device's range, the dialog callback, the dialog list, the group listener, the slider's starting
 * value and the slider listener. Slider release, preset and dialog choices, and modes on lights
 * without the "internalMode" trait pass the kelvin value to the ColorCCTCallback and show it on
 * tvModeValue. Device-side modes and brightness go out through DeviceController instead. One
 * shared instance comes from get() and is released in onDestroy, so setInitParams and
 * setColorCCTCallback must be called before its views are initialised.
 */
package com.tellevan.stellarhome.device.detail.light.palette;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.gcssloop.widget.ArcSeekBar;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.util.FragmentSwitch;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.constant.CCTMap;
import com.tellevan.stellarhome.data.WiFiLightDevice;
import com.tellevan.stellarhome.data.light.InternalMode;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.device.detail.light.interfaces.ColorCCTCallback;
import com.tellevan.stellarhome.device.detail.light.viewModel.LightDeviceDetailViewModel;
import com.tellevan.stellarhome.device.lightcontrol.DeviceController;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.http.responsedata.SuccessData;
import com.tellevan.stellarhome.smart.view.viewholder.InternalModeViewHolder;
import com.tellevan.stellarhome.util.bean.GroupCCTBean;
import com.tellevan.stellarhome.util.dialog.GroupCCTDialogView;
import com.tellevan.stellarhome.widget.WaitingDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@ViewInject(rootLayoutId = R.layout.fragment_cct_setting)
public class ColorCCTFragment extends BaseFragment implements IDataClickListener<InternalMode> {

    /**
     * Shared instance returned by get(); onDestroy clears it only when it still points at the
     * fragment being destroyed.
     */
    static protected ColorCCTFragment sSelf;
    @BindView(R.id.rl_radio_group)
    RelativeLayout rlRadioGroup;
    @BindView(R.id.control_arc_seek_bar)
    ArcSeekBar mArcSeekBar;
    @BindView(R.id.tv_mode_value)
    TextView tvModeValue;
    @BindView(R.id.iv_mode_switcher)
    ImageView ivModeSwitcher;
    @BindView(R.id.root_layout)
    ConstraintLayout root_layout;
    @BindView(R.id.radiogroup_cct_picker)
    RadioGroup radiogroup;
    @BindView(R.id.group_cct_0)
    RadioButton groupCct0;
    @BindView(R.id.group_cct_1)
    RadioButton groupCct1;
    @BindView(R.id.group_cct_2)
    RadioButton groupCct2;
    @BindView(R.id.group_cct_3)
    RadioButton groupCct3;
    @BindView(R.id.group_cct_4)
    RadioButton groupCct4;

    protected int layoutId;
    LightDeviceDetailViewModel detailViewModel;
    ColorCCTCallback colorCCTCallback;
    WaitingDialog waitingDialog;
    LightDevice lightDevice;
    /**
     * Maps each preset kelvin value in CCT_OPTIONS to its radio button, so a value can be turned
     * back into a button to check.
     */
    Map<Integer, RadioButton> mapCCT2RB;
    /**
     * Presets that lie strictly inside the device's range; only these buttons are made visible and
     * re-checked by setRadiobuttonChecked.
     */
    List<Integer> CCTMODE = new ArrayList<>();
    /**
     * Indexes 0 to 3 line up with groupCct0 to groupCct3 and with the position argument of
     * setColor.
     */
    final int[] CCT_OPTIONS = new int[]{3000, 3500, 5000, 6000};
    int cctModeCount = 39;
    boolean isSlideCleared = true;
    Boolean isShowSwitcher = true;
    /**
     * Used when the device reports a CCT of 0 or no device is set, and it is not clamped into the
     * device's range.
     */
    int defaultCCTValue = 2700;
    GroupCCTDialogView.OnLoadingCallBack onLoadingCallBack;
    GroupCCTDialogView groupCCTDialogView;
    FragmentSwitch mFragmentSwitch;
    List<GroupCCTBean> cctBeans;
    int modePosition;
    /**
     * Creates the instance on first use under a class lock. The same object is then reused until
     * onDestroy clears it.
     */
    public static ColorCCTFragment get() {
        if (sSelf == null) {
            synchronized (ColorCCTFragment.class) {
                if (sSelf == null) {
                    sSelf = new ColorCCTFragment();
                }
            }
        }
        return sSelf;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (ColorCCTFragment.class) {
            if (sSelf == this) {
                sSelf = null;
            }
        }
    }

    public ColorCCTFragment() {
        waitingDialog = new WaitingDialog();
    }

    public ColorCCTFragment setInitParams(LightDevice lightDevice) {
        this.lightDevice = lightDevice;
        return this;
    }

    public ColorCCTFragment setContentLayout(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /**
     * The order matters. The map must exist before preset visibility is set, onShowSwitcher must
     * run before the gravity check reads the switcher's visibility, and initLoading must run
     * before initCCTMode hands its callback to the dialog.
     */
    @Override
    protected void initViews() {
        setActivitySettingVisible(true);
        onShowSwitcher(isShowSwitcher);
        initCollectRadioButton();
        initCCTInternalMode();
        initFragmentSwitch();
        initLoading();
        initCCTMode();
        initRadiogroup();
        initSetCCTValue();
        initCCTPicker();
    }

    private void initCollectRadioButton() {
        /*
         * 收集所有RadioButton
         * */
        if (mapCCT2RB == null){
            mapCCT2RB = new HashMap<>();
        }else {
            mapCCT2RB.clear();
        }
        mapCCT2RB.put(CCT_OPTIONS[0], groupCct0);
        mapCCT2RB.put(CCT_OPTIONS[1], groupCct1);
        mapCCT2RB.put(CCT_OPTIONS[2], groupCct2);
        mapCCT2RB.put(CCT_OPTIONS[3], groupCct3);

    }

    /**
     * Bounds are strict. With a range of 2700–6500 all four presets show, but with 3000–6500 the
     * 3000 button is skipped because 3000 is not greater than the minimum.
     */
    private void initCCTInternalMode() {
        /*
         * 根据灯的CCT最大值和最小值初始化默认CCT_OPTIONS显示模式(字数颜色)
         * */

        if (lightDevice != null) {
            int maxValue = lightDevice.getColorTemperatureRange().getTemperatureMaxK();
            int minValue = lightDevice.getColorTemperatureRange().getTemperatureMinK();
            if (CCTMODE == null){
                CCTMODE = new ArrayList<>();
            }else {
                CCTMODE.clear();
            }

            for (int i = 0; i < CCT_OPTIONS.length; i++) {
                if (CCT_OPTIONS[i] > minValue && CCT_OPTIONS[i] < maxValue) {
                    CCTMODE.add(CCT_OPTIONS[i]);
                }
            }

            // The switcher's visibility comes from onShowSwitcher, which initViews runs earlier.
            if (ivModeSwitcher.getVisibility() == View.GONE) {
                rlRadioGroup.setGravity(Gravity.CENTER_HORIZONTAL);
            } else {
                rlRadioGroup.setGravity(Gravity.LEFT);
            }

            for (int i = 0; i < CCTMODE.size(); i++) {
                int cctVovle = CCTMODE.get(i);
                mapCCT2RB.get(cctVovle).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Assumes the host activity is a BaseActivity and reuses its fragment switcher.
     */
    private void initFragmentSwitch() {
        mFragmentSwitch = ((BaseActivity) getActivity()).mFragmentSwitch;
    }

    /**
     * The dialog calls onStartLoading when a temperature is chosen from its list. This checks a
     * matching preset, sends the value, updates the label, and leaves the waiting dialog for
     * onStopLoading to close.
     */
    private void initLoading() {
        onLoadingCallBack = new GroupCCTDialogView.OnLoadingCallBack() {
            @Override
            public void onStartLoading(int cctval) {
                waitingDialog.show(getActivity().getSupportFragmentManager(), "waiting");
                setRadiobuttonChecked(cctval);
                onExecuteChangeLightColor(cctval);
                txtColorCCT(cctval);
            }

            @Override
            public void onStopLoading() {
                waitingDialog.dismiss();
            }
        };
    }

    @Override
    protected void initViewObservers() {
        // Tied to the fragment view's lifecycle, so updates stop when the view is destroyed.
        detailViewModel.getMainLiveData().observe(getViewLifecycleOwner(), new Observer<LightDevice>() {
            @Override
            public void onChanged(LightDevice lightBase) {
                if (null != lightBase) {
                    int progress = lightBase.getColorTemperatureProgress();
                    mArcSeekBar.setProgress(progress);
                }
            }
        });
    }

    /**
     * Replaces this fragment with the RGB palette in the container set through setContentLayout.
     */
    @OnClick(R.id.iv_mode_switcher)
    void onModeSwitcherClick() {
        mFragmentSwitch.pushContentFragment(ColorRGBFragment.get().setInitParams(lightDevice), layoutId);
    }

    /**
     * Clamps the reported CCT into the device range. With 2700–6500, a status of 7000 shows 6500
     * and 2000 shows 2700, while a status of 0 shows defaultCCTValue.
     */
    private void initSetCCTValue() {
        /*
        * 初始化设置arcseekbar的值
        * */
        if (lightDevice != null) {
            /*
            * 初始化设置arcseekbar的显示范围
            * */
            mArcSeekBar.setMaxValue(lightDevice.getColorTemperatureRange().getTemperatureMaxK());
            mArcSeekBar.setMinValue(lightDevice.getColorTemperatureRange().getTemperatureMinK());
            int cct_val = lightDevice.getDeviceStatus().getCct();
            if (cct_val == 0) {
                mArcSeekBar.setProgress(defaultCCTValue);
                txtColorCCT(defaultCCTValue);
            } else {
                int cct_max = lightDevice.getColorTemperatureRange().getTemperatureMaxK();
                int cct_min = lightDevice.getColorTemperatureRange().getTemperatureMinK();
                cct_val = cct_val > cct_max ? cct_max : cct_val;
                cct_val = cct_val >= cct_min ? cct_val : cct_min;
                mArcSeekBar.setProgress(cct_val);
                txtColorCCT(cct_val);
            }
        } else {
            mArcSeekBar.setProgress(defaultCCTValue);
            txtColorCCT(defaultCCTValue);
            // Only when there is no device is the default also sent to the callback and matched
            // against the presets.
            onChangeColor(defaultCCTValue);
        }
    }

    /**
     * The fifth button does not go through the group listener's switch; it opens the list built in
     * initCCTMode.
     */
    @OnClick(R.id.group_cct_4)
    void group_cct_4(){
        groupCCTDialogView.show();
    }

    private void initRadiogroup() {
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.group_cct_0:
                        setColor(0);
                        break;
                    case R.id.group_cct_1:
                        setColor(1);
                        break;
                    case R.id.group_cct_2:
                        setColor(2);
                        break;
                    case R.id.group_cct_3:
                        setColor(3);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Each call shows its own waiting dialog for about 800 ms while the preset value is applied to
     * the slider, the callback and the label.
     */
    public void setColor(int position) {
        WaitingDialog dialog = new WaitingDialog();
        dialog.show(getFragmentManager(), "waiting");
        int cct_val = CCT_OPTIONS[position];
        mArcSeekBar.setProgress(cct_val);
        onExecuteChangeLightColor(cct_val);
        txtColorCCT(cct_val);

        // Closed on the main thread, also once the app has gone to the background, unless it was
        // removed with its screen.
        Observable.timer(800, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (dialog.isAdded()) {
                            dialog.dismissAllowingStateLoss();
                        }
                    }
                });
    }


    /**
     * Dragging only updates the label. The value is sent once, when the touch ends.
     */
    private void initCCTPicker() {
        mArcSeekBar.setOnProgressChangeListener(new ArcSeekBar.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(ArcSeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(ArcSeekBar seekBar, int progress, boolean fromUser) {
                txtColorCCT(progress);
            }

            @Override
            public void onStopTrackingTouch(ArcSeekBar seekBar) {
                onChangeColor(seekBar.getProgress());
            }
        });

    }

    private void onChangeColor(int cct_value) {
        setRadiobuttonChecked(cct_value);
        onExecuteChangeLightColor(cct_value);
        txtColorCCT(cct_value);
    }

    /**
     * Takes the kelvin value from the internal mode at this list position and applies it locally
     * and through the callback, without a device command.
     */
    public void setColorCCT(int position) {
        int startTemperatureK = lightDevice.getInternalMode().get(position).getCCT();
        mArcSeekBar.setProgress(startTemperatureK);
        onExecuteChangeLightColor(startTemperatureK);
        txtColorCCTScene(position);

    }

    /**
     * Also moves the slider to the value. The map lookup cannot miss, because CCTMODE holds only
     * keys that initCollectRadioButton put in the map. Calling initRadiogroup puts the listener
     * back after the silent check.
     */
    public void setRadiobuttonChecked(int value) {
        // clearCheck reports id -1 to the group listener, which lands in the default branch and
        // sends nothing. A matching preset below is checked with the listener detached.
        radiogroup.clearCheck();
        mArcSeekBar.setProgress(value);
        for (int i = 0; i < CCTMODE.size(); i++) {
            if (value == CCTMODE.get(i)) {
                radiogroup.setOnCheckedChangeListener(null);
                mapCCT2RB.get(value).setChecked(true);
                initRadiogroup();
            }
        }
    }


    /**
     * Unlike the radio presets, the bounds here are inclusive, so a range of 3000–6500 keeps a
     * 3000 entry. It scans cctModeCount indexes of CCTMap.CCT and pairs each kept value with its
     * CCTMap.CCTKV colour string.
     */
    private void initCCTMode(){
        /*
        * 初始化cctBeans的值
        * */
        if (cctBeans == null){
            cctBeans = new ArrayList<>();
        }else {
            cctBeans.clear();
        }

        List<Integer> CCTModeList = new ArrayList<>();
        if(lightDevice != null){
            int lightMax = lightDevice.getColorTemperatureRange().getTemperatureMaxK();
            int lightMin = lightDevice.getColorTemperatureRange().getTemperatureMinK();
            for (int i = 0; i < cctModeCount; i++) {
                Integer key = CCTMap.CCT.get(i);
                if (key >= lightMin && key <= lightMax){
                    CCTModeList.add(i);
                }
            }
        }

        for (int i : CCTModeList) {
            GroupCCTBean groupCCTBean = new GroupCCTBean();
            Integer key = CCTMap.CCT.get(i);
            String value = CCTMap.CCTKV.get(key);
            groupCCTBean.setCct(key);
            groupCCTBean.setCctColor(value);
            cctBeans.add(groupCCTBean);
        }

        groupCCTDialogView = new GroupCCTDialogView(cctBeans,getActivity(),"色温",onLoadingCallBack);
    }

    /**
     * Sends the clicked mode's id to the device, then reads the temperature from list index id -
     * 1. This requires the ids to run from 1 up to the list size.
     */
    public void setInternalMode(int position) {
        int id = lightDevice.getInternalMode().get(position).getId();
        setlightInternalMode(id);
        int temperatureK = lightDevice.getInternalMode().get(id - 1).getCCT();
        mArcSeekBar.setProgress(temperatureK);
        txtColorCCTScene(id - 1);
    }


    private void onExecuteChangeLightColor(int value) {
        if (colorCCTCallback != null) {
            colorCCTCallback.onColorCCTChanged(value);
        }
    }


    /**
     * Labels with the CCT of the internal mode at this index rather than with a raw value.
     */
    private void txtColorCCTScene(int index) {
        tvModeValue.setText(lightDevice.getInternalMode().get(index).getCCT() + "K");
    }

    /**
     * For example, 3500 becomes "3500K".
     */
    private void txtColorCCT(int value){
        tvModeValue.setText(value + "K");
    }

    /**
     * 显示或隐藏模式切换按钮
     */
    public void onShowSwitcher(boolean isShowSwitcher) {

        if (isShowSwitcher) {
            ivModeSwitcher.setVisibility(View.VISIBLE);
        } else {
            ivModeSwitcher.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDataClickListener(View view, InternalMode entity) {
        final InternalModeViewHolder provider = (InternalModeViewHolder) view.getTag();
        int position = provider.getAdapterPosition();

        switch (view.getId()) {
            case R.id.icon_mode:
                setModeCheck(position);
                //判断灯是否支持internalMode
                if(lightDevice.getTraits().contains("internalMode")){
                    setInternalMode(position);
                }else{
                    setColorCCT(position);
                    // setBrightness reads modePosition, so it must be set before that call.
                    modePosition = position;
                    setBrightness();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 点击色温模式，同步色温亮度
     */
    private void setBrightness() {
        if(lightDevice  instanceof WiFiLightDevice){
            // Brightness is read from the clicked internal mode, and only for WiFiLightDevice.
            int brightness = lightDevice.getInternalMode().get(modePosition).getBrightness();
            syncBrightnessForIntenalModeChange(brightness);
        }
    }

    /**
     * Updates the local model before the request. Both the success and the error responses are
     * ignored.
     */
    private void syncBrightnessForIntenalModeChange(int brightness){
        lightDevice.setLightBright(brightness);
        new DeviceController<>(null).changeLightBrightness(lightDevice, brightness, new DataNetResponse<SuccessData>() {
            @Override
            public void errorResponse(int code, String msg) {
            }
            @Override
            public void dataResponse(int code, SuccessData lightBase) {

            }
        });
    }


    private void setlightInternalMode(int mode) {

        new DeviceController<>(null).lightInternalModeChange(lightDevice, mode, new DataNetResponse<SuccessData>() {
            @Override
            public void errorResponse(int code, String msg) {
            }
            @Override
            public void dataResponse(int code, SuccessData lightBase) {

            }
        });
    }

    /**
     * Marks only the clicked mode as checked and clears all others. A position outside the list
     * clears every mode.
     */
    public void setModeCheck(int position) {
        List<InternalMode> internalModes = lightDevice.getInternalMode();
        for (int i = 0; i < internalModes.size(); i++) {
            if (i == position) {
                internalModes.get(i).setCheck(true);
            } else {
                internalModes.get(i).setCheck(false);
            }
        }
    }

    /**
     * isShowSwitcher is applied only when initViews runs, so a later call changes just the
     * callback.
     */
    public void setColorCCTCallback(Boolean isShowSwitcher, ColorCCTCallback colorCCTCallback) {
        this.isShowSwitcher = isShowSwitcher;
        this.colorCCTCallback = colorCCTCallback;
    }
}
