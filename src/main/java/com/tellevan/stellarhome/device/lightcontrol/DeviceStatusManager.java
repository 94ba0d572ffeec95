/*
 * Tracks a transient power state per device serial number: idle, powering on or powering off.
 * After each change it makes DeviceDataManager re-emit that device's LiveData, so observers can
 * read the new state through the query methods.
 */
package com.tellevan.stellarhome.device.lightcontrol;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceStatusManager {
    private static DeviceStatusManager sSelf;

    /**
     * Serial number to a Status constant; entries stay until overwritten and are never removed.
     */
    private Map<String, Integer> mDeviceStatusMap;


    public static DeviceStatusManager get() {
        if (sSelf == null) {
            synchronized (DeviceStatusManager.class) {
                if (sSelf == null) {
                    sSelf = new DeviceStatusManager();
                }
            }
        }

        return sSelf;
    }

    private DeviceStatusManager() {
        mDeviceStatusMap = new ConcurrentHashMap<>();
    }

    public void powerOnLight(String deviceSn) {
        mDeviceStatusMap.put(deviceSn, Status.POWER_ONING);
        DeviceDataManager.get().notifyDeviceStatusChange(deviceSn);
    }

    public void powerOffLight(String deviceSn) {
        mDeviceStatusMap.put(deviceSn, Status.POWER_OFFING);
        DeviceDataManager.get().notifyDeviceStatusChange(deviceSn);
    }

    public void deviceIdle(String deviceSn) {
        mDeviceStatusMap.put(deviceSn, Status.IDLE);
        DeviceDataManager.get().notifyDeviceStatusChange(deviceSn);
    }

    /**
     * A serial number never set, or set to another status, reads as false.
     */
    public boolean isLightPowerOning(String deviceSn) {
        Integer iniStatus = mDeviceStatusMap.get(deviceSn);
        if (iniStatus == null) {
            return false;
        }
        return iniStatus == Status.POWER_ONING ? true : false;
    }

    public boolean isLightPowerOffing(String deviceSn) {
        Integer iniStatus = mDeviceStatusMap.get(deviceSn);
        if (iniStatus == null) {
            return false;
        }
        return iniStatus == Status.POWER_OFFING ? true : false;
    }

    public interface Status {
        int IDLE = 0;
        int POWER_ONING = 1;
        int POWER_OFFING = 2;
    }


}
