/*
 * Lets the user set a light's colour temperature in Kelvin three ways: by dragging the arc seek
 * bar, by checking one of four preset radio buttons, or by picking from a list dialog built from
 * CCTMap within the device's range. Each path ends in onExecuteChangeLightColor, which hands the
 * value to the ColorCCTCallback given through setColorCCTCallback, and in txtColorCCT, which shows
 * it in the label. One shared instance is handed out by get(). Callers chain setInitParams and
 * setContentLayout before it is shown, and onDestroy releases it. The switcher icon swaps in the
 * RGB fragment for the same device, and that fragment links back the same way.
 */
package com.tellevan.stellarhome.util.selector;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.gcssloop.widget.ArcSeekBar;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.util.FragmentSwitch;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.constant.CCTMap;
import com.tellevan.stellarhome.data.light.InternalMode;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.device.detail.light.interfaces.ColorCCTCallback;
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

@ViewInject(rootLayoutId = R.layout.fragment_group_cct_setting)
public class GroupColorCCTFragment extends BaseFragment implements IDataClickListener<InternalMode> {

    /**
     * Holds the instance handed out by get(), created lazily under the class lock with a second
     * null check. onDestroy clears it only while it still points at the destroyed fragment, so a
     * newer instance is kept.
     */
    protected static GroupColorCCTFragment sSelf;

    @BindView(R.id.control_arc_seek_bar)
    ArcSeekBar mArcSeekBar;

    @BindView(R.id.root_layout)
    ConstraintLayout root_layout;

    @BindView(R.id.radiogroup_cct_picker)
    RadioGroup radiogroup;

    @BindView(R.id.tv_mode_value)
    TextView tvModeValue;

    @BindView(R.id.iv_mode_switcher)
    ImageView ivModeSwitcher;


    @BindView(R.id.group_cct_0)
    RadioButton groupCct0;

    @BindView(R.id.group_cct_1)
    RadioButton groupCct1;

    @BindView(R.id.group_cct_2)
    RadioButton groupCct2;

    @BindView(R.id.group_cct_3)
    RadioButton groupCct3;

    @BindView(R.id.rl_radio_group)
    RelativeLayout rlRadioGroup;

    /**
     * Maps each preset Kelvin value to its radio button. initCollectRadioButton fills it, and it
     * is read when showing buttons and when checking the one that matches a value.
     */
    Map<Integer, RadioButton> mapCCT2RB;
    /**
     * Set only around the programmatic setChecked in setRadiobuttonChecked, so the radio listener
     * returns early instead of sending the value again through setColor.
     */
    boolean isSyncingRadio;
    /**
     * Preset Kelvin values. Index k pairs with group_cct_k both in mapCCT2RB and in the radio
     * listener, so reordering one side breaks the pairing.
     */
    final int[] CCT_OPTIONS = {3000, 3500, 5000, 6000};

    LightDevice lightDevice;
    /**
     * Presets that lie strictly inside the device range, kept in CCT_OPTIONS order. The radio
     * listener turns a checked preset into an index here, and setColor reads the value back by
     * that index.
     */
    List<Integer> CCTMODE;

    ColorCCTCallback colorCCTCallback;
    FragmentSwitch mFragmentSwitch;
    protected int layoutId;
    GroupCCTDialogView.OnLoadingCallBack onLoadingCallBack;
    GroupCCTDialogView groupCCTDialogView;

    /**
     * Number of CCTMap.CCT indices scanned, 0 to 38, when building the dialog list.
     */
    int cctModeCount = 39; // 最大39个

    /**
     * Read only in initViews, so it has to be set through setColorCCTCallback before the views are
     * initialised.
     */
    Boolean isShowSwitcher=true;
    /**
     * Kelvin value used when there is no device or the device reports a cct of 0.
     */
    int defaultCCTValue=2700;
    List<GroupCCTBean> cctBeans;
    /**
     * Shown and dismissed through onLoadingCallBack by the list dialog; setColor uses its own
     * separate instance.
     */
    WaitingDialog waitingDialog = new WaitingDialog();

    /**
     * The fifth button opens the full list dialog instead of selecting a preset.
     */
    @OnClick(R.id.group_cct_4)
    void group_cct_4() {
        groupCCTDialogView.show();
    }

    public static GroupColorCCTFragment get() {
        if (sSelf == null) {
            synchronized (GroupColorCCTFragment.class) {
                if (sSelf == null) {
                    sSelf = new GroupColorCCTFragment();
                }
            }
        }
        return sSelf;
    }

    public GroupColorCCTFragment setInitParams(LightDevice lightDevice) {
        this.lightDevice = lightDevice;

        return this;
    }

    public GroupColorCCTFragment setContentLayout(int layoutId) {
        this.layoutId = layoutId;

        return this;
    }


    /**
     * Order matters here. onShowSwitcher sets the visibility that initCCTInternalMode reads for
     * gravity, and mapCCT2RB must exist before buttons are shown. onLoadingCallBack must exist
     * before initCCTMode passes it to the dialog, and CCTMODE and the radio listener must be ready
     * before initSetCCTValue checks the matching button.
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
        if (mapCCT2RB == null) {
            mapCCT2RB = new HashMap<>();
        } else {
            mapCCT2RB.clear();
        }
        mapCCT2RB.put(CCT_OPTIONS[0], groupCct0);
        mapCCT2RB.put(CCT_OPTIONS[1], groupCct1);
        mapCCT2RB.put(CCT_OPTIONS[2], groupCct2);
        mapCCT2RB.put(CCT_OPTIONS[3], groupCct3);
    }

    /**
     * The dialog calls onStartLoading with the chosen Kelvin value: a waiting dialog appears, the
     * arc and any matching preset are synced, and the value goes to the callback and the label.
     * onStopLoading dismisses the waiting dialog.
     */
    private void initLoading() {
        onLoadingCallBack = new GroupCCTDialogView.OnLoadingCallBack() {
            @Override
            public void onStartLoading(int cct) {
                waitingDialog.show(getFragmentManager(), "waiting");
                setRadiobuttonChecked(cct);
                onExecuteChangeLightColor(cct);
                txtColorCCT(cct);

            }

            @Override
            public void onStopLoading() {

                waitingDialog.dismiss();

            }
        };

    }

    private void initFragmentSwitch() {
        // Casts the host activity, so this fragment expects to live in a UtilColorActivity;
        // onModeSwitcherClick reuses that activity's fragment switch.
        mFragmentSwitch = ((UtilColorActivity) getActivity()).mFragmentSwitch;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (GroupColorCCTFragment.class) {
            if (sSelf == this) {
                sSelf = null;
            }
        }
    }

    @OnClick(R.id.iv_mode_switcher)
    void onModeSwitcherClick() {
        // Replaces this fragment with the shared RGB fragment in the same container, passing the
        // same device on.
        mFragmentSwitch.pushContentFragment(GroupColorRGBFragment.get().setInitParams(lightDevice), layoutId);
    }


    /**
     * Bounds are strict here. For a device range of 3000–6500 K, 3000 fails the > test, so only
     * 3500, 5000 and 6000 are made visible. Buttons are centred when the switcher icon is gone and
     * left-aligned when it shows. This method only makes buttons visible and never hides any.
     */
    private void initCCTInternalMode() {
        if (null != lightDevice) {
            int wMax = lightDevice.getColorTemperatureRange().getTemperatureMaxK();
            int wMin = lightDevice.getColorTemperatureRange().getTemperatureMinK();
            if (CCTMODE == null) {
                CCTMODE = new ArrayList<>();
            } else {
                CCTMODE.clear();
            }
            for (int i = 0; i < CCT_OPTIONS.length; i++) {
                if (CCT_OPTIONS[i] > wMin && CCT_OPTIONS[i] < wMax) {
                    CCTMODE.add(CCT_OPTIONS[i]);
                }
            }
            if (ivModeSwitcher.getVisibility() == View.GONE) {
                rlRadioGroup.setGravity(Gravity.CENTER_HORIZONTAL);
            } else {
                rlRadioGroup.setGravity(Gravity.LEFT);
            }
            for (int i = 0; i < CCTMODE.size(); i++) {
                int x = CCTMODE.get(i);
                mapCCT2RB.get(x).setVisibility(View.VISIBLE);
            }
        }
    }

    private void initSetCCTValue() {
        mArcSeekBar.setMaxValue(lightDevice.getColorTemperatureRange().getTemperatureMaxK());
        mArcSeekBar.setMinValue(lightDevice.getColorTemperatureRange().getTemperatureMinK());
        if (lightDevice != null) {
            int cct = lightDevice.getDeviceStatus().getCct();
            // A stored cct of 0 is taken as no value and replaced by 2700.
            if (cct == 0) {
                onChangeColor(defaultCCTValue);
                return;
            }
            // For a range of 2700–6500 K, a stored 7000 becomes 6500, 2000 becomes 2700, and 5000
            // is kept.
            int wMax = lightDevice.getColorTemperatureRange().getTemperatureMaxK();
            int wMin = lightDevice.getColorTemperatureRange().getTemperatureMinK();
            // clamp the stored value into the device's supported range
            onChangeColor(cct > wMax ? wMax : (cct < wMin ? wMin : cct));
        } else {
            onChangeColor(defaultCCTValue);
        }
    }

    private void initRadiogroup() {
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (isSyncingRadio) {
                    return;
                }
                // Each case turns the button into its preset's index in CCTMODE, and setColor
                // reads the same Kelvin value back. The -1 that clearCheck reports matches no
                // case, so clearing sends nothing.
                switch (checkedId) {
                    case R.id.group_cct_0:
                        setColor(CCTMODE.indexOf(CCT_OPTIONS[0]));
                        break;
                    case R.id.group_cct_1:
                        setColor(CCTMODE.indexOf(CCT_OPTIONS[1]));
                        break;
                    case R.id.group_cct_2:
                        setColor(CCTMODE.indexOf(CCT_OPTIONS[2]));
                        break;
                    case R.id.group_cct_3:
                        setColor(CCTMODE.indexOf(CCT_OPTIONS[3]));
                        break;
                }
            }
        });
    }


    /**
     * Builds the dialog list from CCTMap: index i gives the Kelvin value CCTMap.CCT.get(i), which
     * also keys the colour string in CCTMap.CCTKV. With no device the list is empty. A new dialog
     * object is created on each call.
     */
    private void initCCTMode() {
        if (cctBeans == null) {
            cctBeans = new ArrayList<>();
        } else {
            cctBeans.clear();
        }
        List<Integer> colorList = new ArrayList<>();
        if (lightDevice != null) {
            int wMax = lightDevice.getColorTemperatureRange().getTemperatureMaxK();
            int wMin = lightDevice.getColorTemperatureRange().getTemperatureMinK();

            for (int i = 0; i < cctModeCount; i++) {
                int p = CCTMap.CCT.get(i);
                // Unlike the presets, bounds here are inclusive, so a range of 2700–6500 K keeps
                // entries at exactly 2700 and 6500.
                if (p >= wMin && p <= wMax) {
                    colorList.add(i);
                }
            }

        }
        for (int i : colorList) {
            GroupCCTBean cctBean = new GroupCCTBean();
            int p = CCTMap.CCT.get(i);
            String s = CCTMap.CCTKV.get(p);
            cctBean.setCct(p);
            cctBean.setCctColor(s);
            cctBeans.add(cctBean);
        }
        // onLoadingCallBack must already be set; initViews ensures this by calling initLoading
        // first.
        groupCCTDialogView = new GroupCCTDialogView(cctBeans, getActivity(), "色温", onLoadingCallBack);
    }

    /**
     * index is a position in CCTMODE, not in CCT_OPTIONS. It is called from the radio listener,
     * where the button is already checked, so only the arc, the callback and the label are
     * updated. The waiting dialog closes after a fixed 800 ms rather than on any reply.
     */
    public void setColor(int index) {
        WaitingDialog waitingDialog = new WaitingDialog();
        waitingDialog.show(getFragmentManager(), "waiting");
        int color = CCTMODE.get(index);
        mArcSeekBar.setProgress(color);
        onExecuteChangeLightColor(color);
        txtColorCCT(color);
        // Closed on the main thread, also once the app has gone to the background, unless it was
        // removed with its screen.
        Observable.timer(800, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (waitingDialog.isAdded()) {
                            waitingDialog.dismissAllowingStateLoss();
                        }
                    }
                });
    }


    /**
     * Dragging updates only the label. The value is sent, and the presets synced, once on release,
     * so the callback does not fire for every step.
     */
    private void initCCTPicker() {
        mArcSeekBar.setOnProgressChangeListener(new ArcSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(ArcSeekBar seekBar, int progress, boolean fromUser) {
                txtColorCCT(progress);
            }

            @Override
            public void onStartTrackingTouch(ArcSeekBar seekBar) {


            }

            @Override
            public void onStopTrackingTouch(ArcSeekBar seekBar) {
                onChangeColor(seekBar.getProgress());

            }
        });
    }

    private void onChangeColor(int color) {
        setRadiobuttonChecked(color);
        onExecuteChangeLightColor(color);
        txtColorCCT(color);
    }

    /**
     * Clears the group first, so a value that is not a visible preset leaves none checked: 5000
     * checks group_cct_2, while 4000 checks nothing. It also moves the arc to the value.
     */
    public void setRadiobuttonChecked(int color) {
        radiogroup.clearCheck();
        mArcSeekBar.setProgress(color);
        for (int i = 0; i < CCTMODE.size(); i++) {
            int x = CCTMODE.get(i);
            if (color == x) {
                // Wrapping setChecked makes the listener ignore it, so the value is not sent a
                // second time.
                isSyncingRadio = true;
                mapCCT2RB.get(color).setChecked(true);
                isSyncingRadio = false;
            }
        }
    }

    /**
     * index is an adapter position into the device's internal mode list. The radio group is left
     * unchanged.
     */
    public void setColorCCT(int index) {
        List<InternalMode> playModes = lightDevice.getInternalMode();
        InternalMode playMode = playModes.get(index);
        int cct= playMode.getCCT();
        mArcSeekBar.setProgress(cct);
        onExecuteChangeLightColor(cct);
        txtColorCCT(cct);
    }

    private void onExecuteChangeLightColor(int colorCCT) {
        if (colorCCTCallback != null) {
            colorCCTCallback.onColorCCTChanged(colorCCT);
        }
    }

    private void txtColorCCT(int color) {
        // Shows, for example, 3500 as 3500K.
        tvModeValue.setText(String.format("%sK", color));
    }

    public void onShowSwitcher(boolean show) {
        if (show) {
            ivModeSwitcher.setVisibility(View.VISIBLE);
        } else {
            ivModeSwitcher.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViewObservers() {

    }

    @Override
    public void onDataClickListener(View view, InternalMode playMode) {
        // The clicked view carries its InternalModeViewHolder as its tag, which supplies the
        // position. Only taps on icon_mode select a mode.
        InternalModeViewHolder viewHolder = (InternalModeViewHolder) view.getTag();
        int position = viewHolder.getAdapterPosition();
        switch (view.getId()) {
            case R.id.icon_mode:
                setColorCCT(position);
                break;
            default:
                break;
        }
    }

    /**
     * isShowSwitcher takes effect only if this runs before initViews. The callback itself is read
     * at every change.
     */
    public void setColorCCTCallback(Boolean isShowSwitcher,ColorCCTCallback colorCCTCallback) {
        this.isShowSwitcher=isShowSwitcher;
        this.colorCCTCallback = colorCCTCallback;
    }

}
