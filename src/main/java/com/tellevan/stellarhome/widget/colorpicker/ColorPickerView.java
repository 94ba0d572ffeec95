/*
 * A light-control panel with brightness, color and color-temperature modes that shows one
 * sub-panel at a time and turns adjustments into Execution objects passed to the registered
 * OnCheckedChangeListener. setMode stores the mode and device list, taking the first device's
 * current mode when none is given. setView then lays out the matching panel, and setPreviewValue
 * loads the first device's status and emits it. The two switcher icons flip between color and CCT
 * and report the new mode to the OnModeChangeListener. Every CCT change goes through setCCTBar,
 * which keeps the preset check marks, arc bar, Kelvin label and dialog in step before emitting.
 */
package com.tellevan.stellarhome.widget.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gcssloop.color_picker.ColorPicker;
import com.gcssloop.widget.ArcSeekBar;
import com.gcssloop.widget.BubbleSeekBar;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.constant.CCTMap;
import com.tellevan.stellarhome.data.action.execution.ColorCCTExecution;
import com.tellevan.stellarhome.data.action.execution.ColorRGBExecution;
import com.tellevan.stellarhome.data.action.execution.Execution;
import com.tellevan.stellarhome.data.action.execution.LightBrightnessExecution;
import com.tellevan.stellarhome.data.light.LightColor;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.data.light.LightStatus;
import com.tellevan.stellarhome.util.bean.GroupCCTBean;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends RelativeLayout implements View.OnClickListener {
    ImageView ivModeSwitcherColor;
    ImageView ivModeSwitcherCct;
    ColorPicker mColorPicker;
    ArcSeekBar mCCTBar;
    ConstraintLayout colorRoot;
    ConstraintLayout cctRoot;
    ConstraintLayout brightnessRoot;
    BubbleSeekBar mBrightnessSeekBar;
    GroupCCTDialog groupCCTDialogView;
    TextView tipTextView;
    TextView mProgress;
    RadioGroup mRadioGroup;
    /**
     * Presets for radiobutton_1 to radiobutton_5 by index, all with alpha 0. clearCheck compares
     * picked colors against these exact ints, alpha included.
     */
    final int[] DEFAULT_COLORS = {Color.argb(0, 0, 255, 0), Color.argb(0, 0, 0, 255), Color.argb(0, 255, 255, 0), Color.argb(0, 255, 0, 0),
            Color.argb(0, 255, 0, 255),};
    /**
     * Starts in brightness mode, so the setView run during construction shows only the brightness
     * panel.
     */
    private String mode = Mode.Brightness;
    CCTlModeAdapter cctAdapter;
    /**
     * Receives every Execution this view builds; while null, executions are dropped.
     */
    OnCheckedChangeListener mClickListener;
    OnModeChangeListener mOnModeChangeListener;
    List<GroupCCTBean> cctBeanList;
    RecyclerView mCctModeRecyclerView;
    /**
     * Only moves the picker to the preset; this lambda emits no execution itself.
     */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = (group, checkedId) -> {
        switch (checkedId) {
            case R.id.radiobutton_1:
                setColorPickerValue(DEFAULT_COLORS[0]);
                break;
            case R.id.radiobutton_2:
                setColorPickerValue(DEFAULT_COLORS[1]);
                break;
            case R.id.radiobutton_3:
                setColorPickerValue(DEFAULT_COLORS[2]);
                break;
            case R.id.radiobutton_4:
                setColorPickerValue(DEFAULT_COLORS[3]);
                break;
            case R.id.radiobutton_5:
                setColorPickerValue(DEFAULT_COLORS[4]);
                break;
            default:
                break;
        }
    };
    /**
     * Opaque white at first, then the last color selected in the picker; it is reapplied when
     * switching into color mode.
     */
    int mDefaultColor = Color.argb(255, 255, 255, 255);
    Context mContext;
    private List<LightDevice> deviceList;

    public ColorPickerView(Context context) {
        super(context);
        mContext = context;
        bindViews();
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        bindViews();
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        bindViews();
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        mContext = context;
        bindViews();
    }

    /**
     * Inflates the layout as children of this view and looks up every control. This must run
     * before setListener and setView, which both use these fields. The adapter's click callback
     * hands the tapped bean, or null for the ellipsis cell, to cctItemClick.
     */
    private void bindViews() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.view_colorpicker, this);

        ivModeSwitcherColor = rootView.findViewById(R.id.iv_mode_switcher_color);
        ivModeSwitcherCct = rootView.findViewById(R.id.iv_mode_switcher_cct);
        colorRoot = rootView.findViewById(R.id.color_root);
        cctRoot = rootView.findViewById(R.id.cct_root);
        brightnessRoot = rootView.findViewById(R.id.brightness_root);
        mColorPicker = rootView.findViewById(R.id.control_color_picker);
        mCCTBar = rootView.findViewById(R.id.control_arc_seek_bar);
        mCctModeRecyclerView = rootView.findViewById(R.id.rl_internal_mode);
        cctAdapter = new CCTlModeAdapter(LayoutInflater.from(getContext()), (v, data) -> cctItemClick(data));
        mCctModeRecyclerView.setAdapter(cctAdapter);
        mBrightnessSeekBar = rootView.findViewById(R.id.control_bubble_seek_bar);
        tipTextView = rootView.findViewById(R.id.tv_tip);
        mRadioGroup = rootView.findViewById(R.id.radiogroup);
        mProgress = rootView.findViewById(R.id.tv_progress);
        setListener();
        setView();
    }

    /**
     * A null bean is the ellipsis cell and opens the dialog; a preset applies its Kelvin value.
     */
    private void cctItemClick(GroupCCTBean groupCCTBean) {
        if (groupCCTBean == null) {
            initCCTModeListView();
        } else {
            setCCTItemClick(groupCCTBean.getCct());
        }
    }

    private void initCCTModeListView() {
        // The dialog is built once, on first open, with the device list current at that moment;
        // later setMode lists do not reach it. Its progress callback goes through setCCTBar like
        // every other CCT change.
        if (null == groupCCTDialogView) {
            GroupCCTDialog.Builder builder = new GroupCCTDialog.Builder();
            builder.setLightList(deviceList);
            groupCCTDialogView = builder.build(getContext(), progress -> setCCTBar(progress));
        }
        groupCCTDialogView.show();
    }

    /**
     * Brightness mode only toggles the three panels; the preset lists and switcher icons are
     * updated only in color and CCT modes. A mode matching none of the branches changes nothing.
     */
    private void setView() {
        if (Mode.Color.equals(mode)) {
            colorRoot.setVisibility(VISIBLE);
            brightnessRoot.setVisibility(GONE);
            cctRoot.setVisibility(GONE);
            setIconList();
            setSwitcherView();
            setSwitcherView();
        } else if (Mode.CCT.equals(mode)) {
            cctRoot.setVisibility(VISIBLE);
            colorRoot.setVisibility(GONE);
            brightnessRoot.setVisibility(GONE);
            setIconList();
            // The preset list is rebuilt each time CCT mode is shown, so earlier check marks are
            // dropped until setCctItemView runs again.
            setCCTBarRange();
            setSwitcherView();
        } else if (Mode.Brightness.equals(mode)) {
            colorRoot.setVisibility(GONE);
            cctRoot.setVisibility(GONE);
            brightnessRoot.setVisibility(VISIBLE);
        }
    }

    /**
     * Gathers the traits of all devices into one list. The CCT-side icon, which leads to color
     * mode, is hidden when no device reports "color". The color-side icon is hidden when none
     * reports "colorTemperature". Nothing in this class sets either icon visible again.
     */
    private void setSwitcherView() {
        List<String> traitsList = new ArrayList<String>();
        if (null != deviceList && deviceList.size() > 0) {
            for (LightDevice lightDevice : deviceList) {
                traitsList.addAll(lightDevice.getTraits());
            }
        }
        if (Mode.CCT.equals(mode) && !traitsList.contains("color")) {
            ivModeSwitcherCct.setVisibility(GONE);
        }
        if (Mode.Color.equals(mode) && !traitsList.contains("colorTemperature")) {
            ivModeSwitcherColor.setVisibility(GONE);
        }
    }

    private void setIconList() {
        if (null != deviceList && deviceList.size() > 0) {
            mRadioGroup.setVisibility(VISIBLE);
            mCctModeRecyclerView.setVisibility(VISIBLE);
        } else {
            mRadioGroup.setVisibility(GONE);
            mCctModeRecyclerView.setVisibility(GONE);
        }
    }

    private void setCCTBarRange() {
        cctBeanList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            GroupCCTBean groupCCTBean = new GroupCCTBean();
            // i from 0 to 3 gives 3000, 3500, 4000 and 4500 K; CCTMap.CCTKV supplies each one's
            // display color string.
            Integer cct = i * 500 + 3000;
            String colorStr = CCTMap.CCTKV.get(cct);
            groupCCTBean.setCct(cct);
            groupCCTBean.setCctColor(colorStr);
            cctBeanList.add(groupCCTBean);
        }
        // Span count is 4 + 1 = 5, one row for the four presets and the ellipsis cell, matching
        // the adapter's fixed count of 5.
        GridLayoutManager gl = new GridLayoutManager(mContext, cctBeanList.size() + 1);
        mCctModeRecyclerView.setLayoutManager(gl);
        cctAdapter.resetData(cctBeanList);
    }

    /**
     * Checks only the preset whose Kelvin equals progress. A value between presets, such as 3200,
     * leaves every preset unchecked. The value is also pushed to the dialog if one has been built.
     */
    private void setCctItemView(int progress) {
        if (null == cctBeanList || cctBeanList.size() == 0) {
            return;
        }
        for (GroupCCTBean groupCCTBean : cctBeanList) {
            if (groupCCTBean.getCct() == progress) {
                groupCCTBean.setCheck(true);
            } else {
                groupCCTBean.setCheck(false);
            }
        }
        cctAdapter.notifyDataSetChanged();
        if (null != groupCCTDialogView) {
            groupCCTDialogView.setCCt(progress);
        }
    }

    /**
     * If mode is null and there are no devices, mode stays null and setView shows no panel change.
     * Because setPreviewValue runs last, each call reports the first device's current value to
     * mClickListener at once.
     */
    public void setMode(String mode, List<LightDevice> deviceList) {
        this.mode = mode;
        this.deviceList = deviceList;
        if (mode == null && null != deviceList && deviceList.size() > 0) {
            this.mode = this.deviceList.get(0).getCurrentLightMode();
        }
        setView();
        setPreviewValue();
    }

    /**
     * The first device stands for the whole list. Each mode emits its own execution: CCT through
     * setCCTBar, color as RGB, brightness as a percentage.
     */
    private void setPreviewValue() {
        if (null != deviceList && deviceList.size() > 0) {
            LightDevice lightDevice = deviceList.get(0);
            LightStatus deviceStatus = lightDevice.getDeviceStatus();
            if (Mode.CCT.equals(mode)) {
                setCCTBar(deviceStatus.getCct());
            } else if (Mode.Color.equals(mode)) {
                setColorPickerValue(deviceStatus.getColor());
                setColorRGBExecution(deviceStatus.getColor());
            } else if (Mode.Brightness.equals(mode)) {
                mProgress.setText(deviceStatus.getBrightness() + "%");
                mBrightnessSeekBar.setProgress(deviceStatus.getBrightness());
                setLightBrightnessExecution(deviceStatus.getBrightness());
            }
        }
    }

    private void setLightBrightnessExecution(int brightness) {
        LightBrightnessExecution lightBrightnessExecution = new LightBrightnessExecution(brightness);
        setListenerValue(lightBrightnessExecution);
    }

    private void setColorRGBExecution(int color) {
        ColorRGBExecution rgbExecution = new ColorRGBExecution(new LightColor(color));
        setListenerValue(rgbExecution);
    }

    private void setColorCCTExecution(int cct) {
        ColorCCTExecution cctExecution = new ColorCCTExecution(cct);
        setListenerValue(cctExecution);
    }

    private void setCCTItemClick(int cct) {
        setCCTBar(cct);
    }

    /**
     * Common path for arc-bar release, preset taps, dialog changes, mode switching and the
     * preview. The order updates the grid, then the bar and label, then emits.
     */
    private void setCCTBar(int progress) {
        setCctItemView(progress);
        setCCTBarText(progress);
        setColorCCTExecution(progress);
    }

    private void setCCTBarText(int progress) {
        mCCTBar.setProgress(progress);
        tipTextView.setText(progress + "K");
    }

    @Override
    public void onClick(View view) {
        // The CCT-side icon switches to color and reapplies mDefaultColor. The color-side icon
        // switches to CCT and re-emits the bar's current value. setSwitcher runs first so the CCT
        // preset list is rebuilt before setCCTBar marks a preset.
        switch (view.getId()) {
            case R.id.iv_mode_switcher_cct:
                setSwitcher(Mode.Color);
                setColorPickerValue(mDefaultColor);
                break;
            case R.id.iv_mode_switcher_color:
                setSwitcher(Mode.CCT);
                setCCTBar(mCCTBar.getProgress());
                break;
        }
    }

    private void setColorPickerValue(int color) {
        mColorPicker.setColor(color);
    }

    /**
     * The mode listener hears of the change before the panels are redrawn.
     */
    private void setSwitcher(String mode) {
        this.mode = mode;
        if (null != mOnModeChangeListener) {
            mOnModeChangeListener.onModeChange(mode);
        }
        setView();
    }

    private void setListenerValue(Execution execution) {
        if (null != mClickListener) {
            mClickListener.onCheckedChangeListener(execution);
        }
    }

    private void setListener() {
        mRadioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
        // Only onColorSelected reacts. It emits an RGB execution, unchecks the presets when the
        // color is not one of them, and remembers the color for the next switch into color mode.
        mColorPicker.setColorChangedListener(new ColorPicker.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color, int[] previous, boolean changeAlpha) {
                setColorRGBExecution(color);
                clearCheck(color);
                mDefaultColor = color;
            }

            @Override
            public void onColorChanged(int color, int[] previousColor, boolean changeAlpha) {
            }
        });
        mCCTBar.setOnProgressChangeListener(new ArcSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(ArcSeekBar seekBar, int process, boolean opposite) {
            }

            @Override
            public void onStartTrackingTouch(ArcSeekBar seekBar) {
            }

            // CCT is emitted once when the finger lifts, not on each drag step.
            @Override
            public void onStopTrackingTouch(ArcSeekBar seekBar) {
                setCCTBar(seekBar.getProgress());
            }
        });
        mBrightnessSeekBar.setOnProgressChangeListener(new BubbleSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, boolean fromUser) {
                // The percentage label follows the drag, but a brightness execution is sent only
                // in onStopTrackingTouch.
                mProgress.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(BubbleSeekBar bubbleSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(BubbleSeekBar bubbleSeekBar) {
                setLightBrightnessExecution(bubbleSeekBar.getProgress());
            }
        });
        ivModeSwitcherColor.setOnClickListener(this);
        ivModeSwitcherCct.setOnClickListener(this);
    }

    // A color that is not one of the presets unchecks the preset buttons
    private void clearCheck(int color) {
        boolean isDefault = false;
        for (int c : DEFAULT_COLORS) {
            if (c == color) {
                isDefault = true;
                break;
            }
        }
        if (!isDefault) {
            // The group listener is detached while clearing, so clearCheck cannot call back into
            // the preset handler; it is reattached so later taps still move the picker.
            mRadioGroup.setOnCheckedChangeListener(null);
            mRadioGroup.clearCheck();
            mRadioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
        }
    }

    public void setCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        mClickListener = onCheckedChangeListener;
    }

    public void setModeChangeListener(OnModeChangeListener onModeChangeListener) {
        mOnModeChangeListener = onModeChangeListener;
    }

    /**
     * Receives each Execution built from user input or from the preview in setMode.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChangeListener(Execution execution);
    }

    /**
     * Mode strings are compared with equals in setView and setPreviewValue, so a value like Scene
     * matches no branch there.
     */
    public class Mode {
        public static final String Color = "color";
        public static final String CCT = "cct";
        public static final String MODE = "mode";
        public static final String Brightness = "brightness";
        public static final String Scene = "scene";
    }

    /**
     * Called with the new mode string when a switcher icon is tapped.
     */
    public interface OnModeChangeListener {
        void onModeChange(String mode);
    }
}
