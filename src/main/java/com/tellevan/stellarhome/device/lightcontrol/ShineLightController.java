/*
 * Tracks which light devices are currently powered on and online, publishing them as one shared
 * LiveData set, and keeps a per-room record of the lights that have reported state. On
 * construction it observes the data manager's list of all light LiveData. Each time that list
 * changes, it detaches the observers it attached earlier, clears its state and attaches a fresh
 * LightObserver to each non-null device LiveData. Each device update adds the light to the set or
 * removes it, republishes the set, and files the light under its room id and under key 0.
 * syncLightRoomList separately builds the list of rooms holding a light that is not a
 * BLELightDevice, and every observer is bound to the owner's lifecycle.
 */
package com.tellevan.stellarhome.device.lightcontrol;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.tellevan.appframework.util.AppUtil;
import com.tellevan.stellarhome.ble.BLELightDevice;
import com.tellevan.stellarhome.data.RoomInfo;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.device.dialog.RoomLightControlDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class ShineLightController {

    LifecycleOwner owner;
    /**
     * Holds a single HashSet that is mutated in place and re-published, so every observer receives
     * the same set instance each time.
     */
    MutableLiveData<HashSet<LightDevice>> mShineLightSnLiveData;

    DeviceController deviceController;
    /**
     * Lights are only ever added to these sets; entries disappear only when the whole map is
     * cleared on a light list change.
     */
    HashMap<Integer , HashSet<LightDevice>>   roomShineLightDeviceMap; // key 0 collects the lights of all rooms
    DeviceDataManager dataManager;
    LiveData<List<RoomInfo>> roomListData;
    /**
     * Rebuilt by syncLightRoomList, which clears and returns this same list instance.
     */
    List<RoomInfo> theRoomListWithMeshLight;//含有Mesh灯的房间
    RoomLightControlDialog dialog;
    /**
     * Remembers which observer sits on which device LiveData, so the next list change can remove
     * exactly those observers.
     */
    HashMap<MutableLiveData<TellevanDevice>, LightObserver> lightObserverMap = new HashMap<>();
    /**
     * The set is seeded with an empty HashSet before observing starts, so the observers'
     * getValue() calls never see null. observerAllLight runs last because LiveData may deliver to
     * an active owner at once, and its callback needs every field ready.
     */
    public ShineLightController(LifecycleOwner lifecycleOwner) {
        owner = lifecycleOwner;
        mShineLightSnLiveData = new MutableLiveData<>();
        mShineLightSnLiveData.setValue(new HashSet<LightDevice>());
        roomShineLightDeviceMap = new HashMap();
        dataManager = DeviceDataManager.get();
        deviceController = new DeviceController(null);
        roomListData = deviceController.getRoomList();
        observerAllLight();
    }

    private void observerAllLight() {
        observerAllLightList(new Observer<List<MutableLiveData<TellevanDevice>>>() {
            @Override
            public void onChanged(List<MutableLiveData<TellevanDevice>> mutableLiveDataList) {
                // Stale observers must be detached first, or a light dropped from the list would
                // keep adding itself to the set.
                roomShineLightDeviceMap.clear();
                for (MutableLiveData<TellevanDevice> attached : lightObserverMap.keySet()) {
                    attached.removeObserver(lightObserverMap.get(attached));
                }
                lightObserverMap.clear();
                // With no lights left, the cleared set is published so count observers drop to 0.
                if (mutableLiveDataList == null || mutableLiveDataList.size() <= 0) {
                    // 灯被移除的情况
                    HashSet shineLightSet = mShineLightSnLiveData.getValue();
                    shineLightSet.clear();
                    mShineLightSnLiveData.setValue(shineLightSet);
                } else {
                    // The set is cleared here without publishing; it is refilled as each new
                    // LightObserver gets its device's current value from LiveData and republishes.
                    if(mShineLightSnLiveData.getValue().size() != 0){
                        mShineLightSnLiveData.getValue().clear();
                    }
                    // 重新变化的情况
                    for (MutableLiveData<TellevanDevice> liveData : mutableLiveDataList) {
                        if (null != liveData) {
                            LightObserver lightObserver = new LightObserver();
                            lightObserverMap.put(liveData, lightObserver);
                            liveData.observe(owner, lightObserver);
                        }
                    }
                }
            }
        });
    }

    /**
     * Example: a light in room 3 is added to the set under key 3, then every light in room 3's set
     * is copied into the set under key 0. A light whose room id is 0 lands straight in the key 0
     * set.
     */
    private void syncRoomShineLightDevice(LightDevice lightDevice, boolean isPowerOn) {
        int roomId = lightDevice.getRoomId();
        HashSet<LightDevice> deviceSet = roomShineLightDeviceMap.get(roomId);
        deviceSet = (deviceSet != null)? deviceSet : new HashSet<>();
        deviceSet.add(lightDevice);
        roomShineLightDeviceMap.put(roomId, deviceSet);
        HashSet<LightDevice> allSet = roomShineLightDeviceMap.get(0);
        allSet = (allSet != null)? allSet : new HashSet<>();
        for(LightDevice light : deviceSet){
            allSet.add(light);
        }
        roomShineLightDeviceMap.put(0, allSet);
    }


    /**
     * Each call adds another observer that maps every published set to its size; a null set is
     * skipped and never reported.
     */
    public void observerUnCloseCount(Observer<Integer> observer) {
        mShineLightSnLiveData.observe(owner, new Observer<HashSet<LightDevice>>() {
            @Override
            public void onChanged(HashSet<LightDevice> sets) {
                if (null != sets) {
                    observer.onChanged(sets.size());
                }
            }
        });
    }

    public void observerAllLightList(Observer<List<MutableLiveData<TellevanDevice>>> observer) {
        dataManager.getAllLightList().observe(owner, observer);
    }

    /**
     * Returns the live map itself, whose contents change as lights report and are wiped whenever
     * the light list changes.
     */
    public HashMap<Integer, HashSet<LightDevice>> getRoomShineLightSnSet() {
        return roomShineLightDeviceMap;
    }

    /**
     * Null when no light of that room has reported since the last list change.
     */
    public HashSet<LightDevice> getSingleRoomShineLightSnSet(int roomId) {
        return roomShineLightDeviceMap.get(roomId);
    }
    /**
     * Returns the set of lights that are on and online, not a number.
     */
    public HashSet<LightDevice> getShineLightCount() {
        return mShineLightSnLiveData.getValue();
    }


    /**
     * The result follows the HashSet's iteration order, and each entry is that serial number's
     * current device value cast to LightDevice.
     */
    public List<LightDevice> getLightBySn(HashSet<String> lightSnSet) {
        List<LightDevice> lightDeviceList = new ArrayList();
        for (String sn : lightSnSet) {
            LightDevice device = (LightDevice)dataManager.getDeviceInfo(sn).getValue();
            lightDeviceList.add(device);
        }
        return lightDeviceList;
    }


    /**
     * Relies on the room list LiveData already holding a value, because the room list is read
     * synchronously rather than observed.
     */
    public List<RoomInfo> syncLightRoomList(){
        if(null == theRoomListWithMeshLight){
            theRoomListWithMeshLight = new ArrayList<>();
        }
        if(!theRoomListWithMeshLight.isEmpty()){
            theRoomListWithMeshLight.clear();
        }
        List<RoomInfo> roomInfoList = roomListData.getValue();
        for(RoomInfo roomInfo : roomInfoList){
            List<MutableLiveData<TellevanDevice>> list = (List) deviceController.getDeviceInfoList(roomInfo.getId()).getValue();
            boolean flag = isTheRoomWithTheMeshLight(list);

            if(flag){
                theRoomListWithMeshLight.add(roomInfo);
            }
        }
        return theRoomListWithMeshLight;
    }

    /**
     * Returns true at the first device that is a LightDevice but not a BLELightDevice. A null or
     * empty list gives false, and a null device value fails instanceof and is skipped.
     */
    public boolean isTheRoomWithTheMeshLight(List<MutableLiveData<TellevanDevice>> roomLiveDataList) {
        if(null == roomLiveDataList){
            return false;
        }
        for(MutableLiveData<TellevanDevice> mutable : roomLiveDataList){
            TellevanDevice device = mutable.getValue();
            if(device instanceof LightDevice && !(device instanceof  BLELightDevice) ){
                return true;
            }
        }
        return false;
    }


    private class LightObserver implements Observer<TellevanDevice> {
        @Override
        public void onChanged(TellevanDevice device) {
            if (null != device) {
                LightDevice lightDevice = (LightDevice) device;
                boolean isPowerOn = lightDevice.isPowerOn();
                boolean isOnline = ((LightDevice) device).isOnLine();

                // A light that is off or offline is removed. An on, online light is added only if
                // no light with the same serial number is already present, so a new device object
                // for the same light does not create a second entry.
                if (!isPowerOn || !isOnline) {
                    mShineLightSnLiveData.getValue().remove(lightDevice);
                } else {
                    if(!lightSnIsContainedByShineLightSnLiveData(lightDevice)){
                        mShineLightSnLiveData.getValue().add(lightDevice);
                    }
                }
                // setValue may only be called on the main thread; postValue hands the set to the
                // main thread later.
                if (AppUtil.isMainThread()) {
                    mShineLightSnLiveData.setValue(mShineLightSnLiveData.getValue());
                } else {
                    mShineLightSnLiveData.postValue(mShineLightSnLiveData.getValue());
                }
                syncRoomShineLightDevice(lightDevice, isPowerOn);
            }
        }
    }

    public void setDialog(RoomLightControlDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Gathers the serial number of every light in the set, then tests membership by serial number
     * rather than by object equality.
     */
    public boolean lightSnIsContainedByShineLightSnLiveData(LightDevice lightDevice){
        HashSet<LightDevice> lightDeviceHashSet = mShineLightSnLiveData.getValue();
        HashSet<String> lightDeviceSnHashSet = new HashSet<>();
        for(LightDevice tmpDevice : lightDeviceHashSet){
            lightDeviceSnHashSet.add(tmpDevice.getSn());
        }
        if(lightDeviceSnHashSet.contains(lightDevice.getSn())){
            return true;
        }
        return false;
    }
}
