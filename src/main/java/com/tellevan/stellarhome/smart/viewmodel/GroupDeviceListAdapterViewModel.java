/*
 * Builds the device list for one room, sorted online-first, and hands it to the adapter.
 * DeviceController reports errors through mErrorMsgLiveData. setRoomId is the only entry point
 * that fills the adapter.
 */
package com.tellevan.stellarhome.smart.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.tellevan.appframework.mvvm.viewmodel.AdapterViewModel;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.device.lightcontrol.DeviceController;
import com.tellevan.stellarhome.util.OnlineFirstSorter;

import java.util.List;

public class GroupDeviceListAdapterViewModel extends AdapterViewModel<TellevanDevice> {
    protected MutableLiveData<String> mErrorMsgLiveData = new MutableLiveData<>();
    private DeviceController mDeviceController = new DeviceController<>(mErrorMsgLiveData);
    private MutableLiveData<String> targetDeviceSnLiveData = new MutableLiveData<>();

    public GroupDeviceListAdapterViewModel() {
        super();
        targetDeviceSnLiveData.setValue("");
    }


    /**
     * The adapter receives the whole sorted list, including any "ble" devices, provided at least
     * one device is not "ble". If the room has no devices, or every device is "ble", the adapter
     * data is left unchanged. The same liveData is set once for each non-"ble" device.
     */
    public void setRoomId(int roomId) {
        MutableLiveData<List<MutableLiveData<TellevanDevice>>> liveData = OnlineFirstSorter.sort(mDeviceController.getRoomLightDeviceLiveData(roomId));
        List<MutableLiveData<TellevanDevice>> mutableLiveDatas = liveData.getValue();
        for (MutableLiveData<TellevanDevice> mutableLiveData : mutableLiveDatas) {
            if (!mutableLiveData.getValue().getConnection().equals("ble")) {
                setAdapterLiveData(liveData);
            }
        }

    }
}
