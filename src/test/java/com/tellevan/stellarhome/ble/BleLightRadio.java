package com.tellevan.stellarhome.ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import device.BleLight;

/**
 * The host's part for the BLE light stand-in (device.BleLight) under Robolectric: the phone's
 * Bluetooth adapter, the lamp's advertisement in every LE scan, and its GATT link through
 * Robolectric's Bluetooth shadows. A GATT connection to the lamp's address comes up (on the main
 * looper, as the stack would call back later), offers the lamp's service and characteristic,
 * carries each characteristic write to the lamp and its reply back as a notification.
 */
public final class BleLightRadio {

    private static final UUID CLIENT_CHARACTERISTIC_CONFIG =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final BleLight lamp;
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private final BluetoothDevice device;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BluetoothGatt> links = new ArrayList<>();

    /** Switches the phone's Bluetooth on and puts the lamp in its range. */
    public BleLightRadio(BleLight lamp) {
        this.lamp = lamp;
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(lamp.address());
        ShadowBluetoothLeScanner scanner = Shadow.extract(adapter.getBluetoothLeScanner());
        scanner.addScanResult(new ScanResult(device, ScanRecord.parseFromBytes(lamp.advertisement()),
                -50, SystemClock.elapsedRealtimeNanos()));
        shadowOf(device).setGattConnectionInterceptor(this::connect);
    }

    /** The phone's Bluetooth goes off: open links drop, and the system says so. */
    public void bluetoothOff() {
        shadowOf(adapter).setEnabled(false);
        for (BluetoothGatt gatt : links) {
            ShadowBluetoothGatt link = Shadow.extract(gatt);
            if (link.isConnected()) {
                link.notifyDisconnection(device.getAddress());
            }
        }
        broadcastState(BluetoothAdapter.STATE_OFF);
    }

    /** The phone's Bluetooth comes back on. */
    public void bluetoothOn() {
        shadowOf(adapter).setEnabled(true);
        broadcastState(BluetoothAdapter.STATE_ON);
    }

    private void broadcastState(int state) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
    }

    private void connect(BluetoothGatt gatt) {
        ShadowBluetoothGatt link = Shadow.extract(gatt);
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(BleLight.SERVICE_UUID),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(
                UUID.fromString(BleLight.CHARACTERISTIC_UUID),
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CHARACTERISTIC_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);
        link.addDiscoverableService(service);
        link.allowCharacteristicNotification(characteristic);
        link.setGattCallback(new Relay(link.getGattCallback(), link));
        links.add(gatt);
        main.post(() -> {
            if (adapter.isEnabled() && !link.isClosed()) {
                link.notifyConnection(device.getAddress());
            }
        });
    }

    /** Passes the stack's callbacks to the app and the written frames to the lamp. */
    private final class Relay extends BluetoothGattCallback {
        private final BluetoothGattCallback app;
        private final ShadowBluetoothGatt link;

        Relay(BluetoothGattCallback app, ShadowBluetoothGatt link) {
            this.app = app;
            this.link = link;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicWrite(gatt, characteristic, status);
            byte[] reply = lamp.write(characteristic.getValue());
            if (reply != null) {
                main.post(() -> {
                    if (link.isConnected()) {
                        app.onCharacteristicChanged(gatt, characteristic, reply);
                    }
                });
            }
        }
    }
}
