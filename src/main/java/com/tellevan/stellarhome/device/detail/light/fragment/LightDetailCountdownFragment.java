/*
 * Runs the countdown-to-off page for a light: three preset buttons pick 30, 60 or 90 seconds, a
 * switch button starts or stops the countdown, and a progress bar shows the time left. Page state
 * passes through view-model LiveData. Clicks post a preset key to the countdown-number LiveData or
 * a boolean to the switch LiveData, and their observers restyle the buttons or send Bluetooth
 * setup and cancel commands. Operation names arriving on the Bluetooth LiveData start the bar,
 * cancel it, or restore a countdown that the delay query sent from initViews reports. The flag
 * isStartCountDownByInit, set when that query returns a residue map, changes how a null switch
 * value is read, and a finished bar flips the switch like a press and then re-requests device
 * status.
 */
package com.tellevan.stellarhome.device.detail.light.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;

import butterknife.BindView;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.device.detail.light.viewModel.LightDeviceDetailViewModel;
import com.tellevan.stellarhome.device.detail.light.viewhold.CountDownProgressBar;
import com.tellevan.stellarhome.device.setting.DeviceSettingActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

// 灯光详情-定时设备
@ViewInject(rootLayoutId = R.layout.fragment_light_detail_countdown)
public class LightDetailCountdownFragment extends BaseFragment {
    /**
     * Animates the running countdown: startCountDownTimer gives it a duration and a starting
     * fraction, and cancelDelayTurnOnOffCallback cancels and redraws it.
     */
    @BindView(R.id.cpb_countdown)
    CountDownProgressBar countdownView;
    /**
     * Preset buttons; the countdown-number observer rewrites their backgrounds and text colours,
     * and setAllCountdownBtnClickable disables all three while a countdown runs.
     */
    @BindView(R.id.tv_countdown_30)
    TextView tvCountdown30;
    @BindView(R.id.tv_countdown_60)
    TextView tvCountdown60;
    @BindView(R.id.tv_countdown_90)
    TextView tvCountdown90;
    /**
     * The three hint views read "设置 ", "N秒", "后关灯" while idle; during a countdown only the first
     * is visible, holding "正在关灯...".
     */
    @BindView(R.id.tv_count_down_number_left)
    TextView txtHint1;
    @BindView(R.id.tv_count_down_number)
    TextView txtHint2;
    @BindView(R.id.cl_count_down_number)
    ConstraintLayout clCountdownNumber;
    @BindView(R.id.tv_count_down_number_right)
    TextView txtHint3;
    /**
     * Its label, background and text colour are rewritten by stopCountDownByClick,
     * startCountDownByClick and startCountDownByInit, and its clicks go to tvSwitch.
     */
    @BindView(R.id.tv_switch)
    TextView tvSwitch;
    /**
     * initViews, every observer and every click handler dereference this, so it must be set before
     * initViews runs.
     */
    LightDeviceDetailViewModel detailViewModel;
    // 是否是初始化执行startCountdown
    boolean isStartCountDownByInit = false;

    /**
     * Assigned in initViews and observed in initViewObservers, so initViews has to run first or
     * the observe call meets a null field.
     */
    MutableLiveData<String> bleDeviceOperationLiveData;

    @Override
    protected void initViews() {
        setDarkTheme(true);
        setActivitySettingVisible(true);
        bleDeviceOperationLiveData = detailViewModel.getBleDeviceOperationLiveData();
        // Asks for any pending delay-off; the QUERY_DELAY_ON_OFF_STATUS branch below reads the
        // result from getBleLightDelayOnOffResidue and restores the bar from it.
        detailViewModel.queryDelayBleLightTurnOff();
    }

    @Override
    protected void onActivitySettingClick() {
        LightDevice mainData = detailViewModel.getMainData();
        // The settings screen is opened with the device data, so nothing happens until the view
        // model has it.
        if (mainData != null) {
            DeviceSettingActivity.entryDeviceSettingActivity(getContext(), mainData);
        }
    }

    @Override
    protected void initViewObservers() {
        // A posted true stops the countdown and a posted false starts it. Because the bar's finish
        // listener calls tvSwitch, an expired countdown goes through this same stop path, cancel
        // command included.
        detailViewModel.getCountdownSwitchLiveData().observe(this, countDownStatus -> {
            if (countDownStatus) {
                stopCountDownByClick();
            } else {
                startCountDownByClick();
            }
        });
        detailViewModel.getCountdownNumLiveData().observe(this, s -> {
            // A null switch value is read through the flag. For example, on first load with no
            // restored countdown, null and a false flag give true, and the chosen preset gets the
            // blue style with gray1 text on the others. After a start click the switch holds
            // false, so the chosen preset gets the gray5 style with gray3 text on the others.
            Boolean value = detailViewModel.getCountdownSwitchLiveData().getValue();
            // 表示当前是否开启
            Boolean countDownStatus = isStartCountDownByInit ? (value == null) ? false : value : (value == null) ? true : value;

            // Each preset case fills the hint with its own seconds and marks its own button; any
            // other value, such as "45", is shown as "45秒" and marks the 90 button as chosen.
            switch (s) {
                case "tv_countdown_30":
                    txtHint1.setVisibility(View.VISIBLE);
                    txtHint2.setVisibility(View.VISIBLE);
                    txtHint3.setVisibility(View.VISIBLE);
                    txtHint1.setText("设置 ");
                    txtHint2.setText("30秒");
                    txtHint3.setText("后关灯");
                    if (countDownStatus) {
                        tvCountdown30.setBackground(getContext().getResources().getDrawable(R.drawable.light_device_detail_countdown_hint_blue));
                        tvCountdown60.setBackground(getContext().getResources().getDrawable(R.drawable.light_device_detail_countdown_hint_gray3));
                        tvCountdown90.setBackground(getContext().getResources().getDrawable(R.drawable.light_device_detail_countdown_hint_gray3));
                        tvCountdown30.setTextColor(getContext().getResources().getColor(R.color.white));
                        tvCountdown60.setTextColor(getContext().getResources().getColor(R.color.gray1));
                        tvCountdown90.setTextColor(getContext().getResources().getColor(R.color.gray1));
                    } else {
                        tvCountdown30.setBackground(getContext().getResources().getDrawable(R.drawable.light_device_detail_countdown_hint_gray5));
                        tvCountdown60.setBackground(getContext().getResources().getDrawable(R.drawable.light_device_detail_countdown_hint_gray3));
                        tvCountdown90.setBackground(getContext().getResources().getDrawable(R.drawable.light_device_detail_countdown_hint_gray3));
                        tvCountdown30.setTextColor(getContext().getResources().getColor(R.color.white));
                        tvCountdown60.setTextColor(getContext().getResources().getColor(R.color.gray3));
                        tvCountdown90.setTextColor(getContext().getResources().getColor(R.color.gray3));
                    }
                    break;
                case "tv_countdown_60":
                    txtHint1.setVisibility(View.VISIBLE);
                    txtHint2.setVisibility(View.VISIBLE);
                    txtHint3.setVisibility(View.VISIBLE);
                    txtHint1.setText("设置 ");
                    txtHint2.setText("60秒");
                    txtHint3.setText("后关灯");
                    if (countDownStatus) {
                        tvCountdown30.setBackground(getContext().getResources().getDrawable(R.drawable.light_device_detail_countdown_hint_gray3));
                        tvCountdown60.setBackground(getContext().getResources().getDrawable(R.drawable.light_device_detail_countdown_hint_blue));
                        tvCountdown90.setBackground(getContext().getResources().getDrawable(R.drawable.light_device_detail_countdown_hint_gray3));
                        tvCountdown30.setTextColor(getContext().getResources().getColor(R.color.gray1));
                        tvCountdown60.setTextColor(getContext().getResources().getColor(R.color.white));
                        tvCountdown90.setTextColor(getContext().getResources().getColor(R.color.gray1));
                    } else {
                        tvCountdown30.setBackground(getContext().getResources().getDrawable(R.drawable.light_device_detail_countdown_hint_gray3));
                        tvCountdown60.setBackground(getContext().getResources().getDrawable(R.drawable.light_device_detail_countdown_hint_gray5));
                        tvCountdown90.setBackground(getContext().getResources().getDrawable(R.drawable.light_device_detail_countdown_hint_gray3));
                        tvCountdown30.setTextColor(getContext().getResources().getColor(R.color.gray3));
                        tvCountdown60.setTextColor(getContext().getResources().getColor(R.color.white));
                        tvCountdown90.setTextColor(getContext().getResources().getColor(R.color.gray3));
                    }
                    break;
                case "tv_countdown_90":
                    txtHint1.setVisibility(View.VISIBLE);
                    txtHint2.setVisibility(View.VISIBLE);
                    txtHint3.setVisibility(View.VISIBLE);
                    txtHint1.setText("设置 ");
                    txtHint2.setText("90秒");
                    txtHint3.setText("后关灯");
                    if (countDownStatus) {
                        tvCountdown30.setBackground(getContext().getResources().getDrawable(R.drawable.light_device_detail_countdown_hint_gray3));
                        tvCountdown60.setBackground(getContext().getResources().getDrawable(R.drawable.light_device_detail_countdown_hint_gray3));
                        tvCountdown90.setBackground(getContext().getResources().getDrawable(R.drawable.light_device_detail_countdown_hint_blue));
                        tvCountdown30.setTextColor(getContext().getResources().getColor(R.color.gray1));
                        tvCountdown60.setTextColor(getContext().getResources().getColor(R.color.gray1));
                        tvCountdown90.setTextColor(getContext().getResources().getColor(R.color.white));
                    } else {
                        tvCountdown30.setBackground(getContext().getResources().getDrawable(R.drawable.light_device_detail_countdown_hint_gray3));
                        tvCountdown60.setBackground(getContext().getResources().getDrawable(R.drawable.light_device_detail_countdown_hint_gray3));
                        tvCountdown90.setBackground(getContext().getResources().getDrawable(R.drawable.light_device_detail_countdown_hint_gray5));
                        tvCountdown30.setTextColor(getContext().getResources().getColor(R.color.gray3));
                        tvCountdown60.setTextColor(getContext().getResources().getColor(R.color.gray3));
                        tvCountdown90.setTextColor(getContext().getResources().getColor(R.color.white));
                    }
                    break;
                default:
                    txtHint1.setVisibility(View.VISIBLE);
                    txtHint2.setVisibility(View.VISIBLE);
                    txtHint3.setVisibility(View.VISIBLE);
                    txtHint1.setText("设置 ");
                    txtHint2.setText(s + "秒");
                    txtHint3.setText("后关灯");
                    if (countDownStatus) {
                        tvCountdown30.setBackground(getContext().getResources().getDrawable(R.drawable.light_device_detail_countdown_hint_gray3));
                        tvCountdown60.setBackground(getContext().getResources().getDrawable(R.drawable.light_device_detail_countdown_hint_gray3));
                        tvCountdown90.setBackground(getContext().getResources().getDrawable(R.drawable.light_device_detail_countdown_hint_blue));
                        tvCountdown30.setTextColor(getContext().getResources().getColor(R.color.gray1));
                        tvCountdown60.setTextColor(getContext().getResources().getColor(R.color.gray1));
                        tvCountdown90.setTextColor(getContext().getResources().getColor(R.color.white));
                    } else {
                        tvCountdown30.setBackground(getContext().getResources().getDrawable(R.drawable.light_device_detail_countdown_hint_gray3));
                        tvCountdown60.setBackground(getContext().getResources().getDrawable(R.drawable.light_device_detail_countdown_hint_gray3));
                        tvCountdown90.setBackground(getContext().getResources().getDrawable(R.drawable.light_device_detail_countdown_hint_gray5));
                        tvCountdown30.setTextColor(getContext().getResources().getColor(R.color.gray3));
                        tvCountdown60.setTextColor(getContext().getResources().getColor(R.color.gray3));
                        tvCountdown90.setTextColor(getContext().getResources().getColor(R.color.white));
                    }
                    break;
            }
        });
        // 收到蓝牙返回的数据
        bleDeviceOperationLiveData.observe(this, s -> {
            // Empty operation names are ignored before the switch.
            if (s.equals("")) {
                return;
            }
            switch (s) {
                case "QUERY_LIGHTNESS_STATUS":
                    break;
                // 查询设备状态需要选中默认30s
                case "QUERY_DELAY_ON_OFF_STATUS":
                    // A null residue value counts as nothing to restore: the flag is cleared and
                    // the 30 s preset is selected by default. Otherwise each map entry restores a
                    // countdown.
                    MutableLiveData<Map<String, String>> bleLightDelayOnOffResidue = detailViewModel.getBleLightDelayOnOffResidue();
                    if (bleLightDelayOnOffResidue.getValue() == null) {
                        isStartCountDownByInit = false;
                        detailViewModel.getCountdownNumLiveData().postValue("tv_countdown_30");
                    } else {
                        // This flag makes the countdown-number observer and the switch treat a
                        // null switch value as running.
                        isStartCountDownByInit = true;
                        Map<String, String> map = bleLightDelayOnOffResidue.getValue();
                        if (map != null) {
                            // Each entry calls startCountDownByInit, which restarts the bar, so if
                            // the map has several entries, the one iterated last sets what is
                            // shown.
                            for (String key : map.keySet()) {
                                String value = map.get(key);
                                startCountDownByInit(key, value);
                            }
                        }
                    }
                    break;
                case "CANCEL_DELAY_ON_OFF_STATUS":
                    cancelDelayTurnOnOffCallback();
                    break;
                case "SETUP_DELAY_ON_OFF_STATUS":
                    // todo 不清楚是否是按钮切换引起的
                    String value = detailViewModel.getCountdownNumLiveData().getValue();
                    // Only the three preset keys start the bar, always from zero elapsed with the
                    // full 30, 60 or 90 seconds; any other value leaves the bar as it is.
                    if (value != null) {
                        switch (value) {
                            case "tv_countdown_30":
                                startCountDownTimer(30, 0);
                                break;
                            case "tv_countdown_60":
                                startCountDownTimer(60, 0);
                                break;
                            case "tv_countdown_90":
                                startCountDownTimer(90, 0);
                                break;
                        }
                    }

                    break;
            }
        });
    }

    // 启动倒计时进度条
    private void startCountDownTimer(int seconds, double process) {
        // Replaces the three-part hint with the single "正在关灯..." text. It stays until a repost of
        // the countdown number makes the observer rebuild the hint.
        txtHint1.setText("正在关灯...");
        txtHint1.setVisibility(View.VISIBLE);
        txtHint2.setVisibility(View.GONE);
        txtHint3.setVisibility(View.GONE);
        // The duration is in milliseconds, so 30 seconds becomes 30000. process is the share
        // already elapsed, which is 0 for a fresh start.
        countdownView.setDuration(seconds * 1000, process, new CountDownProgressBar.OnFinishListener() {
            @Override
            public void onFinish() {
                // Finishing flips the switch LiveData as a press would, then waits 300 ms before
                // asking for device status; observeOn makes accept run on the main thread.
                tvSwitch();
                Observable.timer(300, TimeUnit.MILLISECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                detailViewModel.requestBleDeviceStatus();
                            }
                        });
            }
        });
    }

    // 取消定时
    private void cancelDelayTurnOnOffCallback() {
        // Reposting the unchanged number reruns the countdown-number observer, which rebuilds the
        // three-part hint and restyles the presets from the current switch value. The bar is then
        // cancelled and invalidated so it redraws.
        String value = detailViewModel.getCountdownNumLiveData().getValue();
        detailViewModel.getCountdownNumLiveData().postValue(value);
        countdownView.cancel();
        countdownView.setInit(false);
        countdownView.invalidate();
    }

    private void stopCountDownByClick() {
        tvSwitch.setText("开启");
        tvSwitch.setBackground(getContext().getResources().getDrawable(R.drawable.light_device_detail_countdown_switch_blue));
        tvSwitch.setTextColor(getContext().getResources().getColor(R.color.white));
        // Re-enables the presets so a new duration can be chosen while stopped.
        setAllCountdownBtnClickable(true);
        // UI层停止
        // 数据层调用发送停止定时接口
        String value = detailViewModel.getCountdownNumLiveData().getValue();
        // The cancel command is sent only when a preset is selected; with a null number only the
        // switch button changes.
        if (value != null) {
            detailViewModel.cancelDelayBleLightTurnOff();
        }
    }

    private void startCountDownByClick() {
        tvSwitch.setText("停止");
        tvSwitch.setBackground(getContext().getResources().getDrawable(R.drawable.light_device_detail_countdown_switch_gray));
        tvSwitch.setTextColor(getContext().getResources().getColor(R.color.red));
        // Locks the presets while a countdown runs, the same state startCountDownByInit sets on
        // restore.
        setAllCountdownBtnClickable(false);

        String value = detailViewModel.getCountdownNumLiveData().getValue();
        if (value != null) {
            // The repost restyles the presets for the new switch value. The setup command carries
            // the seconds as text, such as "60", and the bar starts only when the
            // SETUP_DELAY_ON_OFF_STATUS reply arrives. Any other value sends nothing.
            detailViewModel.getCountdownNumLiveData().postValue(value);
            switch (value) {
                case "tv_countdown_30":
                    // 开始30秒定时
                    detailViewModel.setupDelayBleLightTurnOff(String.valueOf(30));
                    break;
                case "tv_countdown_60":
                    // 开始60秒定时
                    detailViewModel.setupDelayBleLightTurnOff(String.valueOf(60));
                    break;
                case "tv_countdown_90":
                    // 开始90秒定时
                    detailViewModel.setupDelayBleLightTurnOff(String.valueOf(90));
                    break;
            }
        }

    }

    // 从状态接口返回来后赋值给进度条
    private void startCountDownByInit(String countdownNum, String countdownProcess) {
        // Puts the page in the running state from the query result without sending a setup
        // command, unlike startCountDownByClick.
        tvSwitch.setText("停止");
        tvSwitch.setBackground(getContext().getResources().getDrawable(R.drawable.light_device_detail_countdown_switch_gray));
        tvSwitch.setTextColor(getContext().getResources().getColor(R.color.red));
        setAllCountdownBtnClickable(false);
        detailViewModel.getCountdownNumLiveData().postValue(countdownNum);
        // Stays 0 when the key is none of the three preset names.
        Integer sumTime = 0;
        switch (countdownNum) {
            case "tv_countdown_30":
                // 开始30秒定时
                sumTime = 30;
                break;
            case "tv_countdown_60":
                // 开始60秒定时
                sumTime = 60;
                break;
            case "tv_countdown_90":
                // 开始90秒定时
                sumTime = 90;
                break;
        }
        // countdownProcess must be a decimal integer string, or Integer.valueOf throws
        // NumberFormatException.
        int process = Integer.valueOf(countdownProcess);
        // The remaining seconds become the bar's duration, with the elapsed share as a fraction.
        // For example, 45 left of 60 gives a duration of 45 s with 0.25 already elapsed.
        startCountDownTimer(process, (double) (sumTime - process) / sumTime);
    }


    @OnClick(R.id.tv_countdown_30)
    void onPowerClick1() {
        // A preset click only posts its key; the observer restyles the buttons and the next start
        // uses it. These buttons are disabled while a countdown runs, so the choice cannot change
        // then.
        detailViewModel.getCountdownNumLiveData().postValue("tv_countdown_30");
    }

    @OnClick(R.id.tv_countdown_60)
    void onPowerClick2() {
        detailViewModel.getCountdownNumLiveData().postValue("tv_countdown_60");
    }

    @OnClick(R.id.tv_countdown_90)
    void onPowerClick3() {
        detailViewModel.getCountdownNumLiveData().postValue("tv_countdown_90");
    }

    @OnClick(R.id.tv_switch)
    void tvSwitch() {
        // Countdown进行中的状态，点击操作相当于停止倒计时
        Boolean value = detailViewModel.getCountdownSwitchLiveData().getValue();
        // A null value is read as the page shows it: running after a queried countdown was
        // restored (the press stops it), idle otherwise (the press starts it).
        // postValue delivers asynchronously on the main thread.
        Boolean countDownStatus = (value == null) ? !isStartCountDownByInit : value;
        // In the switch observer a posted true leads to stopCountDownByClick and a posted false to
        // startCountDownByClick, so a press while the value is false (started) stops the
        // countdown.
        detailViewModel.getCountdownSwitchLiveData().postValue(!countDownStatus);

    }

    // 设置所有点击事件是否可用
    private void setAllCountdownBtnClickable(boolean status) {
        // A view disabled with setEnabled(false) does not deliver clicks, so the preset choice
        // stays fixed until the countdown is stopped.
        tvCountdown30.setEnabled(status);
        tvCountdown60.setEnabled(status);
        tvCountdown90.setEnabled(status);
    }
}
