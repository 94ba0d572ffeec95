/*
 * Backs the light device detail screen by turning user actions into network requests through the
 * inherited device controller, or into Bluetooth commands through a BleLightController, and by
 * exposing the results as LiveData. Network replies arrive on callbacks and are written with
 * postValue, while calls from the UI write with setValue first, so a request sets the waiting flag
 * on the caller's thread and the reply clears it later. Most Bluetooth LiveData objects are taken
 * from the controller in the constructor, so the controller fills them and this class only hands
 * them out. Radar monitoring calls report on, off or failed states through nullable Boolean and
 * Integer LiveData.
 */
package com.tellevan.stellarhome.device.detail.light.viewModel;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tellevan.stellarhome.base.viewmodel.BaseDeviceDetailViewModel;
import com.tellevan.stellarhome.ble.BLEHelper;
import com.tellevan.stellarhome.ble.BLELightDevice;
import com.tellevan.stellarhome.ble.BLEManager;
import com.tellevan.stellarhome.ble.BleLightController;
import com.tellevan.stellarhome.ble.OnDeviceSearchListener;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.data.light.RadarInfo;
import com.tellevan.stellarhome.data.light.RadarLightVitalSigns;
import com.tellevan.stellarhome.device.lightcontrol.DeviceDataManager;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.http.responsedata.SuccessData;
import com.tellevan.stellarhome.util.ToastUtils;
import com.socks.library.KLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class LightDeviceDetailViewModel extends BaseDeviceDetailViewModel<LightDevice> {

    /**
     * Only written by setTabIndex and read through its getter; the class does nothing else with
     * it.
     */
    private MutableLiveData<Integer> mTabIndexLiveData;
    /**
     * Null until the first device value arrives, which is how onMainLiveDataValueChanged tells a
     * first load from a later update.
     */
    private MutableLiveData<Boolean> mPowerOnOffLiveData;
    private MutableLiveData<Boolean> mWaitingResponseLiveData;

    private MutableLiveData<Integer> mTemperatureProgressLiveData; // 色温
    private MutableLiveData<Integer> mLightColorLiveData; // 颜色
    private MutableLiveData<Integer> mLightBrightLiveData; // 亮度

    /**
     * Holds 1 when vital-sign monitoring was on at load, 0 when off, and -1 when the request
     * failed.
     */
    private MutableLiveData<Integer> initRadarVitalSignsLiveData; // 生命体征雷达初始状态获取
    /**
     * True after a start succeeds, false after a stop succeeds, and null after either request
     * fails, so observers must handle three states.
     */
    private MutableLiveData<Boolean> statusRadarVitalSignsLiveData; // 生命体征雷达状态（开启/关闭）
    private MutableLiveData<Boolean> statusRadarLocationLiveData; // 运动轨迹雷达状态 （开启/关闭）
    private MutableLiveData<String> mToastMsgLiveData;
    private MutableLiveData<String> mWidgetOfBleLightLiveData;

    private boolean isPowerOn;

    private MutableLiveData<String> isBLELineConnect;

    private MutableLiveData<String> tvCountdownNumLiveData;
    private MutableLiveData<Boolean> tvCountdownSwitchLiveData;

    /**
     * This and the Bluetooth LiveData below are the controller's own instances, assigned in the
     * constructor, so values the controller posts reach observers of this view model.
     */
    private MutableLiveData<BLELightDevice> accessSpecificBleDevice;
    private MutableLiveData<BLELightDevice> scanSpecificBleDevice;

    private MutableLiveData<String> bleDeviceOperationLiveData;
    private MutableLiveData<String> bleLightOnOffStatus;
    private MutableLiveData<String> bleLightCCTLiveData;
    private MutableLiveData<Map<String, String>> bleLightDelayOnOffResidue;
    private MutableLiveData<Map<String, String>> bleLightnessLiveData;

    private Handler mHandler;

    private BLEManager bleManager;
    // 蓝牙业务相关的实现实体类
    private BleLightController bleLightController;
    // 蓝牙通用实体方法类
    private BLEHelper bleHelper;
    // 获取设备数据，
    private DeviceDataManager mDeviceDataManager;

    /**
     * The controller is built with this view model before its handler and LiveData are read, since
     * those getters are called on the controller just after.
     */
    public LightDeviceDetailViewModel() {
        this.mTabIndexLiveData = new MutableLiveData<>();
        this.mPowerOnOffLiveData = new MutableLiveData<>();
        this.mWaitingResponseLiveData = new MutableLiveData<>();
        this.mTemperatureProgressLiveData = new MutableLiveData<>();
        this.initRadarVitalSignsLiveData = new MutableLiveData<>();
        // Declared further down the class; starts as null so observers can tell "not loaded yet"
        // from a parsed RadarInfo.
        initRadarLocationLiveData = new MutableLiveData<>();
        initRadarLocationLiveData.setValue(null);
        statusRadarVitalSignsLiveData = new MutableLiveData<>();
        statusRadarVitalSignsLiveData.setValue(false); // 设置值
        statusRadarLocationLiveData = new MutableLiveData<>();
        statusRadarLocationLiveData.setValue(false);
        mLightColorLiveData = new MutableLiveData<>();
        mLightBrightLiveData = new MutableLiveData<>();

        mToastMsgLiveData = new MutableLiveData<>();
        mWidgetOfBleLightLiveData = new MutableLiveData<>();

        tvCountdownNumLiveData = new MutableLiveData<>();
        tvCountdownSwitchLiveData = new MutableLiveData<>();

        bleLightController = new BleLightController(this);
        bleHelper = new BLEHelper();

        // The search listener reads this handler when a callback fires, not when the listener is
        // created, so it only needs to be set before a scan starts.
        mHandler = bleLightController.getmHandler();

        accessSpecificBleDevice = bleLightController.getAccessSpecificBleDevice();
        scanSpecificBleDevice = bleLightController.getScanSpecificBleDevice();
        mDeviceDataManager = DeviceDataManager.get();
        bleDeviceOperationLiveData = bleLightController.getBleDeviceOperationLiveData();
        bleLightOnOffStatus = bleLightController.getBleLightOnOffStatus();
        bleLightDelayOnOffResidue = bleLightController.getBleLightDelayOnOffResidue();
        bleLightnessLiveData = bleLightController.getBleLightnessLiveData();
        bleLightCCTLiveData = bleLightController.getBleLightCCTLiveData();
    }

    public LiveData<Integer> getTabIndexLiveData() {
        return mTabIndexLiveData;
    }

    public void setTabIndex(int tabIndex) {
        mTabIndexLiveData.postValue(tabIndex);
    }

    @Override
    protected void onMainLiveDataValueChanged(LightDevice device) {
        // 更新设备信息
        Boolean powerOn = mPowerOnOffLiveData.getValue();
        if (powerOn == null) {
            mPowerOnOffLiveData.setValue(device.isPowerOn());
            mTemperatureProgressLiveData.setValue(device.getColorTemperatureProgress());
            mLightColorLiveData.setValue(device.getLightColor());
            mLightBrightLiveData.setValue(device.getBrightness());
        } else if (powerOn != device.isPowerOn()) {
            mPowerOnOffLiveData.setValue(device.isPowerOn());
        }
    }

    public LiveData<Boolean> getPowerOnOffLiveData() {
        return mPowerOnOffLiveData;
    }

    /**
     * The text is the room, a space, the name, then an action word and 失败. A false argument gives
     * 关闭 and true gives 打开. postValue lets this run from network callbacks.
     */
    private void toastPowerChangeErrorMsg(boolean isPowerOn) {
        LightDevice device = getMainData();
        String str = device.getRoom() + " " + device.getName();
        str += isPowerOn ? "打开" : "关闭";
        str += "失败";

        toastMsgChange(str);
    }

    private void toastMsgChange(String msg) {
        mToastMsgLiveData.postValue(msg);
    }

    /**
     * The power LiveData must hold a value before this runs, because it is unboxed into a boolean;
     * onMainLiveDataValueChanged sets it on first load.
     */
    public void toChangePower() {
        mWaitingResponseLiveData.setValue(true);
        Boolean value = mPowerOnOffLiveData.getValue();
        final boolean isPowerOn = value;
        // Asks for the opposite of the current state and only flips the LiveData when the reply
        // carries code 0, so the switch shows the confirmed state.
        mDeviceController.changeLightPower(getMainData(), !isPowerOn, new DataNetResponse<SuccessData>() {
            @Override
            public void errorResponse(int code, String msg) {
                mWaitingResponseLiveData.postValue(false);
                // Passes the target state, so turning on that fails reports the open action.
                toastPowerChangeErrorMsg(!isPowerOn);
            }

            @Override
            public void dataResponse(int code, SuccessData successData) {
                mWaitingResponseLiveData.postValue(false);

                if (successData != null) {
                    if (successData.getCode() == 0) {
                        mPowerOnOffLiveData.postValue(!isPowerOn);
                    } else {
                        toastPowerChangeErrorMsg(!isPowerOn);
                    }
                } else {
                    toastPowerChangeErrorMsg(!isPowerOn);
                }
            }
        });
    }

    /**
     * Sends the toggle over Bluetooth; the controller is left to report the outcome through its
     * own LiveData, so this method does not clear the waiting flag.
     */
    public void toChangeBleLightPower() {
        mWaitingResponseLiveData.setValue(true);
        Boolean value = mPowerOnOffLiveData.getValue();
        bleLightController.changeBleLightPower(!value);
    }

    public void turnOffBleLightPower() {
        bleLightController.turnOffBleLightPower();
    }

    public void setupDelayBleLightTurnOff(String minute) {
        bleLightController.setupDelayBleLightTurnOff(minute);
    }

    public void queryDelayBleLightTurnOff() {
        bleLightController.queryDelayBleLightTurnOff();
    }

    public void queryBleLightLightness() {
        bleLightController.queryBleLightLightness();
    }

    public void setupBleLightLightness(int progress) {
        bleLightController.setupBleLightLightness(progress);
    }

    public void queryBleLightCCT() {
        bleLightController.queryBleLightCCT();
    }

    public void setupBleLightCCT(int cct) {
        // The temperature LiveData is posted before the command is sent, so the UI shows the new
        // value whatever the device answers.
        mTemperatureProgressLiveData.postValue(cct);
        bleLightController.setupBleLightCCT(cct);
    }

    public void cancelDelayBleLightTurnOff() {
        bleLightController.cancelDelayBleLightTurnOff();
    }

    /**
     * Unlike the power change, brightness is written to the device object and LiveData before the
     * request, and neither is restored on error; the callbacks only clear the waiting flag.
     */
    public void lightBrightnessChange(int brightness) {
        mWaitingResponseLiveData.setValue(true);

        LightDevice device = getMainData();
        device.setLightBright(brightness);

        mLightBrightLiveData.setValue(brightness);
        mDeviceController.changeLightBrightness(device, brightness, new DataNetResponse<SuccessData>() {
            @Override
            public void errorResponse(int code, String msg) {
                mWaitingResponseLiveData.postValue(false);
            }

            @Override
            public void dataResponse(int code, SuccessData successData) {
                mWaitingResponseLiveData.postValue(false);
            }
        });
    }

    /**
     * Stores the colour on the device and in the LiveData first, then sends the device, which now
     * carries the colour, to the controller.
     */
    public void lightColorChange(int argb) {
        mWaitingResponseLiveData.setValue(true);
        LightDevice device = getMainData();
        device.setLightColor(argb);

        mLightColorLiveData.setValue(argb);
        mDeviceController.changeLightColor(device, new DataNetResponse<SuccessData>() {
            @Override
            public void errorResponse(int code, String msg) {
                mWaitingResponseLiveData.postValue(false);
            }

            @Override
            public void dataResponse(int code, SuccessData successData) {

                mWaitingResponseLiveData.postValue(false);
                if (successData != null) {
                    int errorCode = successData.getCode();
                }
            }
        });
    }

    /**
     * Same order as the brightness change, but posts the LiveData rather than setting it.
     */
    public void lightTemperatureChange(int progress) {
        mWaitingResponseLiveData.setValue(true);
        LightDevice device = getMainData();

        device.setColorTemperatureProgress(progress);
        mTemperatureProgressLiveData.postValue(progress);
        mDeviceController.changeLightTemperature(device, new DataNetResponse<SuccessData>() {
            @Override
            public void errorResponse(int code, String msg) {
                mWaitingResponseLiveData.postValue(false);
            }

            @Override
            public void dataResponse(int code, SuccessData successData) {
                mWaitingResponseLiveData.postValue(false);
            }
        });
    }


    /**
     * Sends the mode change and ignores both the reply and the error.
     */
    public void lightInternalModeChange(LightDevice lightDevice, int lightType) {
        mDeviceController.lightInternalModeChange(lightDevice, lightType, new DataNetResponse<SuccessData>() {
            @Override
            public void dataResponse(int resultCode, SuccessData netResponseData) {

            }

            @Override
            public void errorResponse(int code, String msg) {


            }
        });
    }


    public LiveData<Integer> getTemperatureProgressData() {
        return mTemperatureProgressLiveData;
    }

    public void setTemperatureProgressLiveData(int temperatureProgressLiveData) {
        mTemperatureProgressLiveData.postValue(temperatureProgressLiveData);
    }

    public LiveData<Integer> getLightColorLiveData() {
        return mLightColorLiveData;
    }

    public void setLightColorLiveData(int color) {
        mLightColorLiveData.postValue(color);
    }

    /**
     * Swaps in a new LiveData; the getter and lightBrightnessChange use whichever instance is
     * current afterwards, while observers of the earlier instance stay on it.
     */
    public void setLightBrightLiveData(MutableLiveData<Integer> mLightBrightLiveData) {
        this.mLightBrightLiveData = mLightBrightLiveData;
    }

    public MutableLiveData<Integer> getInitRadarVitalSignsLiveData() {
        return initRadarVitalSignsLiveData;
    }

    public MutableLiveData<Boolean> getStatusRadarVitalSignsLiveData() {
        return statusRadarVitalSignsLiveData;
    }

    public MutableLiveData<Boolean> getStatusRadarLocationLiveData() {
        return statusRadarLocationLiveData;
    }

    public MutableLiveData<Integer> getLightBrightLiveData() {
        return mLightBrightLiveData;
    }

    // 获取设备的当前灯光模式
    public String getLightDeviceMode() {
        LightDevice main = getMainData();
        String mode = main.getCurrentLightMode();
        return mode;
    }

    public void setLightDeviceMode(String mode) {
        LightDevice main = getMainData();
        main.setCurrentLightMode(mode);
    }

    private MutableLiveData<RadarInfo> initRadarLocationLiveData;

    public MutableLiveData<RadarInfo> getInitRadarLocationLiveData() {
        return initRadarLocationLiveData;
    }

    /**
     * Slides the target along X from 0 to 2.1 times dw over 500 ms; for example dw of 100 moves it
     * 210 pixels.
     */
    public void buttonTransition(Object object, float dw) {
        float target = (float) (dw * 2.1);
        ObjectAnimator animator = ObjectAnimator.ofFloat(object, "translationX", 0, target);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.playTogether(animator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A timer of 1000 ms is started on the io scheduler and delivered on the main
                // thread when the slide finishes.
                Observable.timer(1000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {

                            }
                        });
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animatorSet.start();
    }

    /**
     * The manager is kept both here and in the controller before the scan starts, so later
     * Bluetooth commands from the controller use the same manager.
     */
    public void onSearchBleDevice(BLEManager bleManager, String deviceId) {
        this.bleManager = bleManager;
        bleLightController.setBleManager(bleManager);
        searchBleDevice(bleManager, deviceId);
    }

    private void searchBleDevice(BLEManager bleManager, String deviceId) {
        // A null manager skips the scan without an error, though it has already been stored by
        // onSearchBleDevice.
        if (bleManager == null) {
            return;
        }
        // The device info must already be loaded as a TellevanDevice with a MAC, or this line throws.
        // The MAC is lowercased before it is passed to the scan as the target.
        String targetMac = mDeviceDataManager.getDeviceInfo(deviceId).getValue().getMac().toLowerCase();
        // The scan is limited to 10000 ms and to the single target MAC; results come back through
        // onDeviceSearchListener.
        bleManager.startDiscoveryDevice(onDeviceSearchListener, 10000, targetMac);
    }

    /**
     * Forwards scan events to the controller's handler rather than handling them here, so they are
     * processed on whatever thread that handler belongs to.
     */
    private OnDeviceSearchListener onDeviceSearchListener = new OnDeviceSearchListener() {

        @Override
        public void onDeviceFound(BLELightDevice device) {
            // Code 10 carries the found device as the message object.
            Message msg = new Message();
            msg.what = 10;
            msg.obj = device;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onDiscoveryOutTime() {
            // Code 11 is sent with no object when the scan limit runs out.
            Message msg = new Message();
            msg.what = 11;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * 定时计时改变时间
     */
    public MutableLiveData<String> getCountdownNumLiveData() {
        return tvCountdownNumLiveData;
    }

    public MutableLiveData<Boolean> getCountdownSwitchLiveData() {
        return tvCountdownSwitchLiveData;
    }

    public MutableLiveData<String> getmWidgetOfBleLightLiveData() {
        return mWidgetOfBleLightLiveData;
    }

    /**
     * Asks the static helper directly; the bleHelper instance is not used for this.
     */
    public boolean isBluetoothEnabled() {
        return BLEHelper.isBluetoothOpened();
    }

    public void accessBleDevices(TellevanDevice tellevanDevice, Context context) {
        bleLightController.accessBleDevices(tellevanDevice, context);
    }

    public MutableLiveData<BLELightDevice> getAccessSpecificBleDevice() {
        return accessSpecificBleDevice;
    }

    public MutableLiveData<BLELightDevice> getScanSpecificBleDevice() {
        return scanSpecificBleDevice;
    }

    public MutableLiveData<String> getBleDeviceOperationLiveData() {
        return bleDeviceOperationLiveData;
    }

    public MutableLiveData<String> getBleLightOnOffStatus() {
        return bleLightOnOffStatus;
    }

    public MutableLiveData<String> getBleLightCCTLiveData() {
        return bleLightCCTLiveData;
    }

    public MutableLiveData<Map<String, String>> getBleLightDelayOnOffResidue() {
        return bleLightDelayOnOffResidue;
    }

    public MutableLiveData<Map<String, String>> getBleLightnessLiveData() {
        return bleLightnessLiveData;
    }

    public BleLightController.BLEBroadcastReceiver initBLEBroadcastReceiver(Context context) {
        return bleLightController.initBLEBroadcastReceiver(context);
    }

    public void unregisterBLEBroadcastReceiver(Context context, BleLightController.BLEBroadcastReceiver receiver) {
        bleLightController.unregisterBLEBroadcastReceiver(context, receiver);
    }

    public void requestBleDeviceStatus() {
        bleLightController.requestBleDeviceStatus();
    }

    /**
     * Maps 0 to the turn-off widget state and 1 to the turn-on state; any other status posts
     * nothing and the widget keeps its last state.
     */
    public void initBleDetailsPage(int status) {
        switch (status) {
            case 0:
                getmWidgetOfBleLightLiveData().postValue("bleLight_turnOff_status");
                break;
            case 1:
                getmWidgetOfBleLightLiveData().postValue("bleLight_turnOn_status");
                break;
        }
    }

    /**
     * True only when the stored device object is a BLELightDevice; the device info for the id must
     * be present, since its value is read without a null check on the LiveData.
     */
    public boolean isBleDevice(String deviceId) {
        TellevanDevice value = DeviceDataManager.get().getDeviceInfo(deviceId).getValue();
        if (value instanceof BLELightDevice) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns -1 when the device is not a LightDevice, 0 when its traits include neither color nor
     * colorTemperature, 1 for color only, 2 for colorTemperature only and 3 for both; for example
     * traits of color alone gives 1.
     */
    public int isShowRGBCCTByUnionTraits(String deviceId) {
        int showTraits = -1;
        TellevanDevice device = DeviceDataManager.get().getDeviceInfo(deviceId).getValue();
        if (device instanceof LightDevice) {
            List<String> traits = ((LightDevice) device).getTraits();
            // The outer test separates "at least one supported" from "neither", and the inner
            // branches then pick which of the three supported cases applies.
            if (traits.contains("color") || traits.contains("colorTemperature")) {
                if (traits.contains("color") && traits.contains("colorTemperature")) {
                    //RGB CCT都支持的
                    showTraits = 3;
                } else if (traits.contains("color") && !traits.contains("colorTemperature")) {
                    showTraits = 1;
                } else if (!traits.contains("color") && traits.contains("colorTemperature")) {
                    showTraits = 2;
                }
            } else {
                //都不支持
                showTraits = 0;
            }
        }
        return showTraits;
    }

    /**
     * 生命体征监测 - 初次进入获取当前保存设备的生命体征监测模式信息
     *
     * @param deviceId
     */
    public void initVitalsigns(String deviceId) {
        mDeviceController.initVitalsigns(deviceId, new DataNetResponse<RadarLightVitalSigns>() {
            @Override
            public void dataResponse(int resultCode, RadarLightVitalSigns response) {
                // Reads the vital-sign flag from the response without a null check, so a
                // successful reply must carry a response object.
                KLog.d("当前生命体征信息 =====> " + response.getRadarVitalSigns());
                boolean isOpen = response.getRadarVitalSigns();
                if (isOpen) {
                    initRadarVitalSignsLiveData.postValue(1);
                } else {
                    initRadarVitalSignsLiveData.postValue(0);
                }
            }

            @Override
            public void errorResponse(int errorCode, String msg) {
                KLog.d("获取当前生命体征失败 =====> " + msg);
                // The error shows a toast directly as well as posting -1, so the screen does not
                // need to toast on -1 itself.
                ToastUtils.showToast("网络连接异常，请重新进入");
                initRadarVitalSignsLiveData.postValue(-1);
            }
        });
    }

    /**
     * 开始实时生命体征监测
     *
     * @param deviceId
     */
    public void requestStartVitalsigns(String deviceId) {
        // Success posts true whatever the reply contents, since only the callback type is checked.
        mDeviceController.requestStartVitalsigns(deviceId, new DataNetResponse<SuccessData>() {
            @Override
            public void dataResponse(int resultCode, SuccessData response) {
                KLog.d("开始实时生命体征监测成功");
                statusRadarVitalSignsLiveData.postValue(true);
            }

            @Override
            public void errorResponse(int errorCode, String msg) {
                KLog.d("开始实时生命体征监测失败");
                // Null rather than false marks a failed start, so the UI can keep the switch where
                // it was instead of showing it as off.
                statusRadarVitalSignsLiveData.postValue(null);
            }
        });
    }

    /**
     * 停止实时生命体征监测
     *
     * @param deviceId
     */
    public void requestStopVitalsigns(String deviceId) {
        mDeviceController.requestStopVitalsigns(deviceId, new DataNetResponse<SuccessData>() {
            @Override
            public void dataResponse(int resultCode, SuccessData response) {
                KLog.d("停止实时生命体征监测成功");
                statusRadarVitalSignsLiveData.postValue(false);
            }

            @Override
            public void errorResponse(int errorCode, String msg) {
                KLog.d("停止实时生命体征监测失败");
                // A failed stop also posts null, the same value as a failed start, so observers
                // cannot tell the two apart from this LiveData alone.
                statusRadarVitalSignsLiveData.postValue(null);
            }
        });
    }

    /**
     * 初次进入 - 获取当前保存设备的运动轨迹信息 （开启或关闭）
     *
     * @param deviceId
     */
    public void initRadarLocationInfo(String deviceId) {
        // The reply arrives as a raw JSON string and is parsed here into a RadarInfo.
        mDeviceController.initRadarLocationInfo(deviceId, new DataNetResponse<String>() {
            @Override
            public void dataResponse(int resultCode, String response) {
                RadarInfo radarInfo = null;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    radarInfo = new RadarInfo(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                initRadarLocationLiveData.postValue(radarInfo);
            }

            @Override
            public void errorResponse(int errorCode, String msg) {
            }
        });
    }

    /**
     * 开始实时运动轨迹监测
     *
     * @param deviceId
     */
    public void requestStartRadarLocation(String deviceId) {
        // Mirrors the vital-sign start: true on any successful reply, null on error.
        mDeviceController.requestStartRadarLocation(deviceId, new DataNetResponse<SuccessData>() {
            @Override
            public void dataResponse(int resultCode, SuccessData response) {
                KLog.d("开始实时运动轨迹监测成功");
                statusRadarLocationLiveData.postValue(true);
            }

            @Override
            public void errorResponse(int errorCode, String msg) {
                KLog.d("开始实时运动轨迹监测失败");
                statusRadarLocationLiveData.postValue(null);
            }
        });
    }

    /**
     * 停止实时运动轨迹监测
     *
     * @param deviceId
     */
    public void requestStopRadarLocation(String deviceId) {
        // Mirrors the vital-sign stop: false on success and null on error, written to the location
        // status LiveData.
        mDeviceController.requestStopRadarLocation(deviceId, new DataNetResponse<SuccessData>() {
            @Override
            public void dataResponse(int resultCode, SuccessData response) {
                KLog.d("停止实时运动轨迹监测成功");
                statusRadarLocationLiveData.postValue(false);
            }

            @Override
            public void errorResponse(int errorCode, String msg) {
                KLog.d("停止实时运动轨迹监测失败");
                statusRadarLocationLiveData.postValue(null);
            }
        });
    }

}
