/*
 * Holds one room's device and light lists as LiveData, built from per-device holders passed in by
 * DeviceDataManager. A holder joins when syncDeviceListLiveData sees a device whose room id
 * matches this room and whose serial number is not yet present. It leaves through
 * removeDeviceLiveData, matched by holder identity. DeviceDataManager reads the two emptiness
 * checks to decide when the room drops out of its room and light-room lists.
 */
package com.tellevan.stellarhome.device.lightcontrol;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tellevan.appframework.util.AppUtil;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.light.LightDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RoomDeviceDataManager {
    int roomId;
    MutableLiveData<List<MutableLiveData<TellevanDevice>>> roomDeviceListLiveData;
    MutableLiveData<List<MutableLiveData<TellevanDevice>>> roomLightListLiveData;

    List<MutableLiveData<TellevanDevice>> roomDeviceLiveDataList;
    Map<String, MutableLiveData<TellevanDevice>> roomDeviceMap;

    List<MutableLiveData<TellevanDevice>> roomLightLiveDataList;

    /**
     * Both lists are published right away, so a newly created room exposes empty, non-null lists
     * once the value is delivered.
     */
    public RoomDeviceDataManager(int roomId) {
        this.roomId = roomId;
        roomDeviceLiveDataList = new CopyOnWriteArrayList<>();
        roomDeviceMap = new ConcurrentHashMap<>();
        roomDeviceListLiveData = new MutableLiveData<>();
        notifyRoomDeviceListObserver();
        roomLightListLiveData = new MutableLiveData<>();
        roomLightLiveDataList = new CopyOnWriteArrayList<>();
        notifyRoomLightListObserver();
    }

    private void notifyRoomLightListObserver() {
        if (AppUtil.isMainThread()) {
            roomLightListLiveData.setValue(roomLightLiveDataList);
        } else {
            roomLightListLiveData.postValue(roomLightLiveDataList);
        }
    }

    private void notifyRoomDeviceListObserver() {
        if (AppUtil.isMainThread()) {
            roomDeviceListLiveData.setValue(roomDeviceLiveDataList);
        } else {
            roomDeviceListLiveData.postValue(roomDeviceLiveDataList);
        }
    }

    public void clearAllData() {
        roomDeviceMap.clear();
        roomDeviceLiveDataList.clear();
        notifyRoomDeviceListObserver();
    }

    public LiveData<List<MutableLiveData<TellevanDevice>>> getRoomLightListLiveData(){
        return roomLightListLiveData;
    }

    public MutableLiveData<List<MutableLiveData<TellevanDevice>>> getRoomDeviceListLiveData() {
        return roomDeviceListLiveData;
    }

    /**
     * A device with another room id is ignored, so this only works after the device's room id is
     * final. A serial number already present is not added again, which makes repeated syncs
     * no-ops. Lights also join the light list.
     */
    public void syncDeviceListLiveData(MutableLiveData<TellevanDevice> deviceInfo, TellevanDevice tellevanDevice) {
        String sn = tellevanDevice.getSn();
        MutableLiveData<TellevanDevice> deviceLiveData = roomDeviceMap.get(sn);
        if (roomId == tellevanDevice.getRoomId()) {
            //不在房间中，为新加房间的数据，加入房间列表中
            if (deviceLiveData == null) {
                roomDeviceMap.put(sn, deviceInfo);
                roomDeviceLiveDataList.add(deviceInfo);
                notifyRoomDeviceListObserver();

                if (tellevanDevice instanceof LightDevice) {
                    roomLightLiveDataList.add(deviceInfo);
                    notifyRoomLightListObserver();
                }
            }
        }
    }

    /**
     * Removes from both lists the exact holder stored for the serial number; an unknown serial
     * number changes nothing and notifies no one.
     */
    public void removeDeviceLiveData(String sn) {
        MutableLiveData<TellevanDevice> data = roomDeviceMap.remove(sn);
        if (data != null) {
            for (int i = 0; i < roomDeviceLiveDataList.size(); i++) {
                if (roomDeviceLiveDataList.get(i) == data) {
                    roomDeviceLiveDataList.remove(i);
                    notifyRoomDeviceListObserver();
                    break;
                }
            }

            for (int i = 0; i < roomLightLiveDataList.size(); i++) {
                if (roomLightLiveDataList.get(i) == data) {
                    roomLightLiveDataList.remove(i);
                    notifyRoomLightListObserver();
                    break;
                }
            }
        }
    }


    /**
     * DeviceDataManager drops the room from its room list once this returns true after a removal.
     */
    public boolean isDeviceListEmpty() {
        return roomDeviceLiveDataList.size() == 0;
    }

    public boolean isLightDeviceListEmpty() {
        return roomLightLiveDataList.size() == 0;
    }
}
