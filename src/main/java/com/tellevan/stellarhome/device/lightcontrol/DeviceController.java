/*
 * Coordinates one room's devices and lights for UI code. Cached device and room data are read from
 * the DeviceDataManager singleton, radar and device-type queries go to DeviceTypeInfoStore, and
 * control commands are sent through DeviceModel. Each command wraps a single execution in a
 * DeviceAction (one device, by serial number) or a RoomAction (by room id). The reply is a map
 * keyed by action id, which ExcuteResponse or RoomExcuteResponse turns into a success or error
 * callback. For most single-device commands, a confirmed change is written back to the repository
 * with syncDeviceInfo so observers of that device see it.
 */
package com.tellevan.stellarhome.device.lightcontrol;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.quavador.dca.DcaListener;
import com.alibaba.fastjson.JSON;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.ble.BLELightDevice;
import com.tellevan.stellarhome.ble.PermissionListener;
import com.tellevan.stellarhome.ble.PermissionListenerCallback;
import com.tellevan.stellarhome.ble.PermissionRequest;
import com.tellevan.stellarhome.data.DeviceStatus;
import com.tellevan.stellarhome.data.DeviceTypeDetailsInfo;
import com.tellevan.stellarhome.data.RoomInfo;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.WiFiLightDevice;
import com.tellevan.stellarhome.data.action.DeviceAction;
import com.tellevan.stellarhome.data.action.RoomAction;
import com.tellevan.stellarhome.data.action.execution.ColorCCTExecution;
import com.tellevan.stellarhome.data.action.execution.ColorRGBExecution;
import com.tellevan.stellarhome.data.action.execution.LightBrightnessExecution;
import com.tellevan.stellarhome.data.action.execution.LightInternalModeExecution;
import com.tellevan.stellarhome.data.action.execution.OnOffExecution;
import com.tellevan.stellarhome.data.ble.BLEUpgradeEntity;
import com.tellevan.stellarhome.data.ble.Version;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.data.light.RadarCheckRecordExits;
import com.tellevan.stellarhome.data.light.RadarLightVitalSigns;
import com.tellevan.stellarhome.data.light.RadarRecordCheck;
import com.tellevan.stellarhome.data.light.RadarVo;
import com.tellevan.stellarhome.data.resonse.ResponseExcute;
import com.tellevan.stellarhome.data.resonse.ResponseExcuteMap;
import com.tellevan.stellarhome.device.DeviceModel;
import com.tellevan.stellarhome.device.detail.firmware.DeviceFirmwareActivity;
import com.tellevan.stellarhome.device.detail.firmware.OnFirewareCallbackListener;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.http.response.EmptyNetResponse;
import com.tellevan.stellarhome.http.response.JsonArrayResponse;
import com.tellevan.stellarhome.http.response.ListNetResponse;
import com.tellevan.stellarhome.http.responsedata.SuccessData;
import com.tellevan.stellarhome.manager.DeviceTypeInfoStore;
import com.tellevan.stellarhome.user.DcaManager;
import com.socks.library.KLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责房间中某一灯具各个信息处理功能和操作的类
 */

public class DeviceController<T extends TellevanDevice> implements Serializable {
    /**
     * Repository singleton taken in the constructor; most getters here just delegate to it, so
     * data they return is shared with every other user of DeviceDataManager.
     */
    private DeviceDataManager mDeviceDataManager;
    /**
     * Receives error text from the requests made in getDeviceInfo; it may be null, and each use
     * checks for that before posting.
     */
    private MutableLiveData<String> mErrorMsgLiveData;
    //拥有灯的房间列表
    private MutableLiveData<List<RoomInfo>> mLightRoomList;
    //开关按钮状态
    private MutableLiveData<Boolean> switchButtonLiveData;

    //所有设备类型列表
    public DeviceTypeInfoStore deviceTypeListLiveData;

    //雷达轨迹查询是否有记录
    private MutableLiveData<RadarCheckRecordExits> radarCheckRecordExits;


    /**
     * Permissions asked for at runtime by initPermissions, only on API level 23 and above.
     */
    private String[] requestPermissionArray = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN};

    /**
     * Replaced by the list passed to onDenied in initPermissions, so it holds the permissions
     * refused in the most recent request.
     */
    private List<String> deniedPermissionList = new ArrayList<>();

    /**
     * All non-permission fields are set here. The light room list is captured once, so
     * getmLightRoomList returns this captured object, while getLightRoomList asks the manager
     * again on each call.
     */
    public DeviceController(MutableLiveData<String> errorMsgLiveData) {
        mDeviceDataManager = DeviceDataManager.get();
        mErrorMsgLiveData = errorMsgLiveData;
        mLightRoomList = mDeviceDataManager.getLightRoomList();
        deviceTypeListLiveData = DeviceTypeInfoStore.get();
        switchButtonLiveData= new MutableLiveData<>();
        radarCheckRecordExits=new MutableLiveData<>();
    }

    /**
     * Delegates to the repository; the title text is whatever DeviceDataManager returns.
     */
    public String getAllRoomTitle() {
        return mDeviceDataManager.getAllRoomTitle();
    }

    /**
     * 获取房间信息
     *
     * @return
     */
    public LiveData<List<RoomInfo>> getRoomList() {
        return mDeviceDataManager.getRoomList();
    }

    /**
     * 获取拥有灯的房间信息
     *
     * @return
     */
    public MutableLiveData<List<RoomInfo>> getLightRoomList() {
        return mDeviceDataManager.getLightRoomList();
    }

    public MutableLiveData<RadarCheckRecordExits> getRadarCheckRecordExits() {
        return radarCheckRecordExits;
    }

    /**
     * 获取设备数据
     *
     * @return
     */
    public T getDeviceData(String sn) {
        // 从数据仓库中获取设备
        MutableLiveData<TellevanDevice> deviceLiveData = mDeviceDataManager.getDeviceInfo(sn);
        // The repository returns null for an unknown serial number; a known one may still hold a
        // null value. The cast to T is unchecked, so the stored device's class must match T
        // wherever the caller uses the result.
        if (deviceLiveData != null) {
            return (T) deviceLiveData.getValue();
        }
        return null;
    }

    /**
     * Returns the store's shared LiveData keyed by an integer type id; callers observe it rather
     * than receiving a fresh copy.
     */
    public MutableLiveData<Map<Integer, DeviceTypeDetailsInfo>> requestAllDevicesTypeList() {
        return deviceTypeListLiveData.getAllDevicesTypeList();
    }

    //获取雷达轨迹记录
    public MutableLiveData<List<RadarVo>> getRadarTrailsRecord(){
        return deviceTypeListLiveData.getRadarTrailsRecord();
    }

    /**
     * This and the radar methods below forward the serial number and the caller's callback
     * unchanged to DeviceTypeInfoStore; no state in this class changes on their replies.
     */
    public void initVitalsigns( String radarDeviceSn,DataNetResponse<RadarLightVitalSigns> radarLightVitalSigns){
        deviceTypeListLiveData.requestVitalsigns(radarDeviceSn,radarLightVitalSigns);
    }

    public void requestStartVitalsigns( String radarDeviceSn,DataNetResponse<SuccessData> responseDtat){
        deviceTypeListLiveData.requestStartVitalsigns(radarDeviceSn,responseDtat);
    }

    public void requestStopVitalsigns( String radarDeviceSn,DataNetResponse<SuccessData> responseDtat){
        deviceTypeListLiveData.requestStopVitalsigns(radarDeviceSn,responseDtat);
    }

    //当前位置
    public void initRadarLocationInfo( String radarDeviceSn,DataNetResponse<String> responseDtat){
        // The location result reaches the callback as a String; this class does not parse it.
        deviceTypeListLiveData.requestRadarLocationInfo(radarDeviceSn,responseDtat);
    }

    //开启轨迹定位/开始轨迹记录
    public void requestStartRadarLocation( String radarDeviceSn,DataNetResponse<SuccessData> responseDtat){
        deviceTypeListLiveData.requestStartRadarLocation(radarDeviceSn,responseDtat);
    }

    //关闭轨迹
    public void requestStopRadarLocation( String radarDeviceSn,DataNetResponse<SuccessData> responseDtat){
        deviceTypeListLiveData.requestStopRadarLocation(radarDeviceSn,responseDtat);
    }

    //根据时间查询轨迹记录
    public void requestRadarLoactionHistory( String radarDeviceSn,String time,ListNetResponse<RadarVo> response){
        // The time string is passed through as given; its expected format is decided by
        // DeviceTypeInfoStore.
        deviceTypeListLiveData.requestRadarLoactionHistory(radarDeviceSn,time,response);
    }

    //查询是否有记录
    public void requestRadarCheckExist( String radarDeviceSn,RadarRecordCheck check,DataNetResponse<RadarCheckRecordExits> response){
        deviceTypeListLiveData.requestRadarCheckExist(radarDeviceSn,check,response);
    }

    /**
     * 主动获取设备最新版本，优先从存储仓库获取，仓库中无数据再发起网络请求
     *
     * @return
     */
    public MutableLiveData<T> getDeviceInfo(String sn) {
        // The raw type lets the repository's TellevanDevice LiveData be returned as
        // MutableLiveData<T>.
        MutableLiveData deviceLiveData = mDeviceDataManager.getDeviceInfo(sn);
        // A fetch happens only when the repository has a holder for this serial number but no
        // device in it yet. With no holder, null is returned and nothing is requested. A holder
        // that already has a value is returned as is, without refreshing.
        if (deviceLiveData != null && deviceLiveData.getValue() == null) {
            DeviceModel.requestDeviceInfo(sn, new DataNetResponse<TellevanDevice>() {
                @Override
                public void errorResponse(int errorCode, String errorMessage) {
                    if (mErrorMsgLiveData != null) {
                        mErrorMsgLiveData.postValue(errorMessage);
                    }
                }

                @Override
                public void dataResponse(int parentId, TellevanDevice data) {
                    // 仓库中更新灯信息
                    mDeviceDataManager.syncDeviceInfo(data, true);
                    // 同步状态
                    deviceLiveData.postValue(data);
                    // After the device itself arrives, its status is requested as well. A
                    // successful status reply is not used here; only its error message is posted.
                    DeviceModel.requestDeviceStatus(sn, new DataNetResponse<DeviceStatus>() {
                        @Override
                        public void errorResponse(int errorCode, String errorMessage) {
                            if (mErrorMsgLiveData != null) {
                                mErrorMsgLiveData.postValue(errorMessage);
                            }
                        }

                        @Override
                        public void dataResponse(int parentId, DeviceStatus data) {

                        }
                    });

                }
            });
        }
        // Returned at once, before any request finishes; the caller observes it to get the device
        // when the background request posts it.
        return deviceLiveData;
    }

    /**
     * 获取设备列表, 实时更新，因此返回liveData
     *
     * @return
     */
    public MutableLiveData<List<MutableLiveData<TellevanDevice>>> getDeviceInfoList(int roomId) {
        // May be null for a room id the repository does not know; callers must check.
        return mDeviceDataManager.getRoomDeviceList(roomId);
    }

    public void refreshAllDeviceList() {
        // Starts a fetch of all devices through the application's data store. Nothing is returned;
        // results reach observers through whatever LiveData that store updates.
        TellevanApplication.get().getTellevanDataInfoStore().requestAllDevicesInfo();
    }


    /**
     * 获取正常所有设备列表, 实时更新，因此返回liveData
     */
    public LiveData<List<MutableLiveData<TellevanDevice>>> getAllDeviceInfoList() {
        return mDeviceDataManager.getAllDeviceList();
    }


    public List<TellevanDevice> getLightListInGateway(String gatewaySn) {
        return mDeviceDataManager.getLightListInGateway(gatewaySn);
    }

    public Boolean isAllLightOffline() {
        return mDeviceDataManager.isAllLightOffline();
    }

    /**
     * 删除设备
     *
     * @param sn
     * @param response
     */
    public void removeDevice(String sn, EmptyNetResponse response) {
        // Only the server request is made; the repository is not changed here even when the
        // removal succeeds.
        DeviceModel.requestRemoveDevice(sn, response);
    }

    /**
     * 获取网关列表
     *
     * @return
     */
    public LiveData<List<MutableLiveData<TellevanDevice>>> getGatewayListLiveData() {
        return mDeviceDataManager.getGatewayList();
    }

    /**
     * 获取所有wifi灯设备信息
     *
     * @return
     */
    public MutableLiveData<List<WiFiLightDevice>> getWifiLightDeviceLiveData() {
        return mDeviceDataManager.getWifiLightDeviceLiveData();
    }

    /**
     * 选择组网新增设备
     */

    public MutableLiveData<List<MutableLiveData<TellevanDevice>>> getAllLightDeviceLiveData() {
        //全部灯设备数据列表
        MutableLiveData<List<MutableLiveData<TellevanDevice>>> aclDeviceLiveDataList = mDeviceDataManager.getAllLightList();


        // Read once, so the result reflects the full light list at call time.
        List<MutableLiveData<TellevanDevice>> aclliveDatalist = aclDeviceLiveDataList.getValue();

        //只保留非蓝牙的灯设备
        MutableLiveData<List<MutableLiveData<TellevanDevice>>> retLiveDataList = new MutableLiveData<>();
        // The returned LiveData is new and not linked to the source list, so lights added later do
        // not appear in it. Each holder inside is still the shared one and keeps updating.
        retLiveDataList.setValue(new ArrayList<>());
        if(aclliveDatalist != null) {
            for(MutableLiveData<TellevanDevice> liveData : aclliveDatalist) {
                if(liveData != null) {
                    TellevanDevice lightDevice = liveData.getValue();
                    // Keeps LightDevice entries but drops BLELightDevice ones. A holder whose
                    // value is null at this moment is skipped even if it later gets a light.
                    if(lightDevice != null && lightDevice instanceof LightDevice && !(lightDevice instanceof BLELightDevice)) {
                        retLiveDataList.getValue().add(liveData);
                    }
                }
            }
        }

        return retLiveDataList;
    }


    /**
     * 获取 一个房间 下的灯设备列表数据
     * @param roomId
     * @return
     */
    public MutableLiveData<List<MutableLiveData<TellevanDevice>>> getRoomLightDeviceLiveData(int roomId) {
        // For an unknown room the method returns null, not an empty list, unlike
        // getLightsFromLivedataList.
        MutableLiveData<List<MutableLiveData<TellevanDevice>>> mldList = mDeviceDataManager.getRoomDeviceList(roomId);
        if (mldList!=null){
            List<MutableLiveData<TellevanDevice>> aclliveDatalist = mldList.getValue();

            //只保留非蓝牙的灯设备
            MutableLiveData<List<MutableLiveData<TellevanDevice>>> retLiveDataList = new MutableLiveData<>();
            retLiveDataList.setValue(new ArrayList<>());
            if(aclliveDatalist != null) {
                for(MutableLiveData<TellevanDevice> liveData : aclliveDatalist) {
                    if(liveData != null) {
                        TellevanDevice lightDevice = liveData.getValue();
                        if(lightDevice != null && lightDevice instanceof LightDevice && !(lightDevice instanceof BLELightDevice)) {
                            retLiveDataList.getValue().add(liveData);
                        }
                    }
                }
            }

            // The filtered copy is reversed; for example, holders A, B, C in the room list come
            // back as C, B, A.
            Collections.reverse(retLiveDataList.getValue());
            return retLiveDataList;
        }else {
            return null;
        }
    }





    /**
     * 手动触发 灯设备被观察者的更新通知
     */
    public void notifyAllLightListChange() {
        // Forces observers of the repository's light list to be notified, for changes made to
        // devices in place without replacing the list.
        mDeviceDataManager.notifyAllLightListObserver();
    }

    /**
     * 添加设备信息
     *
     * @param device
     */
    public void addDevice(TellevanDevice device) {
        // Stores the device in the repository through the same sync path used after network
        // replies.
        mDeviceDataManager.syncDeviceInfo(device, true);
    }


    /**
     * 更改设备名字
     * device.setName(name)
     *
     * @param name
     * @param response
     */
    public void modifyDeviceName(TellevanDevice tellevanDevice, String name, DataNetResponse<SuccessData> response) {
        // The device object itself is changed on success, so any holder sharing it shows the new
        // name.
        String sn = tellevanDevice.getSn();
        DeviceModel.modifyDeviceName(sn, name, new DataNetResponse<SuccessData>() {
            @Override
            public void errorResponse(int errorCode, String errorMessage) {
                if (response != null) {
                    response.errorResponse(errorCode, errorMessage);
                }
            }

            @Override
            public void dataResponse(int parentId, SuccessData data) {
                // The local name is changed only after the server confirms it, and is then synced
                // into the repository.
                tellevanDevice.setName(name);
                // 仓库中更新信息
                mDeviceDataManager.syncDeviceInfo(tellevanDevice, true);

                // The caller is told first. The alias sync through DcaManager runs only when a
                // response callback was given, and its result is only logged.
                if (response != null) {
                    response.dataResponse(parentId, data);

                    //同步思必驰平台设备别名
                    DcaManager.get().applianceAliasSync(new DcaListener(){

                        @Override
                        public void onResult(int i, String s) {
                            KLog.debug("思必驰接口同步成功： "+s);
                        }

                        @Override
                        public void onFailure(IOException e) {
                            KLog.e(e);
                        }
                    });
                }
            }
        });
    }

    /**
     * 给单个设备分配房间
     *
     * @param room
     * @param response
     */
    public void modifyDeviceRoom(TellevanDevice tellevanDevice, RoomInfo room, DataNetResponse<TellevanDevice> response) {
        String sn = tellevanDevice.getSn();
        // Uses room.getId(), so room must be non-null.
        DeviceModel.modifyDeviceRoom(sn, room.getId(), new DataNetResponse<TellevanDevice>() {
            @Override
            public void errorResponse(int errorCode, String errorMessage) {
                if (response != null) {
                    response.errorResponse(errorCode, errorMessage);
                }
            }

            @Override
            public void dataResponse(int parentId, TellevanDevice data) {
                // 仓库中更新信息
                mDeviceDataManager.changeDeviceRoom(tellevanDevice, room.getId());
                // As with renaming, the alias sync runs only when the caller passed a response,
                // and its outcome is only logged.
                if (response != null) {
                    response.dataResponse(parentId, data);

                    //同步思必驰平台设备别名
                    DcaManager.get().applianceAliasSync(new DcaListener(){

                        @Override
                        public void onResult(int i, String s) {
                            KLog.debug("思必驰接口同步成功： "+s);
                        }

                        @Override
                        public void onFailure(IOException e) {
                            KLog.e(e);
                        }
                    });
                }
            }
        });
    }


    /**
     * 单个灯 开关控制
     *
     * @param lightDevice
     * @param onOff
     * @param response
     */
    public void changeLightPower(LightDevice lightDevice, boolean onOff, DataNetResponse<SuccessData> response) {
        // The on/off value is captured by the listener below, so the same value drives the pending
        // state and the status update on success.
        OnOffExecution lightExecution = new OnOffExecution(onOff);
        DeviceAction lightAction = new DeviceAction(lightDevice.getSn());

        String lightSn = lightDevice.getSn();

        lightAction.addExecution(lightExecution);

        // This listener drives DeviceStatusManager's state for the light: changing before the
        // request, idle on any reply, and the power status plus a repository sync only when the
        // reply confirms success.
        ExcuteStatusListener excuteStatusListener = new ExcuteStatusListener() {
            @Override
            public void toChangingStatus(String deviceSn) {
                //修改联动状态为正在修改
                if (onOff) {
                    DeviceStatusManager.get().powerOnLight(deviceSn);
                } else {
                    DeviceStatusManager.get().powerOffLight(deviceSn);
                }
            }

            @Override
            public void toIdle(String deviceSn) {
                //修改联动状态为空闲
                DeviceStatusManager.get().deviceIdle(deviceSn);
            }

            @Override
            public void excuteSuccess(String deviceSn) {
                // 灯开关状态改变
                lightDevice.getDeviceStatus().powerChanged(onOff);
                // 仓库中更新灯信息
                mDeviceDataManager.syncDeviceInfo(lightDevice, true);
            }
        };

        // Marked as changing before sending, so the UI shows a pending state while the request is
        // in flight; ExcuteResponse resets it to idle.
        excuteStatusListener.toChangingStatus(lightSn);

        // ExcuteResponse is given this action's id so it can find the matching result in the reply
        // map.
        DeviceModel.requestDevicesExecute(lightAction, new ExcuteResponse(response, lightAction.getId(), lightSn, excuteStatusListener));
    }

    /**
     * 雷达静止心率呼吸异常告警 开关
     */
    public static void requestVitalSignDisappearAlarm(DeviceAction deviceAction, ListNetResponse<SuccessData> dataNetResponse){
        // Static pass-through: the caller builds the DeviceAction itself, and the reply arrives as
        // a list response rather than a single success.
        DeviceModel.requestVitalSignDisappearAlarm(deviceAction,dataNetResponse);
    }
    /**
     * 雷达跌倒告警 开关
     */
    public static void requestFallDownAlarm(DeviceAction deviceAction, ListNetResponse<SuccessData> dataNetResponse){
        DeviceModel.requestFallDownAlarm(deviceAction,dataNetResponse);
    }

    /**
     * 房间内所有雷达静止心率呼吸异常告警 开关
     */
    public void requestVitalSignDisappearAlarm(int roomId, boolean isOn, DataNetResponse<SuccessData> dataNetResponse){
        // The room-wide alarm request is built the same way as the room power command: one on/off
        // execution in a RoomAction, with the result checked by RoomExcuteResponse.
        OnOffExecution onOffExecution = new OnOffExecution(isOn);
        RoomAction roomAction = new RoomAction(roomId);
        roomAction.addExecution(onOffExecution);
        DeviceModel.requestRoomExecute(roomAction, new RoomExcuteResponse(dataNetResponse, roomAction.getId(), roomId));
    }

    /**
     * 房间内所有雷达跌倒告警 开关
     */
    public void requestFallDownAlarm(int roomId, boolean isOn, DataNetResponse<SuccessData> dataNetResponse){
        OnOffExecution onOffExecution = new OnOffExecution(isOn);
        RoomAction roomAction = new RoomAction(roomId);
        roomAction.addExecution(onOffExecution);
        DeviceModel.requestRoomExecute(roomAction, new RoomExcuteResponse(dataNetResponse, roomAction.getId(), roomId));
    }

    /**
     * 改变房间内所有灯的开关
     * @param roomId
     * @param onOff
     * @param response
     */
    public void changeRoomLightPower(int roomId, boolean onOff ,DataNetResponse<SuccessData> response) {
        // Room commands update no local state on success; observers see changes only when device
        // data is refreshed elsewhere.
        OnOffExecution onOffExecution = new OnOffExecution(onOff);
        RoomAction roomAction = new RoomAction(roomId);
        roomAction.addExecution(onOffExecution);
        DeviceModel.requestRoomExecute(roomAction, new RoomExcuteResponse(response, roomAction.getId(), roomId));
    }

        public void changeRoomLightPower(int roomId, DataNetResponse<SuccessData> response) {
        // The no-argument execution gets its onOff value set to the string "autoOnOff", not an
        // explicit on or off state.
        OnOffExecution onOffExecution = new OnOffExecution();
        onOffExecution.setOnOff("autoOnOff");
        RoomAction roomAction = new RoomAction(roomId);
        roomAction.addExecution(onOffExecution);
        DeviceModel.requestRoomExecute(roomAction, new RoomExcuteResponse(response, roomAction.getId(), roomId));
    }


    /**
     * 批量修改灯颜色
     *
     * @param response
     */
    public void changeRoomLightColor(int roomId, int color, DataNetResponse<SuccessData> response) {
        RoomAction roomAction = new RoomAction(roomId);
        // The color int is passed unchanged to the execution; how it is encoded is decided by
        // ColorRGBExecution.
        ColorRGBExecution lightExecution = new ColorRGBExecution(color);
        roomAction.addExecution(lightExecution);
        DeviceModel.requestRoomExecute(roomAction, new RoomExcuteResponse(response, roomAction.getId(), roomId));
    }

    public void changeLightColor(LightDevice lightDevice, DataNetResponse<SuccessData> response) {
        DeviceAction deviceAction = new DeviceAction(lightDevice.getSn());
        // The color is read from the device's current status, so the caller must put the wanted
        // color into the status before calling. On success the method only syncs that status into
        // the repository.
        ColorRGBExecution lightExecution = new ColorRGBExecution(lightDevice.getDeviceStatus().getLightColor());
        deviceAction.addExecution(lightExecution);

        // The listener leaves pending and idle states untouched; only success has an effect, the
        // repository sync.
        ExcuteStatusListener excuteStatusListener = new ExcuteStatusListener() {
            @Override
            public void toChangingStatus(String deviceSn) {
            }

            @Override
            public void toIdle(String deviceSn) {
            }

            @Override
            public void excuteSuccess(String deviceSn) {
                // 仓库中更新灯信息
                mDeviceDataManager.syncDeviceInfo(lightDevice, true);

            }
        };

        DeviceModel.requestDevicesExecute(deviceAction, new ExcuteResponse(response, deviceAction.getId(), lightDevice.getSn(), excuteStatusListener));
    }

    public void changeRoomLightTemperature(int roomId, int colorTemperature, DataNetResponse<SuccessData> response) {
        RoomAction roomAction = new RoomAction(roomId);
        ColorCCTExecution colorCCTExecution = new ColorCCTExecution(colorTemperature);
        roomAction.addExecution(colorCCTExecution);
        DeviceModel.requestRoomExecute(roomAction, new RoomExcuteResponse(response, roomAction.getId(), roomId));
    }

    public void changeLightTemperature(LightDevice lightDevice, DataNetResponse<SuccessData> response) {
        DeviceAction deviceAction = new DeviceAction(lightDevice.getSn());
        // As with color, the color temperature comes from the device's status, which the caller
        // sets beforehand; on success the status is synced.
        ColorCCTExecution colorCCTExecution = new ColorCCTExecution(lightDevice.getDeviceStatus().getCct());
        deviceAction.addExecution(colorCCTExecution);
        ExcuteStatusListener excuteStatusListener = new ExcuteStatusListener() {
            @Override
            public void toChangingStatus(String deviceSn) {
            }

            @Override
            public void toIdle(String deviceSn) {
            }

            @Override
            public void excuteSuccess(String deviceSn) {
                // 仓库中更新灯信息
                mDeviceDataManager.syncDeviceInfo(lightDevice, true);

            }
        };

        DeviceModel.requestDevicesExecute(deviceAction, new ExcuteResponse(response, deviceAction.getId(), lightDevice.getSn(), excuteStatusListener));
    }

    public void changeLightTemperature(LightDevice lightDevice, int colorTemperature, DataNetResponse<SuccessData> response) {
        DeviceAction deviceAction = new DeviceAction(lightDevice.getSn());
        // Takes an explicit value. The device status is not changed and the repository is not
        // synced on success, so local state keeps the old temperature.
        ColorCCTExecution colorCCTExecution = new ColorCCTExecution(colorTemperature);
        deviceAction.addExecution(colorCCTExecution);
        ExcuteStatusListener excuteStatusListener = new ExcuteStatusListener() {
            @Override
            public void toChangingStatus(String deviceSn) {
            }

            @Override
            public void toIdle(String deviceSn) {
            }

            @Override
            public void excuteSuccess(String deviceSn) {
            }
        };

        DeviceModel.requestDevicesExecute(deviceAction, new ExcuteResponse(response, deviceAction.getId(), lightDevice.getSn(), excuteStatusListener));
    }


    /**
     * 改变房间内所有灯的亮度
     *
     * @param roomId
     * @param brightness
     * @param response
     */
    public void changeRoomLightBrightness(int roomId, int brightness, DataNetResponse<SuccessData> response) {
        RoomAction roomAction = new RoomAction(roomId);
        // The brightness is passed unchanged; its valid range is decided by
        // LightBrightnessExecution and the server.
        LightBrightnessExecution lightExecution = new LightBrightnessExecution(brightness);
        roomAction.addExecution(lightExecution);

        DeviceModel.requestRoomExecute(roomAction, new RoomExcuteResponse(response, roomAction.getId(), roomId));
    }

    /**
     * 改变单个灯的亮度
     *
     * @param lightDevice
     * @param brightness
     * @param response
     */
    public void changeLightBrightness(LightDevice lightDevice, int brightness, DataNetResponse<SuccessData> response) {
        DeviceAction lightAction = new DeviceAction(lightDevice.getSn());
        LightBrightnessExecution lightExecution = new LightBrightnessExecution(brightness);
        lightAction.addExecution(lightExecution);

        // A null listener means no pending state and no repository sync; ExcuteResponse checks for
        // null before each listener call.
        DeviceModel.requestDevicesExecute(lightAction, new ExcuteResponse(response, lightAction.getId(), lightDevice.getSn(), null));
    }

    /**
     * 得到当前房间的设备列表
     *
     * @param roomId
     * @return
     */
    public List<TellevanDevice> getDevicesFromLivedataList(int roomId) {
        List<TellevanDevice> devicelist = new ArrayList<>();

        // Unlike getRoomLightDeviceLiveData, a room with no entry gives an empty list here.
        MutableLiveData<List<MutableLiveData<TellevanDevice>>> deviceLiveData = DeviceDataManager.get().getRoomDeviceList(roomId);
        if (deviceLiveData == null) {
            return devicelist;
        }
        // 从数据仓库中获取设备列表
        List<MutableLiveData<TellevanDevice>> listLiveData = deviceLiveData.getValue();
        // The list value is used without a null check. Each holder's current value is added as is,
        // so null devices can appear in the result.
        for (int i = 0; i < listLiveData.size(); i++) {
            TellevanDevice mDevice = listLiveData.get(i).getValue();
            devicelist.add(mDevice);
        }

        return devicelist;
    }

    /**
     * 获取当前房间内所有挂载的灯
     * @return 返回灯列表
     */
    public List<TellevanDevice> getLightsFromLivedataList(int roomId) {
        List<TellevanDevice> devicelist = new ArrayList<>();

        MutableLiveData<List<MutableLiveData<TellevanDevice>>> deviceLiveData = DeviceDataManager.get().getRoomDeviceList(roomId);
        if (deviceLiveData == null) {
            return devicelist;
        }
        // 从数据仓库中获取设备列表
        List<MutableLiveData<TellevanDevice>> listLiveData = deviceLiveData.getValue();
        for (int i = 0; i < listLiveData.size(); i++) {
            TellevanDevice mDevice = listLiveData.get(i).getValue();
            // instanceof is false for null, so empty holders are left out, along with BLE lights
            // and non-light devices.
            if(mDevice instanceof LightDevice  && !(mDevice instanceof  BLELightDevice)) {
                devicelist.add(mDevice);
            }
        }

        return devicelist;
    }


    /**
     * 标记可用的房间
     * @param type 灯所在网关上的标识
     */
    public void markRoomAvailableByRoomType(String type, List<RoomInfo> roomInfoList) {
        // The type decides which rooms can be chosen. With "all", only room id 0 is selectable;
        // for rooms 0, 3 and 5 the flags become true, false, false. With "one", every room except
        // id 0 is selectable. Any other string leaves all flags unchanged.
        if (type != null) {
            switch (type) {
                case "all": {
                    for (RoomInfo info : roomInfoList) {
                        if (info.getId() == 0) {
                            info.setRoomAllowSelected(true);
                        } else {
                            info.setRoomAllowSelected(false);
                        }
                    }
                    break;
                }
                case "one": {
                    for (RoomInfo info : roomInfoList) {
                        if (info.getId() == 0) {
                            info.setRoomAllowSelected(false);
                        } else {
                            info.setRoomAllowSelected(true);
                        }
                    }

                    break;
                }
                default:
                    break;
            }
        } else {
            //标识为空时所有房间都可选
            for (RoomInfo info : roomInfoList) {
                info.setRoomAllowSelected(true);
            }
        }
    }



    /**
     * 权限回调
     */
    public void initPermissions(Context context, PermissionListenerCallback permissionListenerCallback) {
        // Below API level 23 nothing is requested and the callback is never run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionRequest permissionHelper = new PermissionRequest();
            permissionHelper.requestRuntimePermission(context, requestPermissionArray, new PermissionListener() {
                @Override
                public void onGranted() {
                    KLog.d("所有权限已被授予");
                    // The caller's callback runs only when every requested permission is granted.
                    // On denial, the list is stored and logged, and the callback is not called.
                    permissionListenerCallback.run();

                }

                @Override
                public void onDenied(List<String> deniedPermissionList) {
                    DeviceController.this.deniedPermissionList = deniedPermissionList;
                    for (String s : DeviceController.this.deniedPermissionList) {
                        KLog.d("被拒绝权限" + s);
                    }
                }
            });
        }
    }

    /**
     * 请求设备升级 获取 设备升级的文件信息
     */

    public void requestMeshDeviceUpgradeContent(int plDeviceModel, int srcVersionNum, DeviceFirmwareActivity.NotifyViewRefreshCallback callback) {
        // Request errors are ignored, so the callback is never called in that case.
        DeviceModel.requestBleDeviceVersionUpgrade(plDeviceModel, srcVersionNum, new DataNetResponse<String>() {

           @Override
           public void errorResponse(int parentId, String errorMsg) {

           }

            @Override
            public void dataResponse(int parentId, String data) {
                //获取mesh设备升级的文件的内容信息，data是string
                try {
                    JSONObject json = new JSONObject(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The reply is parsed with fastjson into BLEUpgradeEntity. The description shown
                // comes from the first entry of its version list.
                BLEUpgradeEntity bleUpgradeObject = JSON.parseObject(data, BLEUpgradeEntity.class);
                Version versionObject = bleUpgradeObject.getVersion().get(0);
                String mDescriptionZhs = versionObject.getDescriptionZhs();
                // This Observable only completes. It is used to move the callback onto the Android
                // main thread, because onComplete is observed there.
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                        callback.onNotifyViewRefresh(mDescriptionZhs);
                    }
                });

            }
        });
    }

    /**
     * 触发升级mesh设备
     * @param deviceObject
     */
    public void exeMeshDeviceUpgrade(TellevanDevice deviceObject, OnFirewareCallbackListener listener) {
        // Failure and success each hop to the main thread the same way before calling the
        // listener, so listener code can touch views.
        DeviceModel.requestMeshDeviceVersionUpgrade(deviceObject, new DataNetResponse<SuccessData>() {
            @Override
            public void errorResponse(int errorCode, String errorMessage) {
                //返回调用失败
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // The server's error message is only logged; the listener's failure
                        // callback receives no details.
                        KLog.d("升级失败原因： "+errorMessage);
                        listener.onFirewareUpdateFailedCallback();
                    }
                });

            }

            @Override
            public void dataResponse(int parentId, SuccessData data) {
                //成功调用
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        listener.onFirewareUpdateSuccessCallback();
                    }
                });

            }
        });

    }

    /**
     * 雷达内部数据处理模式更改
     */
    public void lightInternalModeChange(LightDevice lightDevice,int mode,DataNetResponse<SuccessData> response){
        DeviceAction deviceAction = new DeviceAction(lightDevice.getSn());
        // The mode int is passed unchanged. No local state changes on the reply, because every
        // listener method is empty.
        LightInternalModeExecution lightInternalModeExecution = new LightInternalModeExecution(mode);
        deviceAction.addExecution(lightInternalModeExecution);
        ExcuteStatusListener excuteStatusListener = new ExcuteStatusListener() {
            @Override
            public void toChangingStatus(String deviceSn) {
            }

            @Override
            public void toIdle(String deviceSn) {
            }

            @Override
            public void excuteSuccess(String deviceSn) {
            }
        };
        DeviceModel.requestDevicesExecute(deviceAction, new ExcuteResponse(response, deviceAction.getId(), lightDevice.getSn(), excuteStatusListener));
    }



    /**
     * 监听执行返回的枚举，处理读取服务器执行内容需要执行的操作
     */
    interface ExcuteStatusListener {
        //执行改变状态时
        void toChangingStatus(String deviceSn);

        //执行出错时 改为空闲状态
        void toIdle(String deviceSn);

        //执行成功时
        void excuteSuccess(String deviceSn);
    }


    /**
     * 单个设备执行返回content 的数组
     */
    private class ExcuteResponse extends JsonArrayResponse<ResponseExcuteMap> {
        /**
         * Caller's callback; it is called without a null check on every path.
         */
        DataNetResponse<SuccessData> response;
        /**
         * Key used to look up this command's result in the reply map.
         */
        String actionId = "";
        /**
         * Passed back to the listener so one listener can serve any device.
         */
        String deviceSn = "";
        ExcuteStatusListener excuteStatusListener;

        ExcuteResponse(DataNetResponse<SuccessData> response, String actionId, String deviceSn, ExcuteStatusListener excuteStatusListener) {
            this.response = response;
            this.actionId = actionId;
            this.deviceSn = deviceSn;
            this.excuteStatusListener = excuteStatusListener;
        }

        /**
         * Transport or server failure: the device is set back to idle first, then the error is
         * forwarded unchanged.
         */
        @Override
        public void errorResponse(int errorCode, String errorMessage) {
            //修改联动状态为空闲
            if (excuteStatusListener != null) {
                excuteStatusListener.toIdle(deviceSn);
            }

            response.errorResponse(errorCode, errorMessage);
        }

        @Override
        public void dataResponse(int parentId, ResponseExcuteMap data) {
            //修改联动状态为空闲
            if (excuteStatusListener != null) {
                // Idle is set before the result is checked, so the device leaves the changing
                // state whether the command worked or not.
                excuteStatusListener.toIdle(deviceSn);
            }

            // Success needs an entry for this action id with code 0. For example, a map holding
            // actionId with code 0 gives success. Code 3, or no entry, gives an error callback
            // whose error code is parentId and whose message is "error".
            String errorMsg = "error";
            if (data != null) {
                Map<String, ResponseExcute> excuteMap = data.getExcuteMap();
                ResponseExcute responseExcute = excuteMap.get(actionId);
                if (responseExcute != null && responseExcute.getCode() == 0) {
                    SuccessData successData = new SuccessData(0, "success");
                    if (excuteStatusListener != null) {
                        // Local state is updated before the caller is told, so a caller that reads
                        // the repository in its callback sees the new value.
                        excuteStatusListener.excuteSuccess(deviceSn);
                    }
                    //执行成功时
                    response.dataResponse(parentId, successData);
                } else {
                    response.errorResponse(parentId, errorMsg);
                }
            } else {
                response.errorResponse(parentId, errorMsg);
            }
        }
    }

    /**
     * 房间设备执行返回content 的数组
     */
    private class RoomExcuteResponse extends JsonArrayResponse<ResponseExcuteMap> {
        /**
         * Room commands have no status listener, so the repository is never updated from these
         * replies.
         */
        DataNetResponse<SuccessData> response;
        String actionId = "";
        int roomId = 0;

        RoomExcuteResponse(DataNetResponse<SuccessData> response, String actionId, int roomId) {
            this.response = response;
            this.actionId = actionId;
            this.roomId = roomId;
        }

        @Override
        public void errorResponse(int errorCode, String errorMessage) {
            response.errorResponse(errorCode, errorMessage);
        }

        @Override
        public void dataResponse(int parentId, ResponseExcuteMap data) {
            // Same rule as for single devices: only a code of 0 for this action id counts as
            // success; otherwise parentId and "error" are reported.
            String errorMsg = "error";
            if (data != null) {
                Map<String, ResponseExcute> excuteMap = data.getExcuteMap();
                ResponseExcute responseExcute = excuteMap.get(actionId);
                if (responseExcute != null && responseExcute.getCode() == 0) {
                    SuccessData successData = new SuccessData(0, "success");

                    response.dataResponse(parentId, successData);

                } else {
                    response.errorResponse(parentId, errorMsg);
                }
            } else {
                response.errorResponse(parentId, errorMsg);
            }
        }
    }

    /**
     * 多个设备执行返回content 的数组
     */
    private class ActionResponse extends JsonArrayResponse<ResponseExcuteMap> {
        /**
         * Serves commands spanning several devices. Map keys are action ids and values are serial
         * numbers; only the serial numbers are used, to set each device idle.
         */
        JsonArrayResponse<ResponseExcuteMap> response;
        Map<String, String> actionIdDeviceSnMap;
        ExcuteStatusListener excuteStatusListener;

        ActionResponse(JsonArrayResponse<ResponseExcuteMap> response, Map<String, String> actionIdDeviceSnMap, ExcuteStatusListener excuteStatusListener) {
            this.response = response;
            this.actionIdDeviceSnMap = actionIdDeviceSnMap;
            this.excuteStatusListener = excuteStatusListener;
        }

        @Override
        public void errorResponse(int errorCode, String errorMessage) {
            //修改联动状态为空闲
            if (excuteStatusListener != null) {
                for (Map.Entry<String, String> entry : actionIdDeviceSnMap.entrySet()) {
                    String actionId = entry.getKey();
                    String deviceSn = entry.getValue();
                    excuteStatusListener.toIdle(deviceSn);
                }
            }

            // The original error message is replaced with "error"; only the code is kept.
            response.errorResponse(errorCode, "error");
        }

        @Override
        public void dataResponse(int parentId, ResponseExcuteMap data) {
            //修改联动状态为空闲
            if (excuteStatusListener != null) {
                for (Map.Entry<String, String> entry : actionIdDeviceSnMap.entrySet()) {
                    String actionId = entry.getKey();
                    String deviceSn = entry.getValue();
                    excuteStatusListener.toIdle(deviceSn);
                }
            }

            if (data != null) {
                // The whole reply map is forwarded without checking codes for each action; the
                // caller must check each result itself.
                response.dataResponse(parentId, data);

            } else {
                response.errorResponse(parentId, "error");
            }

        }
    }

    /**
     * Returns the repository's map directly, keyed by room id.
     */
    public Map<Integer, RoomInfo> getmLightRoomMap() {
        return mDeviceDataManager.getmLightRoomMap();
    }

    public MutableLiveData<List<RoomInfo>> getmLightRoomList() {
        // Returns the list captured in the constructor, the same object that getLightRoomList
        // fetches from the repository.
        return mLightRoomList;
    }

    public MutableLiveData<List<MutableLiveData<TellevanDevice>>> getAllLightList() {
        return mDeviceDataManager.getAllLightList();
    }

    /**
     * Created empty in the constructor and not posted to in this class; callers set and observe
     * it.
     */
    public MutableLiveData<Boolean> getSwitchButtonLiveData() {
        return switchButtonLiveData;
    }

}
