/*
 * Device detail view models get their main LiveData from a DeviceController, keyed by the device
 * serial number, and the controller reports errors into the inherited mErrorMsgLiveData.
 * initDeviceSn must be called before onCreateMainLiveData runs, or the controller is asked for a
 * null serial.
 */
package com.tellevan.stellarhome.base.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.device.lightcontrol.DeviceController;
import com.tellevan.stellarhome.util.operation.OperationViewModel;

public abstract class BaseDeviceDetailViewModel<T extends TellevanDevice> extends OperationViewModel<T> {

    protected DeviceController mDeviceController = new DeviceController<>(mErrorMsgLiveData);
    String mDeviceSn;

    @Override
    public MutableLiveData<T> onCreateMainLiveData() {
        return mDeviceController.getDeviceInfo(mDeviceSn);
    }

    public void initDeviceSn(String sn) {
        mDeviceSn = sn;
    }

    public String getDeviceSn() {
        return mDeviceSn;
    }
}
