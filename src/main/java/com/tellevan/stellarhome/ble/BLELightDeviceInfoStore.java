/*
 * Process-wide singleton holding LiveData for Bluetooth light state: the set of found devices,
 * single-device slots for the selected, accessed and scanned-for light, the pending operation
 * string, and holders for on/off, delay, lightness and colour temperature. Code elsewhere writes
 * to these holders and screens observe them through the getters, so every caller shares the same
 * instances. The constructor seeds each holder with an empty set, an empty map, an empty string or
 * null, so a new observer always receives an initial value.
 */
package com.tellevan.stellarhome.ble;

import androidx.lifecycle.MutableLiveData;

import com.tellevan.stellarhome.data.TellevanDevice;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class BLELightDeviceInfoStore {
    private static BLELightDeviceInfoStore sSelf;

    /**
     * Holds a HashSet, not a map. Duplicates are decided by TellevanDevice's equals and hashCode.
     */
    private MutableLiveData<HashSet<TellevanDevice>> bleLightMapLiveData;
    private MutableLiveData<BLELightDevice> bleLightDeviceLiveData;
    private MutableLiveData<BLELightDevice> accessSpecificBleDevice;

    /**
     * 扫描到指定的设备
     */
    private MutableLiveData<BLELightDevice> scanSpecificBleDevice;

    /**
     * 用于存储设备的操作
     * GET_INFO_FROM_DEVICE 获取设备默认信息
     * GET_SN_FROM_DEVICE   获取设备的序列号
     */
    private MutableLiveData<String> bleDeviceOperationLiveData;

    /**
     * 灯的开关状态
     */
    private MutableLiveData<String> bleLightOnOffStatusLiveData;

    /**
     * 灯的延时开关时间
     */
    private MutableLiveData<Map<String, String>> bleLightDelayOnOffResidue;

    /**
     * 灯的亮度
     */
    private MutableLiveData<Map<String, String>> bleLightnessLiveData;

    /**
     * 灯的色温
     */
    private MutableLiveData<String> bleLightCCTLiveData;

    /**
     * Builds the instance on first use. The second null check inside the lock stops two threads
     * that both saw null from each creating a store.
     */
    public static BLELightDeviceInfoStore get() {
        if (sSelf == null) {
            synchronized (BLELightDeviceInfoStore.class) {
                if (sSelf == null) {
                    sSelf = new BLELightDeviceInfoStore();
                }
            }
        }

        return sSelf;
    }

    /**
     * LiveData.setValue must run on the main thread, so the first get() has to be called there.
     */
    private BLELightDeviceInfoStore() {
        bleLightMapLiveData = new MutableLiveData<>();
        bleLightMapLiveData.setValue(new HashSet<TellevanDevice>());

        bleLightDeviceLiveData = new MutableLiveData<>();
        bleLightDeviceLiveData.setValue(null);

        accessSpecificBleDevice = new MutableLiveData<>();
        accessSpecificBleDevice.setValue(null);

        scanSpecificBleDevice = new MutableLiveData<>();
        scanSpecificBleDevice.setValue(null);

        bleDeviceOperationLiveData = new MutableLiveData<>();
        bleDeviceOperationLiveData.setValue("");

        bleLightOnOffStatusLiveData = new MutableLiveData<>();
        bleLightOnOffStatusLiveData.setValue("");

        bleLightDelayOnOffResidue = new MutableLiveData<>();
        bleLightDelayOnOffResidue.setValue(new HashMap<String, String>());

        bleLightnessLiveData = new MutableLiveData<>();
        bleLightnessLiveData.setValue(new HashMap<String, String>());

        bleLightCCTLiveData = new MutableLiveData<>();
        bleLightCCTLiveData.setValue("");
    }

    /**
     * The name says Set, but it returns the same holder that is stored in bleLightMapLiveData.
     */
    public MutableLiveData<HashSet<TellevanDevice>> getBleLightSetLiveData() {
        return bleLightMapLiveData;
    }

    public MutableLiveData<String> getBleDeviceOperationLiveData() {
        return bleDeviceOperationLiveData;
    }

    public MutableLiveData<BLELightDevice> getBleLightDeviceLiveData() {
        return bleLightDeviceLiveData;
    }

    public MutableLiveData<BLELightDevice> getAccessSpecificBleDevice() {
        return accessSpecificBleDevice;
    }

    public MutableLiveData<BLELightDevice> getScanSpecificBleDevice() {
        return scanSpecificBleDevice;
    }

    public MutableLiveData<String> getBleLightOnOffStatusLiveData() {
        return bleLightOnOffStatusLiveData;
    }

    public MutableLiveData<Map<String, String>> getBleLightDelayOnOffResidue() {
        return bleLightDelayOnOffResidue;
    }

    public MutableLiveData<Map<String, String>> getBleLightnessLiveData() {
        return bleLightnessLiveData;
    }

    public MutableLiveData<String> getBleLightCCTLiveData() {
        return bleLightCCTLiveData;
    }
}
