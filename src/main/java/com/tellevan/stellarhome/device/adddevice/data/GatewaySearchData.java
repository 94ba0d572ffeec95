/*
 * Wraps one Bluetooth device found while searching for gateways. getDeviceAddress returns the
 * hardware address that Android's BluetoothDevice reports, and the wrapped device itself is
 * available through getBluetoothDevice.
 */
package com.tellevan.stellarhome.device.adddevice.data;

import android.bluetooth.BluetoothDevice;

public class GatewaySearchData {

    private BluetoothDevice bluetoothDevice;

    public GatewaySearchData(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public String getDeviceAddress() {
        return bluetoothDevice.getAddress();
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }
}
