package com.tellevan.stellarhome.device.setting;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tellevan.stellarhome.base.viewmodel.BaseDeviceDetailViewModel;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.http.response.EmptyNetResponse;
import com.tellevan.stellarhome.http.responsedata.SuccessData;
import com.socks.library.KLog;

/**
 * Device-detail view model for the settings page; it forwards rename and remove requests for its
 * current main device to mDeviceController.
 */
public class DeviceSettingViewModel extends BaseDeviceDetailViewModel<TellevanDevice> {
    private MutableLiveData<Boolean> removeFlagLiveData;

    @Override
    protected void onMainLiveDataValueChanged(TellevanDevice tellevanDevice) {

    }

    /**
     * Renames the current main device on the server. The outcome is only logged and nothing here
     * updates the main LiveData, so the caller shows the new name itself.
     */
    public void modifyDeviceName(String name) {
        TellevanDevice tellevanDevice = getMainData();
        mDeviceController.modifyDeviceName(tellevanDevice, name, new DataNetResponse<SuccessData>() {
            @Override
            public void errorResponse(int code, String message) {
                KLog.e(message);
            }

            @Override
            public void dataResponse(int code, SuccessData data) {
                KLog.d(data);
            }
        });
    }

    /**
     * Uses the current main device's serial and hands the caller's callback straight to the
     * controller, so both success and failure handling stay with the caller.
     */
    public void removeDevice(EmptyNetResponse emptyNetResponse) {
        TellevanDevice tellevanDevice = getMainData();
        mDeviceController.removeDevice(tellevanDevice.getSn(), emptyNetResponse);
    }

    public LiveData<Boolean> getRemoveFlagLiveData() {
        return removeFlagLiveData;
    }
}
