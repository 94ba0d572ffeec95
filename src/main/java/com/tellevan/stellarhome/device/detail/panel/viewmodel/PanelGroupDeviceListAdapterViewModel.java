/*
 * Adapter view model that passes a room's light devices through OnlineFirstSorter and hands the
 * sorted LiveData to the list only when the room holds a device whose connection is not ble.
 */
package com.tellevan.stellarhome.device.detail.panel.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.tellevan.appframework.mvvm.viewmodel.AdapterViewModel;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.device.lightcontrol.DeviceController;
import com.tellevan.stellarhome.util.OnlineFirstSorter;

import java.util.List;

public class PanelGroupDeviceListAdapterViewModel extends AdapterViewModel<TellevanDevice> {

    private MutableLiveData<String> targetDeviceSnLiveData;

    protected MutableLiveData<String> mErrorMsgLiveData = new MutableLiveData<>();
    /**
     * The controller is given mErrorMsgLiveData, so the errors it reports appear on that LiveData.
     */
    private   DeviceController        mDeviceController = new DeviceController(mErrorMsgLiveData);

    public PanelGroupDeviceListAdapterViewModel() {
        targetDeviceSnLiveData = new MutableLiveData<>();
        targetDeviceSnLiveData.setValue("");
    }


    public void setRoomId(int roomId) {
        MutableLiveData sortedDeviceLiveData = OnlineFirstSorter.sort(mDeviceController.getRoomLightDeviceLiveData(roomId));
        //房间内有非 ble 灯时才显示列表
        for (MutableLiveData deviceLiveData : (List<MutableLiveData>) sortedDeviceLiveData.getValue()) {
            if (!((TellevanDevice) deviceLiveData.getValue()).getConnection().equals("ble")) {
                setAdapterLiveData(sortedDeviceLiveData);
            }
        }
    }

}
