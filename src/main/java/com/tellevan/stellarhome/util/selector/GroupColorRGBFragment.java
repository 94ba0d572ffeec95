/*
 * Lets the user set a light's RGB colour, either on the colour picker wheel or through five preset
 * radio buttons. Each choice goes as a packed colour int to the ColorRGBCallback given through
 * setColorRGBCallback. Like the CCT fragment, one shared instance comes from get(), is configured
 * with setInitParams and setContentLayout, and is released in onDestroy; the switcher icon swaps
 * to the CCT fragment. A picker choice clears the presets, and the isCheckCleared flag keeps that
 * clearing from being taken as a preset tap.
 */
package com.tellevan.stellarhome.util.selector;

import android.graphics.Color;
import android.view.Menu;
import android.view.View;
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
public class GroupColorRGBFragment extends BaseFragment {

    protected static GroupColorRGBFragment sSelf;

    /**
     * Row k belongs to radiobutton(k+1). setColor passes the whole row to the picker and uses the
     * first three entries as red, green and blue at full alpha, so {255, 255, 0, 0} is sent as
     * 0xFFFFFF00.
     */
    final int[][] DEFAULT_COLORS = new int[][]{{0, 255, 0, 0}, {0, 0, 255, 0}, {255, 255, 0, 0}, {255, 0, 0, 0}, {255, 0, 255, 0}};

    @BindView(R.id.control_color_picker)
    ColorPicker mColorPicker;

    @BindView(R.id.radiogroup_color_picker)
    RadioGroup radiogroup;

    @BindView(R.id.iv_mode_switcher)
    ImageView ivModeSwitcher;

    LightDevice lightDevice;

    ColorRGBCallback colorRGBCallback;
    FragmentSwitch mFragmentSwitch;
    protected int layoutId;
    Boolean isShowSwitcher = true;
    /**
     * Starts true so the first preset tap is handled. onChangeColor sets it false just before
     * clearCheck, and the listener's next call resets it and returns.
     */
    boolean isCheckCleared = true;



    public static GroupColorRGBFragment get() {
        if (sSelf == null) {
            synchronized (GroupColorRGBFragment.class) {
                if (sSelf == null) {
                    sSelf = new GroupColorRGBFragment();
                }
            }
        }
        return sSelf;
    }

    public GroupColorRGBFragment setInitParams(LightDevice lightDevice) {
        this.lightDevice = lightDevice;

        return this;
    }

    public GroupColorRGBFragment setContentLayout(int layoutId) {
        this.layoutId = layoutId;

        return this;
    }

    @Override
    protected void onActivitySettingClick() {

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

    }

    @Override
    protected void initViews() {
        setActivitySettingVisible(true);
        initFragmentSwitch();
        initRadiogroup();
        initColorPicker();
        onShowSwitcher(isShowSwitcher);
    }

    private void initFragmentSwitch() {
        mFragmentSwitch = ((BaseActivity) getActivity()).mFragmentSwitch;
    }

    /**
     * Runs on every resume, so the picker is reloaded from the device's stored colour each time
     * without calling the callback. With no device, the picker is set to 0, and the colour
     * LightColor builds from 0 is sent through onChangeColor, which also clears the presets.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (lightDevice != null) {
            int[] rgbs = lightDevice.getDeviceStatus().getLightColor().getIntArrColor();
            mColorPicker.setColor(rgbs);
        } else {
            mColorPicker.setColor(0);
            int color = 0;
            onChangeColor(new LightColor(color).getColor());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (GroupColorRGBFragment.class) {
            if (sSelf == this) {
                sSelf = null;
            }
        }
    }

    @OnClick(R.id.iv_mode_switcher)
    void onModeSwitcherClick() {
        mFragmentSwitch.pushContentFragment(GroupColorCCTFragment.get().setInitParams(lightDevice), layoutId);
    }

    private void initRadiogroup() {
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // skip the callback caused by clearCheck() in onChangeColor
                if (!isCheckCleared) {
                    isCheckCleared = true;
                    return;
                }
                // Maps each button to its row in DEFAULT_COLORS; the -1 from a cleared group
                // matches no case.
                switch (checkedId) {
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


    /**
     * index must be 0 to 4, the rows of DEFAULT_COLORS. The radio group is not touched, since the
     * tapped button is already checked.
     */
    public void setColor(int index) {
        int color[] = DEFAULT_COLORS[index];
        mColorPicker.setColor(color);
        onExecuteChangeLightColor(Color.argb(255, color[0], color[1], color[2]));
    }

    /**
     * Only a selection whose boolean argument is true is forwarded, through onChangeColor;
     * onColorChanged does nothing, so colours are not sent while they are still changing.
     */
    private void initColorPicker() {
        mColorPicker.setColorChangedListener(new ColorPicker.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int i, int[] ints, boolean b) {
                if (b) {
                    KLog.d("======================= " + i);
                    onChangeColor(i);
                }
            }

            @Override
            public void onColorChanged(int i, int[] ints, boolean b) {
            }
        });
    }

    /**
     * The flag must be set before clearCheck, because clearing the group calls the listener.
     */
    private void onChangeColor(int color) {
        isCheckCleared = false;
        radiogroup.clearCheck();
        onExecuteChangeLightColor(color);
    }

    private void onExecuteChangeLightColor(int color) {
        if (colorRGBCallback != null) {
            colorRGBCallback.onColorRGBChanged(color);
        }
    }

    /**
     * Hiding the switcher also moves the radio group into a full-width strip at the bottom of the
     * layout.
     */
    public void onShowSwitcher(boolean show) {
        if (show) {
            ivModeSwitcher.setVisibility(View.VISIBLE);
        } else {
            ivModeSwitcher.setVisibility(View.GONE);
            settingRGViewChange();
        }
    }

    @Override
    protected void initViewObservers() {

    }

    public void setColorRGBCallback(Boolean isShowSwitcher, ColorRGBCallback colorRGBCallback) {
        this.isShowSwitcher = isShowSwitcher;
        this.colorRGBCallback = colorRGBCallback;
    }

    /**
     * Replaces the radio group's layout params: full screen width, 80 px tall, and pinned to the
     * bottom, start and end of root_layout. Side margins are 100 px and the bottom margin is 35 dp
     * converted to pixels. The explicit width overrides the MATCH_PARENT given to the constructor.
     */
    private void settingRGViewChange() {
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        lp.width = DeviceUtil.getScreenWidth(getActivity());
        lp.height = 80;
        lp.bottomToBottom = R.id.root_layout;
        lp.startToStart = R.id.root_layout;
        lp.endToEnd = R.id.root_layout;
        lp.setMargins(100, 0, 100, DeviceUtil.dip2px(getActivity(), 35.0F));
        radiogroup.setLayoutParams(lp);
    }
}
