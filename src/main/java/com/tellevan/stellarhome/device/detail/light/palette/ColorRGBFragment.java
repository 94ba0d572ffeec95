/*
 * Shows a color picker and five preset radio buttons that send the chosen RGB color of a light
 * through a ColorRGBCallback, and offers a button that swaps this screen for the CCT color screen.
 * Callers configure the shared instance from get() with setInitParams, setContentLayout and
 * setColorRGBCallback before its views are built, because initViews reads the device, the switcher
 * flag and the callback at that point. Picker picks from the user and preset clicks both end in
 * onExecuteChangeLightColor. The isCheckCleared flag links the two paths so that clearing the
 * radio group does not apply a preset.
 */
package com.tellevan.stellarhome.device.detail.light.palette;

import android.graphics.Color;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.gcssloop.color_picker.ColorPicker;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.util.FragmentSwitch;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.light.LightColor;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.device.detail.light.interfaces.ColorRGBCallback;
import com.tellevan.stellarhome.util.DeviceUtil;
import com.socks.library.KLog;

@ViewInject(rootLayoutId = R.layout.fragment_rgb_setting)
public class ColorRGBFragment extends BaseFragment {


    @BindView(R.id.control_color_picker)
    ColorPicker mColorPicker;
    @BindView(R.id.radiogroup_color_picker)
    RadioGroup radiogroup;
    @BindView(R.id.iv_mode_switcher)
    ImageView ivModeSwitcher;
    protected int layoutId;
    /**
     * Holds one shared instance; get() creates it lazily and onDestroy clears it.
     */
    protected static ColorRGBFragment sSelf;
    FragmentSwitch mFragmentSwitch;
    LightDevice lightDevice;
    /**
     * Each row is read as R, G, B in its first three entries; the fourth is not used by setColor.
     */
    final int[][] DEFAULT_COLORS = {{0, 255, 0, 0}, {0, 0, 255, 0}, {255, 255, 0, 0}, {255, 0, 0, 0}, {255, 0, 255, 0}};
    /**
     * False only between onChangeColor clearing the group and the next checked-change callback,
     * which then returns early and resets the flag.
     */
    boolean isCheckCleared = true;

    /**
     * Read in initViews, so it must be set by setColorRGBCallback before the views are built.
     */
    Boolean isShowSwitcher = true;

    ColorRGBCallback colorRGBCallback;

    public static ColorRGBFragment get() {
        // Double-checked locking: the second check inside the lock stops two threads from each
        // creating an instance.
        if (sSelf == null) {
            synchronized (ColorRGBFragment.class) {
                if (sSelf == null) {
                    sSelf = new ColorRGBFragment();
                }
            }
        }
        return sSelf;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (ColorRGBFragment.class) {
            // Clears the shared reference only if it still points at this instance, so destroying
            // an older fragment does not drop a newer one.
            if (sSelf == this) {
                sSelf = null;
            }
        }
    }

    public ColorRGBFragment setInitParams(LightDevice device) {
        this.lightDevice = device;
        return this;
    }

    public ColorRGBFragment setContentLayout(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void initViewObservers() {
    }

    @Override
    protected void initViews() {
        // Order matters: the mode switcher click needs mFragmentSwitch, and onShowSwitcher runs
        // last so the radio group layout change applies after the other views are set up.
        setActivitySettingVisible(true);
        initFragmentSwitch();
        initRadiogroup();
        initColorPicker();
        initSetRGBValue();
        onShowSwitcher(isShowSwitcher);
    }

    private void initSetRGBValue() {
        // With no device, status or stored color, the picker is reset to 0 and that color is also
        // pushed to the callback; a stored color only moves the picker and sends nothing.
        if (null == lightDevice ||
                lightDevice.getDeviceStatus() == null ||
                lightDevice.getDeviceStatus().getLightColor() == null) {
            mColorPicker.setColor(0);
            onChangeColor(new LightColor(0).getColor());
        } else {
            int[] argbtemp = lightDevice.getDeviceStatus().getLightColor().getIntArrColor();
            if (null != argbtemp) {
                mColorPicker.setColor(argbtemp);
            }
        }
    }

    private void initFragmentSwitch() {
        // Assumes the host activity is a BaseActivity; any other host makes this cast throw.
        mFragmentSwitch = ((BaseActivity) getActivity()).mFragmentSwitch;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.iv_mode_switcher)
    void onModeSwitcherClick() {
        // Pushes the CCT screen with the same device into the container id given by
        // setContentLayout.
        mFragmentSwitch.pushContentFragment(ColorCCTFragment.get().setInitParams(lightDevice), layoutId);
    }

    @Override
    protected void onActivitySettingClick() {
    }

    /*
     * 设置颜色
     *
     **/
    private void initRadiogroup() {
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, int radioButtonId) {
                // Skips the change caused by radiogroup.clearCheck() in onChangeColor, so a picker
                // pick is not overwritten by a preset.
                if (!isCheckCleared) {
                    isCheckCleared = true;
                    return;
                }
                // Buttons 1 to 5 map to preset rows 0 to 4; any other id, such as the one sent
                // when nothing is checked, does nothing.
                switch (radioButtonId) {
                    case R.id.radiobutton1:
                        setColor(0);
                        break;
                    case R.id.radiobutton2:
                        setColor(1);
                        break;
                    case R.id.radiobutton3:
                        setColor(2);
                        break;
                    case R.id.radiobutton4:
                        setColor(3);
                        break;
                    case R.id.radiobutton5:
                        setColor(4);
                        break;
                }
            }
        });
    }

    public void setColor(int index) {
        // Index 2 gives {255, 255, 0, 0}, so Color.argb(255, 255, 255, 0) sends 0xFFFFFF00; an
        // index outside 0 to 4 throws.
        int[] intArrColor = DEFAULT_COLORS[index];
        mColorPicker.setColor(intArrColor);
        onExecuteChangeLightColor(Color.argb(255, intArrColor[0], intArrColor[1], intArrColor[2]));
    }

    private void initColorPicker() {
        // set color changed listener
        mColorPicker.setColorChangedListener(new ColorPicker.OnColorSelectedListener() {
            @Override
            public void onColorChanged(int pickedColor, int[] intArrPickedColor, boolean isFromUser) {
            }

            @Override
            public void onColorSelected(int pickedColor, int[] intArrPickedColor, boolean isFromUser) {
                // Only colors the user selects are forwarded, so setting the picker from code does
                // not echo back to the callback.
                if (isFromUser) {
                    KLog.d("======================= " + pickedColor);
                    onChangeColor(pickedColor);
                }
            }
        });
    }

    private void onChangeColor(int pickedColor) {
        // Sets the flag before clearing so the listener ignores the change that clearing causes.
        isCheckCleared = false;
        radiogroup.clearCheck();
        onExecuteChangeLightColor(pickedColor);
    }

    private void onExecuteChangeLightColor(int pickedColor) {
        // With no callback registered, color changes only update the picker.
        if (null != colorRGBCallback) {
            colorRGBCallback.onColorRGBChanged(pickedColor);
        }
    }

    public void onShowSwitcher(boolean isShowSwitcher) {
        if (isShowSwitcher) {
            ivModeSwitcher.setVisibility(View.VISIBLE);
        } else {
            // Hiding the switcher also moves the radio group, through settingRGViewChange.
            ivModeSwitcher.setVisibility(View.GONE);
            //改变RG的布局位置即可
            settingRGViewChange();
        }
    }

    public void setColorRGBCallback(Boolean isShowSwitcher,ColorRGBCallback colorRGBCallback) {
        this.isShowSwitcher = isShowSwitcher;
        this.colorRGBCallback = colorRGBCallback;
    }

    private void settingRGViewChange() {
        ConstraintLayout.LayoutParams  rLayoutParam = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // Pins the group to the bottom of root_layout at full screen width, 80 px tall, with 100
        // px side margins and a 35 dp bottom margin converted to pixels.
        rLayoutParam.width = DeviceUtil.getScreenWidth(getActivity());
        rLayoutParam.height = 80;
        rLayoutParam.bottomToBottom = R.id.root_layout;
        rLayoutParam.startToStart = R.id.root_layout;
        rLayoutParam.endToEnd = R.id.root_layout;
        rLayoutParam.setMargins(100, 0, 100, DeviceUtil.dip2px(getActivity(), 35.0F));
        radiogroup.setLayoutParams(rLayoutParam);
    }


}
