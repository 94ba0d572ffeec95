/*
 * A LightDevice reached over Bluetooth. It holds the platform BluetoothDevice, the signal strength
 * (RSSI) given when it is built and an integer alreadyVersion. Every constructor fixes the device
 * type to "light". Its name and status resource ids are 0, and it always reports itself offline.
 */
package com.tellevan.stellarhome.ble;

import android.bluetooth.BluetoothDevice;

import com.tellevan.stellarhome.data.light.LightDevice;

import org.json.JSONObject;

public class BLELightDevice extends LightDevice {

    private BluetoothDevice bluetoothDevice;
    private int RSSI;
    private int alreadyVersion;


    public BLELightDevice() {
        setDeviceType("light");
    }

    /**
     * Fields come from the LightDevice JSON constructor; the Bluetooth handle stays null and RSSI
     * stays 0.
     */
    public BLELightDevice(JSONObject jsonObject) {
        super(jsonObject);
        setDeviceType("light");

    }

    /**
     * Pairs the platform device with the RSSI reading it was found with.
     */
    public BLELightDevice(BluetoothDevice device, int rssi) {
        setDeviceType("light");
        bluetoothDevice = device;
        this.RSSI = rssi;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public int getRSSI() {
        return RSSI;
    }

    public void setRSSI(int RSSI) {
        this.RSSI = RSSI;
    }

    public void setAlreadyVersion(int alreadyVersion) {
        this.alreadyVersion = alreadyVersion;
    }

    public int getAlreadyVersion() {
        return alreadyVersion;
    }

    /**
     * 返回设备名称的资源 id
     */
    @Override
    public int getDisplayNameResId() {
        // 0 is Android's null resource id, so no name resource is supplied.
        return 0;
    }

    /**
     * 返回设备状态的资源 id
     */
    @Override
    public int getDiaplayStatusResId() {
        // As with the name, 0 means no status resource is supplied.
        return 0;
    }

    /**
     * 蓝牙灯始终视为不在线
     */
    @Override
    public boolean isOnLine() {
        return false;
    }

}
