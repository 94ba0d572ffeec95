/*
 * View model for the device screen. It builds one DeviceController and forwards most calls to it,
 * so the controller holds the shared device, room and light lists. Its main live data is the
 * controller's list of all devices, with each device wrapped in its own MutableLiveData. At
 * construction it takes the room list from the controller and at once filters it into the
 * controller's light-room list, which keeps only rooms that hold a non-BLE LightDevice. Network
 * actions take callbacks that show toasts, and the power toggle also resets the switch-button live
 * data.
 */
package com.tellevan.stellarhome.device.viewmodel;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.tellevan.appframework.mvvm.viewmodel.BaseViewModel;
import com.tellevan.stellarhome.ble.BLELightDevice;
import com.tellevan.stellarhome.ble.PermissionListenerCallback;
import com.tellevan.stellarhome.data.RoomInfo;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.action.DeviceAction;
import com.tellevan.stellarhome.data.action.execution.FallDownAlertExcuteExecution;
import com.tellevan.stellarhome.data.action.execution.VitalSignDisappearAlertExcuteExecution;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.data.light.RadarCheckRecordExits;
import com.tellevan.stellarhome.data.light.RadarRecordCheck;
import com.tellevan.stellarhome.data.light.RadarVo;
import com.tellevan.stellarhome.device.DeviceFragment;
import com.tellevan.stellarhome.device.adapter.RoomAdapter;
import com.tellevan.stellarhome.device.lightcontrol.DeviceController;
import com.tellevan.stellarhome.device.lightcontrol.DeviceDataManager;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.http.response.EmptyNetResponse;
import com.tellevan.stellarhome.http.response.ListNetResponse;
import com.tellevan.stellarhome.http.responsedata.SuccessData;
import com.tellevan.stellarhome.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceViewModel extends BaseViewModel<List<MutableLiveData<TellevanDevice>>> {

    /**
     * Created once in the constructor; most delegating methods below go through this instance.
     */
    DeviceController deviceController;

    public final LiveData<List<RoomInfo>> roomListData;

    public DeviceViewModel() {

        // No error live data is passed here, unlike in DeviceListAdapterViewModel, so errors in
        // this view model are shown through the callbacks given to each request.
        deviceController = new DeviceController(null);
        roomListData = deviceController.getRoomList();
        // Must run after roomListData is assigned, because the filter iterates its current value.
        syncLightRoomList();

    }

    @Override
    public LiveData<List<MutableLiveData<TellevanDevice>>> onCreateMainLiveData() {
        return deviceController.getAllDeviceInfoList();
    }

    @Override
    protected void onMainLiveDataValueChanged(List<MutableLiveData<TellevanDevice>> mutableLiveData) {
    }


    /**
     * 改变一个设备（灯）的开关状态
     */
    public void LightDevicePowerChange(LightDevice deviceInfo) {
        // A null device sends no request and leaves the switch-button live data untouched.
        if (deviceInfo == null) {
            return;
        }
        // Requests the opposite of the current power state. On error a toast is shown; in both
        // cases the switch button live data is posted false.
        deviceController.changeLightPower(deviceInfo, !deviceInfo.isPowerOn(), new DataNetResponse<SuccessData>() {
            @Override
            public void errorResponse(int resultCode, String errorMsg) {
                getSwitchButtonLiveData().postValue(false);
                ToastUtils.showToast(errorMsg);
            }

            @Override
            public void dataResponse(int resultCode, SuccessData successData) {
                getSwitchButtonLiveData().postValue(false);
            }
        });
    }


    /**
     * Wraps one vital-sign alert execution that carries the open flag in a DeviceAction for the
     * device id, and sends it through the static controller method. On success it toasts the
     * message of the first returned item.
     */
    public void requestVitalSignDisappearAlarm(String did, boolean open){
        VitalSignDisappearAlertExcuteExecution execution = new VitalSignDisappearAlertExcuteExecution(open);
        DeviceAction deviceAction = new DeviceAction(did);
        deviceAction.addExecution(execution);
        DeviceController.requestVitalSignDisappearAlarm(deviceAction, new ListNetResponse<SuccessData>() {
            @Override
            public void errorResponse(int resultCode, String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }

            @Override
            public void dataResponse(int resultCode, List<SuccessData> dataList) {
                ToastUtils.showToast("成功："+dataList.get(0).getMessage());
            }
        });
    }
    /**
     * Same flow as the vital-sign request, but with a fall-down alert execution.
     */
    public void requestFallDownAlarm(String did, boolean open){
        FallDownAlertExcuteExecution execution = new FallDownAlertExcuteExecution(open);
        DeviceAction deviceAction = new DeviceAction(did);
        deviceAction.addExecution(execution);
        DeviceController.requestFallDownAlarm(deviceAction, new ListNetResponse<SuccessData>() {
            @Override
            public void errorResponse(int resultCode, String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }

            @Override
            public void dataResponse(int resultCode, List<SuccessData> dataList) {
                ToastUtils.showToast("成功："+dataList.get(0).getMessage());
            }
        });
    }




    /**
     * 一键开关所有设备（灯）
     */
    public void changeRoomLightPower(int roomId, boolean powerOn,DataNetResponse<SuccessData> successData) {
        // The callback is passed straight to the controller, so the caller handles both success
        // and error.
        deviceController.changeRoomLightPower(roomId, powerOn,successData);
    }

    public MutableLiveData<List<MutableLiveData<TellevanDevice>>> getRoomLightDeviceLiveData(int roomId) {
        return deviceController.getRoomLightDeviceLiveData(roomId);
    }

    public void requestRadarLoactionHistory(String did,String startTime,ListNetResponse<RadarVo> radarVoListNetResponse){
        deviceController.requestRadarLoactionHistory(did,startTime,radarVoListNetResponse);
    }

    public void requestRadarCheckExist(String did, RadarRecordCheck radarRecordCheck, DataNetResponse<RadarCheckRecordExits> stringDataNetResponse){
        deviceController.requestRadarCheckExist(did,radarRecordCheck,stringDataNetResponse);
    }

    /**
     * 外部调用获取数据
     */
    public List<TellevanDevice> getDevicesFromLivedataList(int roomId) {
        return deviceController.getDevicesFromLivedataList(roomId);
    }

    public List<LightDevice> getLightsFromLivedataList(int roomId) {
        return deviceController.getLightsFromLivedataList(roomId);
    }

    /**
     * 获取所有设备的列表
     */
    public LiveData<List<MutableLiveData<TellevanDevice>>> getAllDeviceInfoList() {

        return deviceController.getAllDeviceInfoList();
    }


    public MutableLiveData<List<RadarVo>> getRadarTrailsRecord() {

        return deviceController.getRadarTrailsRecord();
    }


    /**
     * 获取有灯的房间列表
     */
    public MutableLiveData<List<RoomInfo>> syncLightRoomList() {

        // The controller's existing light-room live data and its list are reused. The list is
        // cleared and refilled in place, not replaced, so the same object is posted again.
        MutableLiveData<List<RoomInfo>> mLightRoomList = deviceController.getmLightRoomList();
        List<RoomInfo> roomList = mLightRoomList.getValue();

        // Before the first sync the live data may hold no list, so a new one is created.
        if (roomList == null) {
            roomList = new ArrayList<>();
        }
        if (!roomList.isEmpty()) {
            roomList.clear();
        }

        // roomListData must already hold a list here, and each room's device list from the
        // controller is tested with isLightRoom. For example, room A with one panel and room B
        // with a panel and a non-BLE light leave only B.
        for (RoomInfo roomInfo : roomListData.getValue()) {
            if (isLightRoom((List) deviceController.getDeviceInfoList(roomInfo.getId()).getValue())) {
                roomList.add(roomInfo);
            }
        }
        // postValue delivers the list to observers later, on the main thread. The same live data
        // is returned at once, so callers can observe it.
        mLightRoomList.postValue(roomList);
        return mLightRoomList;
    }

    /**
     * 是否有灯的房间
     */
    public boolean isLightRoom(List<MutableLiveData<TellevanDevice>> deviceIsLive) {
        // A room that has no device list yet counts as having no lights.
        if (deviceIsLive == null) {
            return false;
        }
        for (MutableLiveData<TellevanDevice> isLive : deviceIsLive) {

            // The first non-BLE LightDevice found makes it a light room. BLE lights and all other
            // types are skipped, the same split DeviceViewHolder uses for its power switch.
            if ((isLive.getValue() instanceof LightDevice) && !(isLive.getValue() instanceof BLELightDevice)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 房间的灯是否全离线
     */
    public boolean isAllLightOfflineByRoomId(int roomId) {

        // Reads the room's light list from the DeviceDataManager singleton rather than from the
        // controller. The result is true as soon as one light is online, and false when every
        // light is offline or the list is empty. The list and each wrapped device must be
        // non-null.
        List<MutableLiveData<TellevanDevice>> deviceIsLive = (List) DeviceDataManager.get().getRoomLightList(roomId).getValue();

        for (MutableLiveData<TellevanDevice> isLive : deviceIsLive) {
            if (isLive.getValue().isOnLine()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 删除一个设备
     */
    public void removeDevice(EmptyNetResponse emptyNetResponse,String deviceId) {

        deviceController.removeDevice(deviceId,emptyNetResponse);
    }

    /**
     * 初始化权限
     */
    public void initPermissions(Context context,PermissionListenerCallback permissionListenerCallback){
        deviceController.initPermissions(context,permissionListenerCallback);
    }

    public MutableLiveData<RadarCheckRecordExits> getRadarCheckRecordExits(){
        return deviceController.getRadarCheckRecordExits();
    }
    public List<TellevanDevice> getLightListInGateway(String gatewayDid){
        return deviceController.getLightListInGateway(gatewayDid);
    }
    public MutableLiveData<Boolean> getSwitchButtonLiveData(){
        return deviceController.getSwitchButtonLiveData();
    }
    public Boolean isAllLightOffline(){
        return deviceController.isAllLightOffline();
    }
    public MutableLiveData<TellevanDevice> getDeviceInfo(String did){
        return deviceController.getDeviceInfo(did);
    }
    public void observerAllLightList(LifecycleOwner lifecycleOwner, Observer<List<MutableLiveData<TellevanDevice>>> observer) {
        // The observer is tied to the owner's lifecycle, so it stops getting updates once the
        // owner is destroyed.
        deviceController.getAllLightDeviceLiveData().observe(lifecycleOwner, observer);
    }

    public MutableLiveData<List<MutableLiveData<TellevanDevice>>> getAllLightList(){
        return deviceController.getAllLightList();
    }

    public void notifyAllLightListChange(){
        deviceController.notifyAllLightListChange();
    }
    public void refreshAllDeviceList(){
        deviceController.refreshAllDeviceList();
    }

    /**
     * 清空viewpager所有的缓存Fragment item
     */
    public void clearViewpagerCache(DeviceFragment fragment, ViewPager vp_content, RoomAdapter roomAdapter){
        // Setting the adapter again takes the old pages off the child fragment manager (the
        // removal is committed) before the pages are added again.
        vp_content.setAdapter(roomAdapter);

    }
}
