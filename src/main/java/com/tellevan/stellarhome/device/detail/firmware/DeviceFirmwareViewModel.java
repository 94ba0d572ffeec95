/*
 * Backs the firmware screen for one device, identified by serial number. setDeviceSn must run
 * first: it builds the device and BLE light controllers and caches the BLE operation LiveData, and
 * every other method, including onCreateMainLiveData, dereferences those fields. Two upgrade
 * routes are exposed. BLE lights go through BleLightController with a version request and an
 * upgrade start that takes the current software version, and status strings arrive on the
 * operation LiveData. Mesh devices go through DeviceController, with a callback for the upgrade
 * content and an OnFirewareCallbackListener for the result.
 */
package com.tellevan.stellarhome.device.detail.firmware;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tellevan.appframework.mvvm.viewmodel.BaseViewModel;
import com.tellevan.stellarhome.ble.BLELightDevice;
import com.tellevan.stellarhome.ble.BleLightController;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.device.lightcontrol.DeviceController;

public class DeviceFirmwareViewModel extends BaseViewModel {
    DeviceController deviceController;
    BleLightController bleLightController;
    MutableLiveData<String> bleDeviceOperationLiveData;
    /**
     * Serial used for every device-info lookup; null until setDeviceSn runs.
     */
    String deviceSn;

    public void setDeviceSn(String sn) {
        this.deviceSn = sn;
        this.deviceController = new DeviceController<>(null);
        this.bleLightController = new BleLightController<>(this);
        // Cached so the getter hands out the controller's own LiveData instance; the getter
        // returns null before setDeviceSn.
        this.bleDeviceOperationLiveData = this.bleLightController.getBleDeviceOperationLiveData();
    }

    @Override
    public LiveData onCreateMainLiveData() {
        return this.deviceController.getDeviceInfo(deviceSn);
    }

    @Override
    protected void onMainLiveDataValueChanged(Object data) {
    }

    public MutableLiveData<TellevanDevice> getDevicInfo() {
        return this.deviceController.getDeviceInfo(deviceSn);
    }
    public void startBleLightUpgrade(TellevanDevice device) {
        // Expects a BLELightDevice. Any other TellevanDevice throws ClassCastException here.
        BLELightDevice bleLightDevice = (BLELightDevice) device;
        // The software version is narrowed to int before it reaches the controller.
        this.bleLightController.startBleLightUpgrade((int)bleLightDevice.getSwVersion());
    }

    public MutableLiveData<String> getBleDeviceOperationLiveData() {
        return bleDeviceOperationLiveData;
    }

    public void requestBleDeviceVersionUpgrade(TellevanDevice device) {
        this.bleLightController.requestBleDeviceVersionUpgrade(device.getFwType(), device.getHwVersion());
    }

    public void requestMeshDeviceUpgradeContent(TellevanDevice device, DeviceFirmwareActivity.NotifyViewRefreshCallback callback) {
        this.deviceController.requestMeshDeviceUpgradeContent(device.getFwType(), device.getHwVersion(), callback);
    }

    public void exeMeshDeviceUpgrade(TellevanDevice device, OnFirewareCallbackListener onFirewareCallbackListener) {
        this.deviceController.exeMeshDeviceUpgrade(device, onFirewareCallbackListener);
    }
}
