/*
 * Stand-in for the BLE network-config library's ScanResult (vendor code, not published): one
 * device found by DeviceScanner.
 */
package com.quavador.blenetwork.network.netconfig.scan;

import android.bluetooth.BluetoothDevice;

public class ScanResult {
    private final BluetoothDevice mDevice;

    public ScanResult(BluetoothDevice device) {
        mDevice = device;
    }

    public BluetoothDevice getBluetoothDevice() {
        return mDevice;
    }

    @Override
    public String toString() {
        return "ScanResult{device=" + mDevice + "}";
    }
}
