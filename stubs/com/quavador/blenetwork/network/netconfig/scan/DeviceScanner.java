/*
 * Stand-in for the BLE network-config library's DeviceScanner (vendor code, not published): a
 * BLE scan through android.bluetooth.le.BluetoothLeScanner that reports the devices seen so far.
 */
package com.quavador.blenetwork.network.netconfig.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;

import com.tellevan.stellarhome.base.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DeviceScanner {
    private final Context mContext;
    // Devices seen in the running scan, keyed by address.
    private final Map<String, ScanResult> mResults = new LinkedHashMap<>();
    private BluetoothLeScanner mScanner;
    private android.bluetooth.le.ScanCallback mLeCallback;

    public DeviceScanner(BaseActivity activity) {
        mContext = activity.getApplicationContext();
    }

    /**
     * Stops a running scan, then starts a new one. Each device found or updated makes the
     * callback receive the whole list again. Without a usable adapter the callback gets
     * onScanFailed(SCAN_FAILED_INTERNAL_ERROR).
     */
    public void startScan(final ScanCallback callback) {
        stopScan();
        BluetoothAdapter adapter = getAdapter();
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            callback.onScanFailed(android.bluetooth.le.ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
            return;
        }
        mResults.clear();
        mLeCallback = new android.bluetooth.le.ScanCallback() {
            @Override
            public void onScanResult(int callbackType, android.bluetooth.le.ScanResult result) {
                add(result);
                callback.onScanResults(new ArrayList<>(mResults.values()));
            }

            @Override
            public void onBatchScanResults(List<android.bluetooth.le.ScanResult> results) {
                for (android.bluetooth.le.ScanResult result : results) {
                    add(result);
                }
                callback.onScanResults(new ArrayList<>(mResults.values()));
            }

            @Override
            public void onScanFailed(int errorCode) {
                mScanner = null;
                mLeCallback = null;
                callback.onScanFailed(errorCode);
            }
        };
        mScanner = scanner;
        scanner.startScan(mLeCallback);
    }

    public void stopScan() {
        if (mScanner != null && mLeCallback != null) {
            BluetoothAdapter adapter = getAdapter();
            // A scan ends by itself when the adapter goes off; the framework refuses stopScan then.
            if (adapter != null && adapter.getState() == BluetoothAdapter.STATE_ON) {
                mScanner.stopScan(mLeCallback);
            }
        }
        mScanner = null;
        mLeCallback = null;
    }

    private void add(android.bluetooth.le.ScanResult result) {
        mResults.put(result.getDevice().getAddress(), new ScanResult(result.getDevice()));
    }

    private BluetoothAdapter getAdapter() {
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }
}
