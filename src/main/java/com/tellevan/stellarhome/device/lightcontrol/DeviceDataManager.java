/*
 * Keeps the app-wide registry of devices and rooms as LiveData for the UI. Each serial number maps
 * to one MutableLiveData holder that is created on first sync and reused afterwards. That same
 * holder is shared by the all-devices list, the all-lights list, the gateway registry and a
 * per-room RoomDeviceDataManager, so one value change reaches every view. syncDeviceInfo and
 * resetAllDeviceList feed devices in, and removeDeviceInfo and changeDeviceRoom take them out or
 * move them. The room and light-room lists grow when a room gains its first device or light and
 * shrink when it loses its last. Lists are changed in place and then re-published through helpers
 * that set on the main thread and post otherwise.
 */
package com.tellevan.stellarhome.device.lightcontrol;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tellevan.appframework.util.AppUtil;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.data.RoomInfo;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.WiFiLightDevice;
import com.tellevan.stellarhome.data.gateway.GatewayDevice;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.data.light.MainLightDevice;
import com.tellevan.stellarhome.data.panel.PanelDevice;
import com.tellevan.stellarhome.user.RoomManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceDataManager {
    private static DeviceDataManager sSelf;

    /**
     * Localised title of the all-rooms entry, read from resources once in the constructor.
     */
    private String allRoom = null;

    /**
     * Room list for the UI, starting with the id-0 all-rooms entry added in the constructor and
     * again by clearAll, followed by rooms in the order they got their first device.
     */
    MutableLiveData<List<RoomInfo>> mRoomList;
    MutableLiveData<List<RoomInfo>> mLightRoomList;  //拥有灯的房间列表

    /**
     * Rooms currently shown in mRoomList, keyed by room id, so each room is appended to the list
     * only once.
     */
    Map<Integer, RoomInfo> mRoomMap;
    /**
     * Same as mRoomMap but only for rooms holding at least one light, backing mLightRoomList.
     */
    Map<Integer, RoomInfo> mLightRoomMap;
    /**
     * One RoomDeviceDataManager per room id, created lazily when the first device of that room is
     * synced.
     */
    Map<Integer, RoomDeviceDataManager> mRoomDeviceManagerMap = new HashMap<>();

    MutableLiveData<List<MutableLiveData<TellevanDevice>>> mDeviceListLiveData;
    MutableLiveData<List<MutableLiveData<TellevanDevice>>> mLightListLiveData;

    MutableLiveData<List<WiFiLightDevice>> wifiLightDeviceLiveData;
    MutableLiveData<List<MainLightDevice>> mainLightDeviceLiveData;

    /**
     * MAC address to the device object, not its LiveData, filled only when a serial number is
     * first seen or restored by resetAllDeviceList.
     */
    Map<String, TellevanDevice> mDeviceMacMap;
    /**
     * Serial number to the single LiveData holder for that device; the holder's identity is what
     * the lists and room managers compare when removing.
     */
    Map<String, MutableLiveData<TellevanDevice>> mDeviceMap;
    /**
     * Backing lists published through mDeviceListLiveData and mLightListLiveData; they are mutated
     * in place and the same instance is set again on each notify.
     */
    List<MutableLiveData<TellevanDevice>> mDeviceLiveDataList;
    List<MutableLiveData<TellevanDevice>> mLightLiveDataList;

    GatewayDataManager gatewayDataManager = GatewayDataManager.get();

    //重置和开关预览的灯设备list
    List<LightDevice> mResetPreviewDeviceList;


    /**
     * Ordered set of selected serial numbers, handed out for callers to read and update.
     */
    MutableLiveData<LinkedHashSet<String>> checkedDeviceSnMap;


    /**
     * Lazily creates the single instance; the constructor reads app resources, so
     * TellevanApplication must already be available.
     */
    public static DeviceDataManager get(){
        if(sSelf == null){
            synchronized (DeviceDataManager.class){
                if(sSelf == null){
                    sSelf = new DeviceDataManager();
                }
            }
        }

        return sSelf;
    }

    private DeviceDataManager(){
        mRoomDeviceManagerMap = new HashMap<>();
        allRoom = TellevanApplication.get().getResources().getString(R.string.all);
        mRoomList = new MutableLiveData<>();
        mRoomList.setValue(new ArrayList<>());
        // This local shadows the field: the field holds the title string, while this holds the
        // id-0 room entry.
        RoomInfo allRoom = new RoomInfo();
        allRoom.setId(0);
        allRoom.setName(this.allRoom);
        mRoomList.getValue().add(allRoom);

        mLightRoomList = new MutableLiveData<>();
        mLightRoomList.setValue(new ArrayList<>());

        mRoomMap = new ConcurrentHashMap<>();
        mLightRoomMap = new ConcurrentHashMap<>();

        mDeviceMacMap = new ConcurrentHashMap<>();
        mDeviceMap = new ConcurrentHashMap<>();

        mDeviceListLiveData = new MutableLiveData<>();
        mResetPreviewDeviceList = new ArrayList<>();
        mDeviceLiveDataList = new ArrayList<>();
        mLightListLiveData = new MutableLiveData<>();
        wifiLightDeviceLiveData = new MutableLiveData<>();
        mainLightDeviceLiveData = new MutableLiveData<>();
        mLightLiveDataList = new ArrayList<>();

        checkedDeviceSnMap = new MutableLiveData<>();
        // postValue delivers later on the main thread, so getValue right after construction
        // returns null until that dispatch.
        checkedDeviceSnMap.postValue(new LinkedHashSet<>());
    }

    /**
     * Empties every registry, including the gateway registry and the per-room managers, and
     * restores the all-rooms entry, but publishes nothing; resetAllDeviceList notifies afterwards.
     * Per-room managers are dropped, so later syncs build new ones with new LiveData objects.
     */
    public void clearAll(){
        gatewayDataManager.clearAll();
        mRoomDeviceManagerMap.clear();

        mRoomList.getValue().clear();
        RoomInfo allRoom = new RoomInfo();
        allRoom.setId(0);
        allRoom.setName(TellevanApplication.get().getResources().getString(R.string.all));
        mRoomList.getValue().add(allRoom);

        mLightRoomList.getValue().clear();

        mRoomMap.clear();
        mLightRoomMap.clear();
        mDeviceMap.clear();
        mDeviceMacMap.clear();
        mDeviceLiveDataList.clear();
        mLightLiveDataList.clear();
    }

    /**
     * setValue is only allowed on the main thread; from other threads postValue queues the value,
     * and if several posts happen before dispatch, observers see only the last one.
     */
    private void notifyDeviceObserver(MutableLiveData<TellevanDevice> deviceLiveData, TellevanDevice tellevanDevice){
        if (AppUtil.isMainThread()) {
            deviceLiveData.setValue(tellevanDevice);
        } else {
            deviceLiveData.postValue(tellevanDevice);
        }
    }

    /**
     * Re-sets the same list instance; LiveData still notifies observers on setValue when the
     * reference is unchanged.
     */
    private void notifyAllDeviceListObserver(){
        if (AppUtil.isMainThread()) {
            mDeviceListLiveData.setValue(mDeviceLiveDataList);
        } else {
            mDeviceListLiveData.postValue(mDeviceLiveDataList);
        }
    }

    public void notifyAllLightListObserver(){
        if (AppUtil.isMainThread()) {
            mLightListLiveData.setValue(mLightLiveDataList);
        } else {
            mLightListLiveData.postValue(mLightLiveDataList);
        }
    }

    private void notifyRoomListObserver(){
        if (AppUtil.isMainThread()) {
            mRoomList.setValue(mRoomList.getValue());
        } else {
            mRoomList.postValue(mRoomList.getValue());
        }
    }

    private void notifyLightRoomListObserver(){
        if (AppUtil.isMainThread()) {
            mLightRoomList.setValue(mLightRoomList.getValue());
        } else {
            mLightRoomList.postValue(mLightRoomList.getValue());
        }
    }

    /**
     * 同步设备相关的信息，包含房间，网关等。
     *
     * @param tellevanDevice
     */
    public void syncDeviceInfo(TellevanDevice tellevanDevice, boolean notifyAllDeviceObserver) {
        String _sn = tellevanDevice.getSn();
        MutableLiveData<TellevanDevice> info = mDeviceMap.get(_sn);
        // First sight of this serial number: the holder is created and registered in the lookup
        // maps and lists. Later syncs reuse it and only update its value.
        if (info == null) {
            info = new MutableLiveData<>();
            mDeviceMap.put(_sn, info);
            if(tellevanDevice.getMac() != null) {
                mDeviceMacMap.put(tellevanDevice.getMac(), tellevanDevice);
            }
            mDeviceLiveDataList.add(info);
            if(tellevanDevice instanceof LightDevice) {
                mLightLiveDataList.add(info);
            }
            // resetAllDeviceList passes false and publishes once after its loop instead of once
            // per new device.
            if(notifyAllDeviceObserver) {
                notifyAllDeviceListObserver();
                notifyAllLightListObserver();
                notifyRoomListObserver();
                notifyLightRoomListObserver();
            }
        }

        // Runs on every sync, for new and known devices: it pushes the value, then lets the
        // gateway registry and room lists pick up the same holder.
        notifyDeviceObserver(info, tellevanDevice);
        gatewayDataManager.syncTellevanDevice(info, tellevanDevice);
        addDeviceInfoToRoomDataManager(info, tellevanDevice);

    }

    /**
     * Adds the device's holder to its room; a room id unknown to RoomManager leaves the device out
     * of every room list. Example: the first device synced into room 5 creates its manager and
     * appends room 5 to mRoomList, and to mLightRoomList if it is a light. A second device in room
     * 5 only joins that room's own lists.
     */
    private void addDeviceInfoToRoomDataManager(MutableLiveData<TellevanDevice> deviceInfo, TellevanDevice tellevanDevice){
        int roomId = tellevanDevice.getRoomId();

        RoomInfo roomInfo = RoomManager.get().getRoomInfo(roomId);
        if (roomInfo == null) {
            return;
        }
        RoomDeviceDataManager roomDeviceDataManager = mRoomDeviceManagerMap.get(roomId);
        if (roomDeviceDataManager == null) {
            roomDeviceDataManager = new RoomDeviceDataManager(roomId);
            mRoomDeviceManagerMap.put(roomId, roomDeviceDataManager);
        }
        if (!mRoomMap.containsKey(roomId)) {
            mRoomMap.put(roomId, roomInfo);
            mRoomList.getValue().add(roomInfo);
            notifyRoomListObserver();
        }

        // A room enters the light-room list once, with its first light.
        if (tellevanDevice instanceof LightDevice) {
            if (mLightRoomMap.put(roomId, roomInfo) == null) {
                mLightRoomList.getValue().add(roomInfo);
            }
            // Light-room observers are notified on every light sync, even when the list did not
            // change.
            notifyLightRoomListObserver();
        }

        roomDeviceDataManager.syncDeviceListLiveData(deviceInfo, tellevanDevice);
    }

    public String getAllRoomTitle(){
        return allRoom;
    }


    /**
     * Rebuilds everything from a full device list while keeping each surviving serial number's
     * holder, so observers attached to a device keep getting updates. Example: with A and B known
     * and a new list of B and C, A's holder is dropped, B's old holder is put back before syncing,
     * and C gets a new holder inside syncDeviceInfo. A null list changes nothing.
     */
    public void resetAllDeviceList(List<TellevanDevice> deviceList){
        if (deviceList == null) {
            return;
        }
        // Snapshot taken before clearAll, which empties mDeviceMap.
        Map<String, MutableLiveData<TellevanDevice>> previous = new HashMap<>(mDeviceMap);
        clearAll();

        for (TellevanDevice s : deviceList) {
            MutableLiveData<TellevanDevice> old = previous.get(s.getSn());
            // The containsKey check keeps a duplicate serial number in deviceList from adding the
            // same holder to the lists twice.
            if (old != null && !mDeviceMap.containsKey(s.getSn())) {
                mDeviceMap.put(s.getSn(), old);
                if (s.getMac() != null) {
                    mDeviceMacMap.put(s.getMac(), s);
                }
                mDeviceLiveDataList.add(old);
                if (s instanceof LightDevice) {
                    mLightLiveDataList.add(old);
                }
            }
            // With the holder already registered, this only sets its value and adds it to the
            // gateway and room registries.
            syncDeviceInfo(s, false);
        }
        notifyAllDeviceListObserver();
        notifyAllLightListObserver();
        notifyRoomListObserver();
        notifyLightRoomListObserver();
    }


    /**
     * Removes by serial number in this order: the lookup maps, then the gateway registry for
     * gateways even when no holder exists, then the first matching entry in each list, then the
     * room lists. List entries match by holder identity or by the serial number of their current
     * value.
     */
    public void removeDeviceInfo(TellevanDevice tellevanDevice){

        MutableLiveData<TellevanDevice> deviceInfo = mDeviceMap.remove(tellevanDevice.getSn());
        if(tellevanDevice.getMac() != null) {
            mDeviceMacMap.remove(tellevanDevice.getMac());
        }

        if (tellevanDevice instanceof GatewayDevice) {
            gatewayDataManager.removeGateway(tellevanDevice);
        }
        if (deviceInfo == null) {
            return;
        }

        for(int i = 0; i < mDeviceLiveDataList.size(); i++){
            MutableLiveData<TellevanDevice> data = mDeviceLiveDataList.get(i);
            if(data != null && (data == deviceInfo || (data.getValue() != null && tellevanDevice.getSn().equals(data.getValue().getSn())))){
                mDeviceLiveDataList.remove(i);
                notifyAllDeviceListObserver();
                break;
            }
        }

        for(int i = 0; i < mLightLiveDataList.size(); i++){
            MutableLiveData<TellevanDevice> data = mLightLiveDataList.get(i);
            if(data != null && (data == deviceInfo || (data.getValue() != null && tellevanDevice.getSn().equals(data.getValue().getSn())))){
                mLightLiveDataList.remove(i);
                notifyAllLightListObserver();
                break;
            }
        }

        removeDeviceFromRoomDataManager(tellevanDevice);
    }

    /**
     * Uses the device's current room id, so callers must call this before changing it. A room
     * leaves the light-room list when its last light goes, and leaves the room list when its last
     * device goes.
     */
    private void removeDeviceFromRoomDataManager(TellevanDevice tellevanDevice) {
        int roomId = tellevanDevice.getRoomId();
        RoomDeviceDataManager roomDeviceDataManager = mRoomDeviceManagerMap.get(tellevanDevice.getRoomId());
        if (roomDeviceDataManager != null) {
            roomDeviceDataManager.removeDeviceLiveData(tellevanDevice.getSn());

            if (roomDeviceDataManager.isLightDeviceListEmpty()) {
                RoomInfo roomInfo = mLightRoomMap.remove(roomId);
                if (roomInfo != null) {
                    mLightRoomList.getValue().remove(roomInfo);
                    notifyLightRoomListObserver();
                }
            }

            if (roomDeviceDataManager.isDeviceListEmpty()) {
                RoomInfo roomInfo = mRoomMap.remove(roomId);
                mRoomList.getValue().remove(roomInfo);
                notifyRoomListObserver();

                if(tellevanDevice instanceof LightDevice) {
                    mLightRoomMap.remove(roomInfo);
                    mLightRoomList.getValue().remove(roomInfo);
                    notifyLightRoomListObserver();
                }
            }
        }
    }

    /**
     * Looks up the stored device object and removes through it; with no holder, or a holder whose
     * value was never set, only the map key is dropped.
     */
    public void removeDeviceInfo(String sn){

        MutableLiveData<TellevanDevice> deviceData = mDeviceMap.get(sn);
        if (deviceData == null || deviceData.getValue() == null) {
            mDeviceMap.remove(sn);
            return;
        }

        removeDeviceInfo(deviceData.getValue());
    }

    /**
     * The device leaves its old room, possibly dropping that room from the lists, before its room
     * id is overwritten; it then joins the new room and its value is re-published. An unknown
     * serial number gets a holder in mDeviceMap but is not added to the all-device or light lists
     * here.
     */
    public void changeDeviceRoom(TellevanDevice tellevanDevice, int roomId){
        MutableLiveData<TellevanDevice> deviceLiveData = mDeviceMap.get(tellevanDevice.getSn());
        if (deviceLiveData == null) {
            deviceLiveData = new MutableLiveData<>();
            mDeviceMap.put(tellevanDevice.getSn(), deviceLiveData);
        }

        removeDeviceFromRoomDataManager(tellevanDevice);

        tellevanDevice.setRoomId(roomId);

        addDeviceInfoToRoomDataManager(deviceLiveData, tellevanDevice);

        notifyDeviceObserver(deviceLiveData, tellevanDevice);

    }

    public MutableLiveData<TellevanDevice> getDeviceInfo(String sn) {
        return mDeviceMap.get(sn);
    }

    public TellevanDevice getDeviceInfoByMac(String deviceMac){
        return mDeviceMacMap.get(deviceMac);
    }


    /**
     * Room id 0 means all devices; a room with no manager since the last clear returns null.
     */
    public MutableLiveData<List<MutableLiveData<TellevanDevice>>> getRoomDeviceList(int roomId){
        if(roomId == 0){ //所有设备
            return mDeviceListLiveData;
        }
        RoomDeviceDataManager roomDeviceDataManager = mRoomDeviceManagerMap.get(roomId);
        if (roomDeviceDataManager != null) {
            return roomDeviceDataManager.getRoomDeviceListLiveData();
        }
        return null;
    }

    public LiveData<List<MutableLiveData<TellevanDevice>>> getAllDeviceList(){
        return mDeviceListLiveData;
    }


    public LiveData<List<RoomInfo>> getRoomList(){
        return mRoomList;
    }

    public MutableLiveData<List<RoomInfo>> getLightRoomList(){
        return mLightRoomList;
    }

    public LiveData<List<MutableLiveData<TellevanDevice>>> getGatewayList(){
        return gatewayDataManager.getGatewayListLiveData();
    }

    /**
     * Re-emits the current value so observers redraw state kept outside the device object, such as
     * DeviceStatusManager's power transitions; unknown serial numbers are ignored.
     */
    public void notifyDeviceStatusChange(String sn) {
        MutableLiveData<TellevanDevice> deviceLiveData = mDeviceMap.get(sn);
        if (deviceLiveData != null) {
            if (AppUtil.isMainThread()) {
                deviceLiveData.setValue(deviceLiveData.getValue());
            } else {
                deviceLiveData.postValue(deviceLiveData.getValue());
            }
        }

    }


    public MutableLiveData<List<MutableLiveData<TellevanDevice>>> getAllLightList(){
         return mLightListLiveData;
    }

    /**
     * Same lookup as getRoomDeviceList, using the room's light list.
     */
    public LiveData<List<MutableLiveData<TellevanDevice>>> getRoomLightList(int roomId){
        if(roomId == 0){ //所有设备
            return mLightListLiveData;
        }
        RoomDeviceDataManager roomDeviceDataManager = mRoomDeviceManagerMap.get(roomId);
        if (roomDeviceDataManager != null) {
            return roomDeviceDataManager.getRoomLightListLiveData();
        }
        return null;
    }

    /**
     * Scans the published all-device list rather than mDeviceLiveDataList, so it returns an empty
     * list until that LiveData has a value. Lights and panels whose gateway serial number equals
     * gatewaySn are both returned.
     */
    public List<TellevanDevice> getLightListInGateway(String gatewaySn){
        List<TellevanDevice> lightList = new ArrayList<>();
        if((lightList.size() != 0)) {
            lightList.clear();
        }

        List<MutableLiveData<TellevanDevice>> all =  getAllDeviceList().getValue();
        if (all == null) {
            return lightList;
        }
        for (MutableLiveData<TellevanDevice> sb : all){
            TellevanDevice tellevanDevice1 = sb.getValue();
            if (tellevanDevice1 instanceof LightDevice) {
                LightDevice lightDevice = (LightDevice) tellevanDevice1;
                if (lightDevice.getGatewaySn() != null && lightDevice.getGatewaySn().equals(gatewaySn)){
                    lightList.add(lightDevice);
                }
            }
            if (tellevanDevice1 instanceof PanelDevice) {
                PanelDevice panelDevice = (PanelDevice)tellevanDevice1;
                if (panelDevice.getGatewaySn().equals(gatewaySn)){
                    lightList.add(panelDevice);
                }
            }
        }

        return lightList;

    }

    /**
     * Returns true when no light in the published light list is online, which includes an empty or
     * unset list. Example: three lights with one online gives false, and three offline lights give
     * true.
     */
    public Boolean isAllLightOffline(){

        List<LightDevice> lightList = new ArrayList<>();
        if((lightList.size() != 0)) {
            lightList.clear();
        }

        MutableLiveData<List<MutableLiveData<TellevanDevice>>> list = getAllLightList();
        if (list != null && list.getValue() != null) {
            for (MutableLiveData<TellevanDevice> data : list.getValue()) {
                if (data != null) {
                    TellevanDevice tellevanDevice = data.getValue();
                    if(tellevanDevice != null && tellevanDevice instanceof LightDevice) {
                        if (tellevanDevice.isOnLine()) {
                            lightList.add((LightDevice) tellevanDevice);
                        }
                    }
                }
            }
        }
        if (lightList.size() != 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Collects WiFiLightDevice entries from the published light list into a new list, publishes it
     * on wifiLightDeviceLiveData and returns it; that LiveData is refreshed only when this is
     * called.
     */
    public List<WiFiLightDevice> getWiFiLight(){
        List<WiFiLightDevice> lightList = new ArrayList<>();
        if((lightList.size() != 0)) {
            lightList.clear();
        }

        MutableLiveData<List<MutableLiveData<TellevanDevice>>> list = getAllLightList();
        if (list != null && list.getValue() != null) {
            for (MutableLiveData<TellevanDevice> data : list.getValue()) {
                if (data != null) {
                    TellevanDevice tellevanDevice = data.getValue();
                    if(tellevanDevice != null && tellevanDevice instanceof WiFiLightDevice) {
                        lightList.add((WiFiLightDevice) tellevanDevice);
                    }
                }
            }
        }
        if (AppUtil.isMainThread()) {
            wifiLightDeviceLiveData.setValue(lightList);
        } else {
            wifiLightDeviceLiveData.postValue(lightList);
        }
        return lightList;
    }

    public MutableLiveData<List<WiFiLightDevice>> getWifiLightDeviceLiveData(){
        return wifiLightDeviceLiveData;
    }



    public Map<Integer, RoomInfo> getmLightRoomMap() {
        return mLightRoomMap;
    }

    /**
     * Handed out mutable and left untouched by clearAll, so its contents are managed by callers.
     */
    public List<LightDevice> getmResetPreviewDeviceList() {
        return mResetPreviewDeviceList;
    }


    public MutableLiveData<LinkedHashSet<String>> getCheckedDeviceSnSet() {
        return checkedDeviceSnMap;
    }


}
