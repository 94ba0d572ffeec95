/*
 * Shows a light device's radar monitoring: a presence card for vital signs, a location radar view,
 * and a start/stop toggle and timestamp label for each. initViews subscribes to RxBus, shows a
 * short waiting dialog, asks the view model for the initial vital-sign and location state, and
 * starts the radar view. initViewObservers reacts to four LiveData values: the initial vital-sign
 * result, the two monitoring status flags and the initial location data. Live updates arrive on
 * RxBus as "tag/payload" strings and are applied only while the matching status flag is true. A
 * toggle tap shows a waiting dialog, and the status observer for that toggle dismisses it.
 */
package com.tellevan.stellarhome.device.detail.light.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.data.light.LightPreset;
import com.tellevan.stellarhome.data.light.RadarInfo;
import com.tellevan.stellarhome.device.detail.light.viewModel.LightDeviceDetailViewModel;
import com.tellevan.stellarhome.device.setting.DeviceSettingActivity;
import com.tellevan.stellarhome.util.RxBus;
import com.tellevan.stellarhome.widget.WaitingDialog;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

@ViewInject(rootLayoutId = R.layout.fragment_light_detail_monitor)
public class LightDetailRadarFragment extends BaseFragment implements IDataClickListener<LightPreset> {

    /**
     * Redrawn through resetDraw with each RadarInfo, both the initial one and each live update.
     */
    @BindView(R.id.ladarView)
    LadarView ladarView;
    @BindView(R.id.cv_detection)
    CardView cvDetection;
    @BindView(R.id.tv_detection)
    TextView tvDetection;
    @BindView(R.id.iv_monitor_vital_signs)
    ImageView ivMonitorVitalSigns;
    @BindView(R.id.tv_runtime_monitor)
    TextView tvTimeMonitor;
    @BindView(R.id.tv_runtime_monitor2)
    TextView tvTimeMonitor2;
    @BindView(R.id.iv_monitor_location)
    ImageView ivMonitorLocation;

    /**
     * Rebuilt by initModeEntity from the device's internal modes; only that method writes it in
     * this class.
     */
    List<LightPreset> lightPresets;
    LightDeviceDetailViewModel detailViewModel;
    /**
     * Set by the two toggle handlers and dismissed by the status observers and the -1 branch; the
     * dialog shown by waitingDialog() is a local and never lands here.
     */
    WaitingDialog waitingDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        setActivitySettingVisible(true);
        setDarkTheme(true);
        // Both RxBus subscriptions are registered before initVitalsigns and initRadarLocationInfo
        // below send their requests.
        initRefreshRadarInfo();
        initModeEntity();
        waitingDialog();
        initVitalsigns();
        initRadarLocationInfo();
        ladarView.start();
    }

    @Override
    protected void initViewObservers() {
        // A value of -1 dismisses any dialog and closes the activity; 1 means presence detected,
        // and any other value, e.g. 0, goes to onInitDetectionOfLive(false), which paints the card
        // red with "未检测到".
        detailViewModel.getInitRadarVitalSignsLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if(integer == -1){
                    if(waitingDialog != null){
                        waitingDialog.dismiss();
                    }
                    LightDetailRadarFragment.this.getActivity().finish();
                }else {
                    Boolean online = integer == 1;
                    onInitDetectionOfLive(online);
                }
            }
        });
        detailViewModel.getStatusRadarVitalSignsLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                onStatusVitalSign(aBoolean);
            }
        });
        detailViewModel.getInitRadarLocationLiveData().observe(this, new Observer<RadarInfo>() {
            @Override
            public void onChanged(RadarInfo radarInfo) {
                // A null or empty location list leaves the radar view's current drawing as it is.
                if (radarInfo != null && radarInfo.getRadarLocationInfo().size() != 0)
                    ladarView.resetDraw(radarInfo);
            }
        });
        detailViewModel.getStatusRadarLocationLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                onStatusLocation(aBoolean);
            }
        });
    }

    private void initRefreshRadarInfo() {
        // 雷达定位
        RxBus.getInstance().subscribe(String.class, new Consumer<String>() {
            @Override
            public void accept(String msg) throws Exception {
                // Messages are split on '/': part 0 is the tag and part 1 the payload, a JSON
                // array for "radarLocationInfo".
                String[] msgs = msg.split("/");
                String msg1 = msgs[0];
                // 正在监听传感器
                Boolean aBoolean = detailViewModel.getStatusRadarLocationLiveData().getValue();
                // Each subscriber receives every String on the bus and acts only on its own tag
                // while its status flag is true.
                if (msg1.equals("radarLocationInfo") && aBoolean == true) {
                    JSONArray jsonArray = new JSONArray(msgs[1]);
                    RadarInfo radarInfo = new RadarInfo(jsonArray);
                    ladarView.resetDraw(radarInfo);
                    // Each location update also stamps the second label with the "实时监测" prefix and
                    // the current time.
                    String timeMonitoring = onRealTimeMonitoring(true);
                    tvTimeMonitor2.setText(timeMonitoring);
                }

            }
        });
        // 生命体征
        RxBus.getInstance().subscribe(String.class, new Consumer<String>() {
            @Override
            public void accept(String msg) throws Exception {
                String[] msgs = msg.split("/");
                String msg1 = msgs[0];
                // 正在监听传感器
                Boolean aBoolean = detailViewModel.getStatusRadarVitalSignsLiveData().getValue();
                // Same filtering for the "radarVitalSigns" tag; the time label is refreshed before
                // the payload is read.
                if (msg1.equals("radarVitalSigns") && aBoolean == true) {
                    String timeMonitoring = onRealTimeMonitoring(true);
                    tvTimeMonitor.setText(timeMonitoring);

                    // Boolean.valueOf gives true only for "true" in any letter case; any other
                    // payload gives false and the red "未检测到" state.
                    Boolean aBoolean1 = Boolean.valueOf(msgs[1]);
                    if (aBoolean1) {
                        cvDetection.setCardBackgroundColor(getResources().getColor(R.color.light_green));
                        tvDetection.setText("正常");
                    } else {
                        cvDetection.setCardBackgroundColor(getResources().getColor(R.color.red));
                        tvDetection.setText("未检测到");
                    }
                }
            }
        });
    }

    /**
     * Sets the presence card, colours each time label blue when its monitoring flag is true and
     * gray2 otherwise, then stamps both labels with the "上次监测" prefix.
     */
    private void onInitDetectionOfLive(boolean online) {

        if (online) {
            cvDetection.setCardBackgroundColor(getResources().getColor(R.color.light_green));
            tvDetection.setText("正常");

        } else {
            cvDetection.setCardBackgroundColor(getResources().getColor(R.color.red));
            tvDetection.setText("未检测到");
        }
        // 初始化生命体征
        if (detailViewModel.getStatusRadarVitalSignsLiveData().getValue()) {
            tvTimeMonitor.setTextColor(getContext().getResources().getColor(R.color.blue));
        } else {
            tvTimeMonitor.setTextColor(getContext().getResources().getColor(R.color.gray2));
        }
        // 雷达定位
        if (detailViewModel.getStatusRadarLocationLiveData().getValue()) {
            tvTimeMonitor2.setTextColor(getContext().getResources().getColor(R.color.blue));
        } else {
            tvTimeMonitor2.setTextColor(getContext().getResources().getColor(R.color.gray2));
        }
        // 初始时间
        String timeMonitoring = onRealTimeMonitoring(false);
        tvTimeMonitor.setText(timeMonitoring);
        tvTimeMonitor2.setText(timeMonitoring);
    }

    /**
     * Runs on every change of the vital-sign flag: dismisses the toggle's dialog, swaps the icon
     * (btn_ssjc_off while true, btn_ssjc_on while false) and the label colour. The label gets the
     * "实时监测" prefix in both states.
     */
    private void onStatusVitalSign(Boolean startVitalSign) {
        if (waitingDialog != null){
            waitingDialog.dismiss();
        }
        if (startVitalSign) {
            ivMonitorVitalSigns.setImageResource(R.drawable.btn_ssjc_off);
            tvTimeMonitor.setTextColor(getContext().getResources().getColor(R.color.blue));
        } else {
            ivMonitorVitalSigns.setImageResource(R.drawable.btn_ssjc_on);
            tvTimeMonitor.setTextColor(getContext().getResources().getColor(R.color.gray2));
        }
        String timeMonitoring = onRealTimeMonitoring(true);
        tvTimeMonitor.setText(timeMonitoring);
    }

    /**
     * Location counterpart of onStatusVitalSign, driving ivMonitorLocation and the second time
     * label.
     */
    private void onStatusLocation(Boolean startLocation) {
        if (waitingDialog != null){
            waitingDialog.dismiss();
        }
        if (startLocation) {
            ivMonitorLocation.setImageResource(R.drawable.btn_ssjc_off);
            tvTimeMonitor2.setTextColor(getContext().getResources().getColor(R.color.blue));
        } else {
            ivMonitorLocation.setImageResource(R.drawable.btn_ssjc_on);
            tvTimeMonitor2.setTextColor(getContext().getResources().getColor(R.color.gray2));
        }
        String timeMonitoring = onRealTimeMonitoring(true);
        tvTimeMonitor2.setText(timeMonitoring);
    }

    /**
     * Sends the initial vital-sign request with the device's serial only when the view model holds
     * a device; otherwise nothing is requested.
     */
    private void initVitalsigns() {
        LightDevice lightDevice = detailViewModel.getMainData();
        if (lightDevice != null) {
            detailViewModel.initVitalsigns(lightDevice.getSn());
        }
    }

    private void initRadarLocationInfo() {
        LightDevice lightDevice = detailViewModel.getMainData();
        if (lightDevice != null) {
            detailViewModel.initRadarLocationInfo(lightDevice.getSn());
        }
    }

    /**
     * Returns a prefix, then two spaces, then the current time as "yyyy-MM-dd  HH:mm:ss" in the
     * default locale and time zone. false gives the "上次监测" prefix, true gives "实时监测".
     */
    public String onRealTimeMonitoring(Boolean online) {
        if (!online) {
            Date date = new Date();
            String str = "上次监测  " + new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss").format(date);
            return str;
        } else {
            Date date = new Date();
            String str = "实时监测  " + new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss").format(date);
            return str;
        }
    }

    /**
     * Reuses the existing list after clearing it, or creates it on first call, so repeated calls
     * don't pile up entries.
     */
    private void initModeEntity() {
        LightDevice mLightDevice = detailViewModel.getMainData();
        if (mLightDevice != null) {
            if (lightPresets == null) {
                lightPresets = new ArrayList<>();
            } else {
                lightPresets.clear();
            }

            // One preset per internal mode, with the mode name used as both mode and icon. The
            // entry whose index equals getMode() is disabled; e.g. with 4 modes and getMode() ==
            // 2, only index 2 gets setEnabled(false).
            for (int i = 0; i < mLightDevice.getInternalMode().size(); i++) {
                LightPreset mode = new LightPreset();
                mode.setMode(mLightDevice.getInternalMode().get(i).getName());
                mode.setIcon(mLightDevice.getInternalMode().get(i).getName());
                if (i == mLightDevice.getMode()) {
                    mode.setEnabled(false);
                } else {
                    mode.setEnabled(true);
                }
                mode.setCctValue(mLightDevice.getInternalMode().get(i).getCCT());
                lightPresets.add(mode);
            }
        }
    }

    @Override
    public void onDataClickListener(View view, LightPreset data) {

    }

    /**
     * Opens device settings only when the view model holds a device.
     */
    @Override
    protected void onActivitySettingClick() {
        LightDevice device = detailViewModel.getMainData();
        if (device != null) {
            DeviceSettingActivity.entryDeviceSettingActivity(getContext(), device);
        }
    }

    @OnClick(2131296478)
    void cl_monitor_vital_signs() {
        // A new dialog replaces the field each tap; the vital-sign status observer dismisses it
        // when the flag changes.
        waitingDialog = new WaitingDialog();
        waitingDialog.show(getFragmentManager(),"waiting");
        LightDevice lightDevice = detailViewModel.getMainData();
        // The current flag picks the request: true sends a stop, false sends a start.
        Boolean aBoolean = detailViewModel.getStatusRadarVitalSignsLiveData().getValue();
        if(aBoolean){
            if(lightDevice != null){
                // 停止监听
                detailViewModel.requestStopVitalsigns(lightDevice.getSn());
            }
        }else {
            if(lightDevice != null){
                // 开始监听
                detailViewModel.requestStartVitalsigns(lightDevice.getSn());
            }
        }
    }

    @OnClick(2131296477)
    void iv_monitor_location() {
        // Same flow as cl_monitor_vital_signs, for radar location.
        waitingDialog = new WaitingDialog();
        waitingDialog.show(getFragmentManager(),"waiting");
        LightDevice lightDevice = detailViewModel.getMainData();
        Boolean aBoolean = detailViewModel.getStatusRadarLocationLiveData().getValue();
        if(aBoolean){
            if(lightDevice != null){
                // 停止监听
                detailViewModel.requestStopRadarLocation(lightDevice.getSn());
            }
        }else {
            if(lightDevice != null){
                // 开始监听
                detailViewModel.requestStartRadarLocation(lightDevice.getSn());
            }
        }
    }

    /**
     * Shows a dialog on opening and closes it after 1500 ms on RxJava's computation scheduler.
     * isAdded skips an already-gone dialog, and dismissAllowingStateLoss lets the close run even
     * after the fragment's state is saved.
     */
    public void waitingDialog(){
        WaitingDialog waitingDialog = new WaitingDialog();
        waitingDialog.show(getFragmentManager(),"waiting");
        Observable.timer(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (waitingDialog != null && waitingDialog.isAdded()){
                    waitingDialog.dismissAllowingStateLoss();
                }
            }
        });
    }
}
