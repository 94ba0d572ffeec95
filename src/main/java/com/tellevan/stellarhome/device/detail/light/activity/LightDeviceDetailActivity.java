/*
 * Shows the detail page of one light, picked by serial number, and switches its UI between a
 * power-on layout with function tabs and a power-off layout without them. Mesh or Wi-Fi lights
 * toggle power through the view model directly. BLE lights first pass a LiveData chain:
 * onBleLightScan searches, a scanned device is connected, a connection triggers a status request,
 * and GET_ON_OFF_STATUS builds the page. The string mFunctionType, set as BLE states arrive,
 * decides what a switch tap does. initIntent sets deviceSn and the operation LiveData that
 * initViews and initViewObservers read, so it has to run before them.
 */
package com.tellevan.stellarhome.device.detail.light.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.quavador.dca.DcaSdk;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.ble.BLELightDevice;
import com.tellevan.stellarhome.ble.BLEManager;
import com.tellevan.stellarhome.ble.BleLightController;
import com.tellevan.stellarhome.constant.CCTMap;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.data.light.MainLightDevice;
import com.tellevan.stellarhome.device.detail.light.observer.LightDeviceFragmentObserver;
import com.tellevan.stellarhome.device.detail.light.viewModel.LightDeviceDetailViewModel;
import com.tellevan.stellarhome.device.lightcontrol.DeviceDataManager;
import com.tellevan.stellarhome.main.observer.TabObserver;
import com.tellevan.stellarhome.util.LoadingTextView2;
import com.tellevan.stellarhome.util.SwitchLoadingView;
import com.socks.library.KLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * LightDeviceDetailActivity
 *
 * 台灯设备详情
 */
@ViewInject(rootLayoutId = R.layout.activity_device_detail_light)
public class LightDeviceDetailActivity extends BaseActivity {

    /**
     * Extra keys shared by entryActivity, which writes them, and initIntent, which reads them;
     * both must use the same names.
     */
    static final String KEY_DEVICE_SN = "deviceSn";                                                  //设备Sn
    static final String KEY_FW_TYPE = "fwType";                                                      //设备类型

    /**
     * Action for a power switch tap, read by mSwitchLoadingView(): one of TurnOnOffMeshLight,
     * TurnOnOffBLELight, Retry or TurnOnBluetooth. initViews sets it for non-BLE lights; for BLE
     * lights widgetsOfBLELightObservers sets it as connection states arrive.
     */
    String mFunctionType;

    @BindView(R.id.tv_tab_power)
    ConstraintLayout tvTabPower;
    @BindView(R.id.mSwitchLoadingView)
    SwitchLoadingView mSwitchLoadingView;
    @BindView(R.id.tv_tab_brightness)
    TextView tvTabBrightness;
    @BindView(R.id.tv_tab_color)
    TextView tvTabColor;
    @BindView(R.id.tv_tab_streamer)
    TextView tvTabStreamer;

    @BindView(R.id.tv_tab_preset)
    TextView tvTabPreset;
    @BindView(R.id.tv_tab_monitor)
    TextView tvTabMonitor;
    @BindView(R.id.tv_switch)
    TextView tv_switch;

    @BindView(R.id.tv_tab_countdown)                                                                //定时器任务
    TextView tvTabCountdown;

    //转圈圈
    @BindView(R.id.chrysanthemum_loading)
    LoadingTextView2 chrysanthemum_loading;

    String deviceSn;//设备sn
    int fwType;//设备类型

    /**
     * Receiver returned by the view model in initViews, kept so onDestroy can unregister the same
     * instance.
     */
    BleLightController.BLEBroadcastReceiver initBLEBroadcastReceiver;

    LightDeviceDetailViewModel detailViewModel;
    /**
     * Carries BLE operation names such as GET_ON_OFF_STATUS; taken from the view model in
     * initIntent and observed in initViewObservers.
     */
    MutableLiveData<String> bleDeviceOperationLiveData;

    //进入当前Activity
    public static void entryActivity(Context context, String deviceSn, int fw_type) {
        // Starts the page for one device; the serial number and type travel as extras under
        // KEY_DEVICE_SN and KEY_FW_TYPE.
        Intent intent = new Intent(context, LightDeviceDetailActivity.class);
        intent.putExtra(KEY_DEVICE_SN, deviceSn);
        intent.putExtra(KEY_FW_TYPE,fw_type);
        context.startActivity(intent);
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        deviceSn = intent.getStringExtra(KEY_DEVICE_SN);//设备sn
        // fwType falls back to 0 when the extra is absent.
        fwType = intent.getIntExtra(KEY_FW_TYPE, 0);//设备类型
        // The view model gets the serial number here, before any observer or BLE step asks it for
        // getDeviceSn().
        detailViewModel.initDeviceSn(deviceSn);

        bleDeviceOperationLiveData = detailViewModel.getBleDeviceOperationLiveData();
    }

    @Override
    protected void initViews() {

        //注册蓝牙广播
        initBLEBroadcastReceiver = detailViewModel.initBLEBroadcastReceiver(this);

        //初始化蓝牙
        final boolean isBLEDevice = detailViewModel.isBleDevice(deviceSn);
        // BLE lights start scanning at once; other lights can toggle power right away, so the
        // switch is armed for the mesh path.
        if (isBLEDevice) {
            //判断蓝牙台灯当前的连接状态(蓝牙-打开，关闭)
            onBleLightScan();
        } else {
            mFunctionType = "TurnOnOffMeshLight";
        }

    }

    @Override
    protected void initViewObservers() {

        //监听当前蓝牙台灯操作状态
        detailViewModel.getmWidgetOfBleLightLiveData().observe(this, s -> {
            this.widgetsOfBLELightObservers(s);
        });

        detailViewModel.observerMainData(this, tellevanDevice -> {
            setTitle(tellevanDevice.getRoom() + " " + tellevanDevice.getName());
        });

        // One shared tab index drives every tab: each TabObserver gets its own index and view, and
        // indexes 2 to 7 match the setTabIndex calls in the click handlers. Index 1, set for the
        // power-off page, is given to none of them.
        LiveData<Integer> tabIndexLiveData = detailViewModel.getTabIndexLiveData();

        int light_tab_brightness = 2;//亮度
        tabIndexLiveData.observe(this, new TabObserver(light_tab_brightness, tvTabBrightness));

        int light_tab_color = 3;//颜色
        tabIndexLiveData.observe(this, new TabObserver(light_tab_color, tvTabColor));

        int light_tab_streamer = 4;//流光效果
        tabIndexLiveData.observe(this, new TabObserver(light_tab_streamer, tvTabStreamer));

        int light_tab_countdown = 5;//定时事件
        tabIndexLiveData.observe(this, new TabObserver(light_tab_countdown, tvTabCountdown));

        int light_tab_preset = 6;//场景
        tabIndexLiveData.observe(this, new TabObserver(light_tab_preset, tvTabPreset));

        int light_tab_monitor = 7;//雷达实时检测
        tabIndexLiveData.observe(this, new TabObserver(light_tab_monitor, tvTabMonitor));

        // Also receives every tab index, along with the fragment manager and the layout_content
        // container.
        tabIndexLiveData.observe(this, new LightDeviceFragmentObserver(getSupportFragmentManager(), R.id.layout_content));

        //台灯设备开关
        detailViewModel.getPowerOnOffLiveData().observe(this, isOn -> {

            //台灯设备详情页UI状态的变化
            final boolean isBLEDevice = detailViewModel.isBleDevice(detailViewModel.getDeviceSn());
            // Mesh and Wi-Fi lights show the reported state directly. BLE lights are drawn as off
            // and then rescanned; their real state arrives later through the BLE status chain
            // below.
            if (!isBLEDevice) {
                syncLightDeviceModeShow(isOn);//台灯设备模式同步
            } else {
                syncLightDeviceModeShow(false);//台灯设备模式同步
                //蓝牙-扫描-连接蓝牙
                onBleLightScan();
            }

        });

        // Second step of the BLE chain: a scanned device is connected; null values are skipped.
        detailViewModel.getScanSpecificBleDevice().observe(this, bleLightDevice -> {
            if (bleLightDevice != null) {
                detailViewModel.accessBleDevices(bleLightDevice, this);//尝试连接当前扫描到的台灯设备
            }
        });

        // Third step: once connected, the device status is requested, and its answer comes back as
        // an operation on bleDeviceOperationLiveData.
        detailViewModel.getAccessSpecificBleDevice().observe(this, bleLightDevice -> {
            if (bleLightDevice != null) {
                KLog.d("### 指定蓝牙台灯连接成功 ###");
                //请求查询当前蓝牙设备状态
                detailViewModel.requestBleDeviceStatus();
            }
        });

        bleDeviceOperationLiveData.observe(this, s -> {
            // An empty operation string is ignored.
            if (s.equals("")) return;
            switch (s) {
                case "GET_ON_OFF_STATUS":
                    // The on/off status is held as a string; Integer.valueOf throws
                    // NumberFormatException if it is not a decimal integer.
                    int onOffStatus = Integer.valueOf(detailViewModel.getBleLightOnOffStatus().getValue());
                    detailViewModel.initBleDetailsPage(onOffStatus);
                    break;
                case "BREAK_CONNECT_SUCCESS":
                    // A broken connection gets the same retry UI as a failed connect.
                    detailViewModel.getmWidgetOfBleLightLiveData().postValue("bleLight_direct_failed_connected");
                    break;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the title each time the page returns. A null LiveData means DeviceDataManager
        // no longer knows the device, so the page closes; the value is cast to LightDevice.
        MutableLiveData<TellevanDevice> mutableLiveData = DeviceDataManager.get().getDeviceInfo(deviceSn);
        if (mutableLiveData != null) {
            LightDevice lightDevice = (LightDevice) mutableLiveData.getValue();
            if (lightDevice != null) {
                setTitle(lightDevice.getRoom() + " " + lightDevice.getName());
            }
        } else {
            //设备已不存在，关闭当前页面
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running discovery, unregisters the receiver from initViews and drops the BLE
        // connection, so scanning and the connection do not outlive the page.
        if (BLEManager.get().isDiscovery()) {
            BLEManager.get().stopDiscoverySpecificDevice();//停止蓝牙搜索
        }
        detailViewModel.unregisterBLEBroadcastReceiver(this, initBLEBroadcastReceiver);
        BLEManager.get().disConnectDevice();//退出页面后，释放蓝牙连接资源
    }

    @OnClick(R.id.tv_tab_power)
    void onPowerClick() {

    }

    @OnClick(R.id.tv_tab_brightness)
    void onBrightnessTabClick() {
        // Tab clicks only set the index; the observers in initViewObservers update the tab views
        // and the content.
        detailViewModel.setTabIndex(2);
    }

    @OnClick(R.id.tv_tab_color)
    void onColorTabClick() {
        detailViewModel.setTabIndex(3);
    }

    @OnClick(R.id.tv_tab_streamer)
    void onStreamerTabClick() {
        detailViewModel.setTabIndex(4);
    }

    @OnClick(R.id.tv_tab_countdown)
    void onCountdownTabClick() {
        detailViewModel.setTabIndex(5);
    }

    @OnClick(R.id.tv_tab_preset)
    void onPresetTabClick() {
        detailViewModel.setTabIndex(6);
    }

    @OnClick(R.id.tv_tab_monitor)
    void onMonitorTabClick() {
        detailViewModel.setTabIndex(7);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //请求打开蓝牙
        if (requestCode == 0) {
            if (detailViewModel.isBluetoothEnabled()) {
                //蓝牙台灯ON/OFF状态检测
                if (directConnectDesklamp()) {
                    onBleLightScan();
                } else {
                    detailViewModel.getmWidgetOfBleLightLiveData().postValue("bleLight_direct_failed_connected");
                }
            }
        }
    }

    @OnClick(R.id.mSwitchLoadingView)
    void mSwitchLoadingView() {
        // Dispatches on the state set by initViews or widgetsOfBLELightObservers; any other value
        // does nothing.
        switch (mFunctionType) {
            case "TurnOnOffMeshLight":
                turnOnOffLight();
                break;
            case "TurnOnOffBLELight":
                turnOnOffBleLight();
                break;
            case "Retry":
                onBleLightScan();
                break;
            case "TurnOnBluetooth":
                turnOnBluetooth();
                break;
        }

    }

    private void turnOnOffLight() {
        // Shows a grey icon and the spinner, then sends the power toggle 800 ms later on the main
        // thread; syncLightDeviceModeShow stops the spinner when a new power state reaches the
        // power observer.
        mSwitchLoadingView.setBackground(DcaSdk.getContext().getResources().getDrawable(R.mipmap.icon_power_gray));
        mSwitchLoadingView.startLoading();
        Observable.timer(800, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        detailViewModel.toChangePower();
                    }
                });
    }

    private void turnOnOffBleLight() {
        // Same 800 ms delayed toggle as turnOnOffLight, sent through the view model's BLE power
        // method.
        mSwitchLoadingView.setBackground(DcaSdk.getContext().getResources().getDrawable(R.mipmap.icon_power_gray));
        mSwitchLoadingView.startLoading();
        Observable.timer(800, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        detailViewModel.toChangeBleLightPower();
                    }
                });
    }

    private void turnOnBluetooth() {
        // Opens the system Bluetooth settings with request code 0, which onActivityResult checks
        // on return.
        Intent intent = new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
        startActivityForResult(intent, 0);
    }

    /*************************************************************************************************
     * 台灯设备开关
     ************************************************************************************************/
    /**
     * 台灯设备模式同步
     *
     * @param isPowerOn true-开灯、false-关灯、
     */
    private void syncLightDeviceModeShow(boolean isPowerOn) {
        // Stops the switch spinner started by a power toggle before the new layout is drawn.
        mSwitchLoadingView.stopLoading();

        if (isPowerOn) {
            lightDeviceDetailsPageInPowerOn();
        } else {
            lightDeviceDetailsPageInPowerOff();
        }

        // This check must come after the page setup, because the power-on layout makes the color
        // tab visible again; a trait result of 0, neither color nor colorTemperature, keeps it
        // hidden.
        if (detailViewModel.isShowRGBCCTByUnionTraits(deviceSn) == 0) {
            tvTabColor.setVisibility(View.GONE);
        }

        setDarkTheme(isPowerOn);
    }

    /**
     * 台灯设备详情页UI，ON状态展示
     */
    private void lightDeviceDetailsPageInPowerOn() {
        boolean isBleDevice = detailViewModel.isBleDevice(detailViewModel.getDeviceSn());
        // Lights without color traits get their mode set through the view model before a tab is
        // chosen.
        if (detailViewModel.isShowRGBCCTByUnionTraits(deviceSn) == 0) {
            detailViewModel.setLightDeviceMode(String.valueOf(2));
        }
        // BLE lights always open on the brightness tab.
        if (isBleDevice) {

            detailViewModel.setTabIndex(2);

        } else {
            // The device info is read again here; isPresetChecked then picks the preset tab when
            // the current CCT is in CCTMap.mode.
            LightDevice lightDevice=(LightDevice)DeviceDataManager.get().getDeviceInfo(deviceSn).getValue();
            boolean isPresetChecked=isPresetChecked(lightDevice);
            //判断当前状态是否可以成为场景-preset
            if (isPresetChecked){

                detailViewModel.setTabIndex(6);

            }
            else {

                // Otherwise the stored mode picks the tab: for example cct gives 3, the color tab,
                // and scene gives 4; unknown modes fall back to brightness.
                String mMode = detailViewModel.getLightDeviceMode();
                switch (mMode) {
                    case "brightness":
                        detailViewModel.setTabIndex(2);
                        break;
                    case "color":
                    case "cct":
                        detailViewModel.setTabIndex(3);
                        break;
                    case "countdown":
                        detailViewModel.setTabIndex(5);
                        break;
                    case "scene":
                        detailViewModel.setTabIndex(4);
                        break;
                    case "mode":
                        detailViewModel.setTabIndex(6);
                        break;
                    default:
                        detailViewModel.setTabIndex(2);
                        break;
                }
            }
        }

        tvTabBrightness.setVisibility(View.VISIBLE);
        tvTabColor.setVisibility(View.VISIBLE);

        // The streamer tab stays hidden in both power states; countdown is shown only for BLE
        // lights.
        tvTabStreamer.setVisibility(View.GONE);

        tvTabPreset.setVisibility(View.VISIBLE);

        onShowOrHiddenRadarTab();

        if (isBleDevice) {
            tvTabCountdown.setVisibility(View.VISIBLE);
        } else {
            tvTabCountdown.setVisibility(View.GONE);
        }

        // While the light is on, the switch offers power off.
        tv_switch.setText(R.string.tab_light_device_detail_power_off);
        tv_switch.setTextColor(DcaSdk.getContext().getResources().getColor(R.color.gray2));
        mSwitchLoadingView.setBackground(DcaSdk.getContext().getResources().getDrawable(R.mipmap.btn_light_power_n));
    }

    //判断当前是否存在场景界面
    private boolean isPresetChecked(LightDevice lightDevice){

        lightDevice.getBrightness();
        // Only the CCT value decides the result: true when it appears in CCTMap.mode.
        int cct=lightDevice.getDeviceStatus().getCct();
        lightDevice.getDeviceStatus().getColor();

        //从CCT Map 判断是否为本地CCT的渲染数据
        if (CCTMap.mode.contains(cct)){
            return true;
        }
        return false;
    }

    /**
     * 台灯设备详情页UI，OFF状态展示
     */
    private void lightDeviceDetailsPageInPowerOff() {

        // Index 1 is not among the indexes 2 to 7 given to the TabObservers, and every function
        // tab is hidden below.
        detailViewModel.setTabIndex(1);
        tvTabBrightness.setVisibility(View.GONE);
        tvTabColor.setVisibility(View.GONE);

        tvTabStreamer.setVisibility(View.GONE);
        tvTabCountdown.setVisibility(View.GONE);
        tvTabPreset.setVisibility(View.GONE);

        // The radar tab is still rechecked; it shows only for a powered-on MainLightDevice.
        onShowOrHiddenRadarTab();

        mSwitchLoadingView.setBackground(DcaSdk.getContext().getResources().getDrawable(R.mipmap.btn_light_power_s));
        // While the light is off, the switch offers power on.
        tv_switch.setText(R.string.tab_light_device_detail_power_on);
        tv_switch.setTextColor(DcaSdk.getContext().getResources().getColor(R.color.blue));

    }

    /*************************************************************************************************
     * 台灯设备功能开关逻辑
     ************************************************************************************************/

    /**
     * 根据当前蓝牙台灯的状态更新开关控件
     */
    private void widgetsOfBLELightObservers(String status) {
        switch (status) {
            case "meshLight_or_wifiLight":
                mSwitchLoadingView.setBackground(DcaSdk.getContext().getResources().getDrawable(R.mipmap.btn_light_power_s));
                tv_switch.setText(R.string.tab_light_device_detail_power_on);
                tv_switch.setTextColor(DcaSdk.getContext().getResources().getColor(R.color.blue));
                mFunctionType = "TurnOnOffMeshLight";
                break;
            case "bleLight_bluetooth_not_enable":
                mSwitchLoadingView.setBackground(DcaSdk.getContext().getResources().getDrawable(R.drawable.icon_light_bluetooth));
                tv_switch.setText(R.string.tab_light_device_detail_ble_enable);
                tv_switch.setTextColor(DcaSdk.getContext().getResources().getColor(R.color.gray2));
                mFunctionType = "TurnOnBluetooth";
                break;
            // Connecting replaces the switch with the spinner; only the turn-on and turn-off
            // states bring the switch back.
            case "bleLight_direct_is_connectting":
                mSwitchLoadingView.setBackground(DcaSdk.getContext().getResources().getDrawable(R.drawable.icon_light_bluetooth));
                tv_switch.setText(R.string.tab_light_device_detail_connecting);
                tv_switch.setTextColor(DcaSdk.getContext().getResources().getColor(R.color.gray2));
                mSwitchLoadingView.setVisibility(View.GONE);
                chrysanthemum_loading.setVisibility(View.VISIBLE);
                chrysanthemum_loading.startLoading();
                mFunctionType = "TurnOnOffBLELight";
                break;
            case "bleLight_direct_failed_connected":
                // The off layout is drawn first and its icon and label are then replaced with the
                // retry ones; in the other order the off layout would overwrite them.
                syncLightDeviceModeShow(false);
                mSwitchLoadingView.setBackground(DcaSdk.getContext().getResources().getDrawable(R.drawable.btn_light_refresh));
                tv_switch.setText(R.string.light_device_detail_retry_connect);
                tv_switch.setTextColor(DcaSdk.getContext().getResources().getColor(R.color.blue));
                mFunctionType = "Retry";
                break;
            // Each final state stops both spinners, restores the switch and arms it for BLE power
            // toggling.
            case "bleLight_turnOff_status":
                syncLightDeviceModeShow(false);
                chrysanthemum_loading.stopLoading();
                chrysanthemum_loading.setVisibility(View.GONE);
                mSwitchLoadingView.stopLoading();
                mSwitchLoadingView.setVisibility(View.VISIBLE);
                mFunctionType = "TurnOnOffBLELight";
                break;
            case "bleLight_turnOn_status":
                syncLightDeviceModeShow(true);
                chrysanthemum_loading.stopLoading();
                chrysanthemum_loading.setVisibility(View.GONE);
                mSwitchLoadingView.stopLoading();
                mSwitchLoadingView.setVisibility(View.VISIBLE);
                mFunctionType = "TurnOnOffBLELight";
                break;
        }

    }

    /**
     * 连接蓝牙设备：展示连接中状态
     */
    public boolean directConnectDesklamp() {
        // Posts the connecting state and shows the spinner at once; it returns true in every case.
        detailViewModel.getmWidgetOfBleLightLiveData().postValue("bleLight_direct_is_connectting");
        mSwitchLoadingView.setVisibility(View.GONE);
        chrysanthemum_loading.setVisibility(View.VISIBLE);
        chrysanthemum_loading.startLoading();
        return true;
    }

    /**
     * 蓝牙台灯ON/OFF状态检测
     */
    private void onBleLightScan() {
        // First step of the BLE chain: show connecting, init BLE with this activity, then search
        // for the device with this serial number; a match arrives on getScanSpecificBleDevice.
        detailViewModel.getmWidgetOfBleLightLiveData().postValue("bleLight_direct_is_connectting");
        BLEManager bleManager = BLEManager.get();
        /*1.初始化蓝牙*/
        bleManager.initBle(LightDeviceDetailActivity.this);
        /*2.设置蓝牙信号搜索*/
        String deviceSn = detailViewModel.getDeviceSn();
        detailViewModel.onSearchBleDevice(bleManager, deviceSn);

    }

    /**
     * Maps the device's traits to a code: 3 for both color and colorTemperature, 1 for color only,
     * 2 for colorTemperature only, 0 for neither, and -1 when the device is not a LightDevice. For
     * example, traits [color] give 1.
     */
    public int isShowRGBCCTByUnionTraits(String sn) {
        TellevanDevice mainLightDevice = DeviceDataManager.get().getDeviceInfo(sn).getValue();
        if (mainLightDevice instanceof LightDevice) {
            List<String> traits = ((LightDevice) mainLightDevice).getTraits();
            if (traits.contains("color") || traits.contains("colorTemperature")) {
                if (traits.contains("color") && traits.contains("colorTemperature")) {
                    return 3;//表示有RGB设置入口&CCT设置入口
                } else if (traits.contains("color") && !traits.contains("colorTemperature")) {
                    return 1;//表示有RGB设置入口
                } else if (!traits.contains("color") && traits.contains("colorTemperature")) {
                    return 2;//表示有CCT设置入口
                }
            } else {
                return 0;//不展示RGB&CCT设置入口
            }
        }
        return -1;//未知结果
    }

    private void onShowOrHiddenRadarTab() {
        // The radar tab is visible only when device info exists, is a MainLightDevice and reports
        // power on; every other case hides it.
        MutableLiveData<TellevanDevice> tellevanDevice = DeviceDataManager.get().getDeviceInfo(deviceSn);
        if (tellevanDevice != null) {
            TellevanDevice tellevanDevice1 = tellevanDevice.getValue();
            if (tellevanDevice1 == null) {
                tvTabMonitor.setVisibility(View.GONE);
            } else {
                if (tellevanDevice1 instanceof MainLightDevice) {
                    if (((MainLightDevice) tellevanDevice1).isPowerOn()) {
                        tvTabMonitor.setVisibility(View.VISIBLE);
                    } else {
                        tvTabMonitor.setVisibility(View.GONE);
                    }
                } else {
                    tvTabMonitor.setVisibility(View.GONE);
                }
            }
        } else {
            tvTabMonitor.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isFitSystemWindow() {
        return false;
    }
}
