package com.tellevan.stellarhome.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Events of one GATT connection made by BLEManager.connectBleDevice. Most callbacks come from the
 * Bluetooth stack's binder threads, and the connect timeout comes from the main thread, so an
 * implementation that touches views or LiveData has to hand the event over itself (as
 * BleLightController does through its Handler).
 */
public interface OnBleConnectListener {

    /**
     * connectGatt has been called and the link is being set up.
     */
    void onConnecting(BluetoothGatt gatt, BluetoothDevice device);

    /**
     * The link could not be set up (error status, timeout, or lost while connecting).
     */
    void onConnectFailure(BluetoothGatt gatt, BluetoothDevice device, String reason, int status);

    /**
     * The link is up; service discovery starts right after.
     */
    void onConnectSuccess(BluetoothGatt gatt, BluetoothDevice device, int status);

    /**
     * The wanted service and characteristic were found and notifications are switched on. Only
     * from now on can messages be sent.
     */
    void onServiceDiscoverySucceed(BluetoothGatt gatt, BluetoothDevice device, int status);

    void onServiceDiscoveryFailed(BluetoothGatt gatt, BluetoothDevice device, String reason);

    /**
     * The link is closed, after disConnectDevice or because the device went away.
     */
    void onDisConnectSuccess(BluetoothGatt gatt, BluetoothDevice device, int status);

    /**
     * disConnectDevice has asked the stack to close the link.
     */
    void onDisConnecting(BluetoothGatt gatt, BluetoothDevice device);

    void onReadRssi(BluetoothGatt gatt, int rssi, int status);

    void onMTUSetFailure(String error);

    void onMTUSetSuccess(String address, int mtu);

    /**
     * command holds the bytes that were written.
     */
    void onWriteSuccess(BluetoothGatt gatt, BluetoothDevice device, byte[] command);

    void onWriteFailure(BluetoothGatt gatt, BluetoothDevice device, byte[] command, String error);

    /**
     * A notification (or read result) from the characteristic; message holds its bytes.
     */
    void onReceiveMessage(BluetoothGatt gatt, BluetoothDevice device,
                          BluetoothGattCharacteristic characteristic, byte[] message);

    void onReceiveError(String error);
}
