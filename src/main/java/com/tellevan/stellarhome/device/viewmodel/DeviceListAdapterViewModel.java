/*
 * Adapter view model that feeds the device list of one room. It owns a DeviceController that
 * shares its error-message live data, and setRoomId points the adapter at that room's device list.
 */
package com.tellevan.stellarhome.device.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.tellevan.appframework.mvvm.viewmodel.AdapterViewModel;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.device.lightcontrol.DeviceController;

public class DeviceListAdapterViewModel extends AdapterViewModel<TellevanDevice> {

    private DeviceController mDeviceController;
    protected MutableLiveData<String> mErrorMsgLiveData = new MutableLiveData<>();
    private int mRoomId;

    public DeviceListAdapterViewModel() {
        super();
        // The error live data is created at field initialisation, before this line, so the
        // controller gets the same instance that subclasses can observe.
        mDeviceController = new DeviceController(mErrorMsgLiveData);
    }

    /**
     * Each call replaces the adapter live data with the controller's list for the given room id.
     */
    public void setRoomId(int roomId) {
        mRoomId = roomId;
        setAdapterLiveData(mDeviceController.getDeviceInfoList(mRoomId));
    }

}
