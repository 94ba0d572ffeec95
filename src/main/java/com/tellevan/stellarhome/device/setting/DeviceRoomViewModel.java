/*
 * View model for room selection. Its main data is RoomManager's room list LiveData, and it holds
 * the device loaded by serial number. Moving a device writes the new room id onto that device
 * object, then passes the request to DeviceController.
 */
package com.tellevan.stellarhome.device.setting;

import androidx.lifecycle.MutableLiveData;

import com.tellevan.appframework.mvvm.viewmodel.BaseViewModel;
import com.tellevan.stellarhome.data.RoomInfo;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.device.lightcontrol.DeviceController;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.user.RoomManager;

import java.util.List;

public class DeviceRoomViewModel extends BaseViewModel<List<RoomInfo>> {

    DeviceController<TellevanDevice> deviceController;
    private TellevanDevice tellevanDevice;

    public DeviceRoomViewModel() {
        deviceController = new DeviceController(null);
    }

    @Override
    public MutableLiveData onCreateMainLiveData() {
        return RoomManager.get().getRoomInfoList();
    }

    /**
     * Must be called before getCurrDeviceRoom or modifyDeviceRoom, which both dereference
     * tellevanDevice.
     */
    public void setDeviceSn(String deviceSn) {
        // Takes a one-time snapshot of the device value, and later changes to that device's
        // LiveData are not tracked.
        tellevanDevice = deviceController.getDeviceInfo(deviceSn).getValue();
    }

    @Override
    protected void onMainLiveDataValueChanged(List<RoomInfo> roomInfo) {
    }

    public RoomInfo getCurrDeviceRoom() {
        RoomInfo roomInfo = RoomManager.get().getRoomInfo(tellevanDevice.getRoomId());
        return roomInfo;
    }

    public void modifyDeviceRoom(RoomInfo roomInfo, DataNetResponse<TellevanDevice> netResponse) {
        // The local room id changes before the request is sent, and a failed response does not
        // change it back here.
        tellevanDevice.setRoomId(roomInfo.getId());
        deviceController.modifyDeviceRoom(tellevanDevice, roomInfo, netResponse);
    }
}
