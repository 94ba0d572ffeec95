package com.tellevan.stellarhome.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tellevan.stellarhome.device.detail.light.activity.LightDeviceDetailActivity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * The BLE client of the app: one shared instance (get()) that scans for the BLE lights and keeps at
 * most one GATT link to one of them.
 *
 * Threads: scan results and the scan timeout reach the OnDeviceSearchListener on the main thread;
 * the OnBleConnectListener gets the GATT events on the Bluetooth stack's binder threads and the
 * connect timeout on the main thread. The view models hand both over to their own Handler.
 */
public class BLEManager {

    private static final String TAG = "BLEManager";

    /**
     * Client Characteristic Configuration descriptor, written to switch notifications on.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static volatile BLEManager sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private BluetoothAdapter mBluetoothAdapter;

    // ---- discovery ----
    private volatile boolean mDiscovering;
    private BluetoothLeScanner mScanner;
    private OnDeviceSearchListener mSearchListener;
    /**
     * MAC (12 lower-case hex digits, no colons) of the one light looked for, or null to report
     * every light found.
     */
    private String mTargetMac;
    /**
     * Addresses already reported in the running discovery, so each light is reported once.
     */
    private final Set<String> mReportedAddresses = new HashSet<>();

    // ---- connection ----
    private BluetoothGatt mBluetoothGatt;
    private BluetoothDevice mConnectDevice;
    private BluetoothGattCharacteristic mCharacteristic;
    private OnBleConnectListener mConnectListener;
    private UUID mServiceUUID;
    private UUID mCharacteristicUUID;
    /**
     * The link came up (STATE_CONNECTED) and has not gone down since.
     */
    private boolean mConnected;
    /**
     * disConnectDevice was called for the current link.
     */
    private boolean mDisconnectRequested;

    private BLEManager() {
    }

    public static BLEManager get() {
        if (sInstance == null) {
            synchronized (BLEManager.class) {
                if (sInstance == null) {
                    sInstance = new BLEManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Takes the Bluetooth adapter from the system service of the given screen. Without this call
     * the default adapter is used.
     */
    public void initBle(LightDeviceDetailActivity activity) {
        BluetoothManager bluetoothManager =
                (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            mBluetoothAdapter = bluetoothManager.getAdapter();
        }
    }

    private BluetoothAdapter getAdapter() {
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        return mBluetoothAdapter;
    }

    // =========================== discovery ===========================

    /**
     * Starts a BLE scan that lasts timeoutMs. With an empty targetMac every light whose
     * advertisement carries the company and device type code (BLELightConstant.COMPANY and
     * DEVICETYPE) is reported once through onDeviceFound; when the time is up the scan stops and
     * onDiscoveryOutTime is called. With a targetMac (12 hex digits, any case, colons allowed) only
     * the device with that address is reported, and the scan stops as soon as it is found.
     * Nothing is started when Bluetooth is missing or switched off.
     */
    public void startDiscoveryDevice(OnDeviceSearchListener listener, int timeoutMs, String targetMac) {
        BluetoothAdapter adapter = getAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            Log.w(TAG, "startDiscoveryDevice: bluetooth is not available or not enabled");
            return;
        }
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) {
            Log.w(TAG, "startDiscoveryDevice: no LE scanner");
            return;
        }
        if (mDiscovering) {
            stopScan();
        }
        synchronized (this) {
            mSearchListener = listener;
            mTargetMac = (targetMac == null || targetMac.isEmpty()) ? null : normalizeMac(targetMac);
            mReportedAddresses.clear();
            mScanner = scanner;
            mDiscovering = true;
        }
        scanner.startScan(mScanCallback);
        mHandler.postDelayed(mDiscoveryTimeout, timeoutMs);
    }

    public boolean isDiscovery() {
        return mDiscovering;
    }

    /**
     * Stops the running scan; no further results or timeout are reported.
     */
    public void stopDiscoveryDevice() {
        stopScan();
    }

    /**
     * Stops a scan started for one device (a targetMac) and forgets that target.
     */
    public void stopDiscoverySpecificDevice() {
        stopScan();
        synchronized (this) {
            mTargetMac = null;
        }
    }

    private void stopScan() {
        mHandler.removeCallbacks(mDiscoveryTimeout);
        BluetoothLeScanner scanner;
        synchronized (this) {
            scanner = mScanner;
            mScanner = null;
            mDiscovering = false;
        }
        if (scanner != null) {
            BluetoothAdapter adapter = getAdapter();
            // Stopping with the adapter off throws, and the stack has dropped the scan anyway.
            if (adapter != null && adapter.isEnabled()) {
                scanner.stopScan(mScanCallback);
            }
        }
    }

    private final Runnable mDiscoveryTimeout = new Runnable() {
        @Override
        public void run() {
            OnDeviceSearchListener listener = mSearchListener;
            stopScan();
            if (listener != null) {
                listener.onDiscoveryOutTime();
            }
        }
    };

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            onDeviceScanned(result);
        }

        @Override
        public void onScanFailed(int errorCode) {
            Log.e(TAG, "scan failed: " + errorCode);
            OnDeviceSearchListener listener = mSearchListener;
            boolean wasDiscovering = mDiscovering;
            stopScan();
            // A scan that cannot run ends like one that found nothing.
            if (wasDiscovering && listener != null) {
                listener.onDiscoveryOutTime();
            }
        }
    };

    private void onDeviceScanned(ScanResult result) {
        if (!mDiscovering || result == null || result.getDevice() == null) {
            return;
        }
        BluetoothDevice device = result.getDevice();
        String mac = normalizeMac(device.getAddress());
        ScanRecord scanRecord = result.getScanRecord();
        OnDeviceSearchListener listener;
        boolean specific;
        synchronized (this) {
            if (mReportedAddresses.contains(mac)) {
                return;
            }
            specific = mTargetMac != null;
            if (specific) {
                if (!mTargetMac.equals(mac)) {
                    return;
                }
            } else if (!isBleLight(scanRecord)) {
                return;
            }
            mReportedAddresses.add(mac);
            listener = mSearchListener;
        }
        if (specific) {
            stopScan();
        }

        BLELightDevice bleLightDevice = new BLELightDevice(device, result.getRssi());
        bleLightDevice.setMac(mac);
        String name = scanRecord != null ? scanRecord.getDeviceName() : null;
        bleLightDevice.setName(name != null ? name : "");
        if (listener != null) {
            listener.onDeviceFound(bleLightDevice);
        }
    }

    /**
     * A light advertises the company code followed somewhere by its device type code.
     */
    private static boolean isBleLight(ScanRecord scanRecord) {
        if (scanRecord == null || scanRecord.getBytes() == null) {
            return false;
        }
        byte[] bytes = scanRecord.getBytes();
        String hex = ConverterBigEndianUtil.getHex(bytes, 0, bytes.length);
        return hex.contains(BLELightConstant.COMPANY) && hex.contains(BLELightConstant.DEVICETYPE);
    }

    /**
     * "AA:BB:CC:DD:EE:FF" and "aabbccddeeff" both become "aabbccddeeff".
     */
    private static String normalizeMac(String mac) {
        return mac.replace(":", "").toLowerCase();
    }

    // =========================== connection ===========================

    /**
     * Opens a GATT link to device. When the link is up its services are discovered, the
     * characteristic charUUID of service serviceUUID is looked up and its notifications are
     * switched on; then onServiceDiscoverySucceed is called and sendMessage can be used. If that
     * point is not reached within timeout ms the link is dropped and onConnectFailure reports a
     * timeout. A link that is still open is closed first, without callbacks.
     */
    public void connectBleDevice(Context context, BluetoothDevice device, long timeout,
                                 String serviceUUID, String charUUID, OnBleConnectListener listener) {
        if (device == null) {
            listener.onConnectFailure(null, null, "no device to connect", -1);
            return;
        }
        mHandler.removeCallbacks(mConnectTimeout);
        BluetoothGatt oldGatt;
        synchronized (this) {
            oldGatt = mBluetoothGatt;
            mBluetoothGatt = null;
            mCharacteristic = null;
        }
        if (oldGatt != null) {
            oldGatt.disconnect();
            oldGatt.close();
        }

        BluetoothGatt gatt;
        synchronized (this) {
            mConnectListener = listener;
            mConnectDevice = device;
            mServiceUUID = UUID.fromString(serviceUUID);
            mCharacteristicUUID = UUID.fromString(charUUID);
            mConnected = false;
            mDisconnectRequested = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                gatt = device.connectGatt(context, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
            } else {
                gatt = device.connectGatt(context, false, mGattCallback);
            }
            mBluetoothGatt = gatt;
        }
        if (gatt == null) {
            listener.onConnectFailure(null, device, "connectGatt failed", -1);
            return;
        }
        listener.onConnecting(gatt, device);
        mHandler.postDelayed(mConnectTimeout, timeout);
    }

    private final Runnable mConnectTimeout = new Runnable() {
        @Override
        public void run() {
            BluetoothGatt gatt;
            BluetoothDevice device;
            OnBleConnectListener listener;
            synchronized (BLEManager.this) {
                gatt = mBluetoothGatt;
                device = mConnectDevice;
                listener = mConnectListener;
                mBluetoothGatt = null;
                mCharacteristic = null;
                mConnected = false;
            }
            if (gatt == null) {
                return;
            }
            gatt.disconnect();
            gatt.close();
            if (listener != null) {
                listener.onConnectFailure(gatt, device, "connect timeout", -1);
            }
        }
    };

    /**
     * Writes the frame given as hex text (two digits per byte, any case, e.g. "a5000780015103b35a")
     * to the connected characteristic. The outcome arrives through onWriteSuccess or
     * onWriteFailure; without a usable link it is an immediate onWriteFailure.
     */
    public void sendMessage(String hex) {
        BluetoothGatt gatt;
        BluetoothGattCharacteristic characteristic;
        BluetoothDevice device;
        OnBleConnectListener listener;
        synchronized (this) {
            gatt = mBluetoothGatt;
            characteristic = mCharacteristic;
            device = mConnectDevice;
            listener = mConnectListener;
        }
        byte[] data = hexToBytes(hex);
        if (data == null) {
            if (listener != null) {
                listener.onWriteFailure(gatt, device, new byte[0], "not a hex frame: " + hex);
            }
            return;
        }
        if (gatt == null || characteristic == null) {
            Log.w(TAG, "sendMessage without a connected device: " + hex);
            if (listener != null) {
                listener.onWriteFailure(gatt, device, data, "no connected device");
            }
            return;
        }
        characteristic.setValue(data);
        if (!gatt.writeCharacteristic(characteristic) && listener != null) {
            listener.onWriteFailure(gatt, device, data, "write was not accepted");
        }
    }

    /**
     * Closes the current link. onDisConnecting is called at once and onDisConnectSuccess when the
     * link is down (right away if it never came up). Without a link nothing happens.
     */
    public void disConnectDevice() {
        mHandler.removeCallbacks(mConnectTimeout);
        BluetoothGatt gatt;
        BluetoothDevice device;
        OnBleConnectListener listener;
        boolean connected;
        synchronized (this) {
            gatt = mBluetoothGatt;
            device = mConnectDevice;
            listener = mConnectListener;
            connected = mConnected;
            mDisconnectRequested = true;
            mCharacteristic = null;
            if (!connected) {
                mBluetoothGatt = null;
            }
        }
        if (gatt == null) {
            return;
        }
        if (listener != null) {
            listener.onDisConnecting(gatt, device);
        }
        gatt.disconnect();
        if (!connected) {
            // No state change will arrive for a link that never came up.
            gatt.close();
            if (listener != null) {
                listener.onDisConnectSuccess(gatt, device, BluetoothGatt.GATT_SUCCESS);
            }
        }
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            OnBleConnectListener listener;
            BluetoothDevice device;
            boolean wasConnected;
            boolean requested;
            synchronized (BLEManager.this) {
                if (gatt != mBluetoothGatt) {
                    // A link that was replaced or timed out: only release it.
                    if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        gatt.close();
                    }
                    return;
                }
                listener = mConnectListener;
                device = mConnectDevice;
                wasConnected = mConnected;
                requested = mDisconnectRequested;
                if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                    mConnected = true;
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    mConnected = false;
                    mBluetoothGatt = null;
                    mCharacteristic = null;
                }
            }

            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                listener.onConnectSuccess(gatt, device, status);
                if (!gatt.discoverServices()) {
                    mHandler.removeCallbacks(mConnectTimeout);
                    listener.onServiceDiscoveryFailed(gatt, device, "service discovery could not start");
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                mHandler.removeCallbacks(mConnectTimeout);
                gatt.close();
                if (wasConnected || requested) {
                    listener.onDisConnectSuccess(gatt, device, status);
                } else {
                    listener.onConnectFailure(gatt, device, "connection failed, status " + status, status);
                }
            } else if (status != BluetoothGatt.GATT_SUCCESS) {
                // Connected with an error status: the link is not usable, so drop it; the
                // disconnect then reports the failure.
                gatt.disconnect();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            OnBleConnectListener listener;
            BluetoothDevice device;
            UUID serviceUUID;
            UUID characteristicUUID;
            synchronized (BLEManager.this) {
                if (gatt != mBluetoothGatt) {
                    return;
                }
                listener = mConnectListener;
                device = mConnectDevice;
                serviceUUID = mServiceUUID;
                characteristicUUID = mCharacteristicUUID;
            }
            mHandler.removeCallbacks(mConnectTimeout);
            if (status != BluetoothGatt.GATT_SUCCESS) {
                listener.onServiceDiscoveryFailed(gatt, device, "service discovery failed, status " + status);
                return;
            }
            BluetoothGattService service = gatt.getService(serviceUUID);
            if (service == null) {
                listener.onServiceDiscoveryFailed(gatt, device, "service not found: " + serviceUUID);
                return;
            }
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUUID);
            if (characteristic == null) {
                listener.onServiceDiscoveryFailed(gatt, device, "characteristic not found: " + characteristicUUID);
                return;
            }
            gatt.setCharacteristicNotification(characteristic, true);
            synchronized (BLEManager.this) {
                mCharacteristic = characteristic;
            }
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            boolean descriptorPending = false;
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                descriptorPending = gatt.writeDescriptor(descriptor);
            }
            if (descriptorPending) {
                // Ready is reported from onDescriptorWrite, once the descriptor write has completed.
                return;
            }
            listener.onServiceDiscoverySucceed(gatt, device, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            OnBleConnectListener listener;
            BluetoothDevice device;
            synchronized (BLEManager.this) {
                if (gatt != mBluetoothGatt || mCharacteristic == null
                        || !CLIENT_CHARACTERISTIC_CONFIG.equals(descriptor.getUuid())) {
                    return;
                }
                listener = mConnectListener;
                device = mConnectDevice;
            }
            if (listener != null) {
                listener.onServiceDiscoverySucceed(gatt, device, BluetoothGatt.GATT_SUCCESS);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            OnBleConnectListener listener = mConnectListener;
            if (listener == null) {
                return;
            }
            byte[] value = characteristic.getValue();
            if (status == BluetoothGatt.GATT_SUCCESS) {
                listener.onWriteSuccess(gatt, gatt.getDevice(), value);
            } else {
                listener.onWriteFailure(gatt, gatt.getDevice(), value, "write failed, status " + status);
            }
        }

        /**
         * Called up to API 32.
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onNotified(gatt, characteristic, characteristic.getValue());
        }

        /**
         * Called from API 33 on, instead of the method above.
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            onNotified(gatt, characteristic, value);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            OnBleConnectListener listener = mConnectListener;
            if (listener != null) {
                listener.onReadRssi(gatt, rssi, status);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            OnBleConnectListener listener = mConnectListener;
            if (listener == null) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                listener.onMTUSetSuccess(gatt.getDevice().getAddress(), mtu);
            } else {
                listener.onMTUSetFailure("MTU change failed, status " + status);
            }
        }
    };

    private void onNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        OnBleConnectListener listener = mConnectListener;
        if (listener == null) {
            return;
        }
        if (value == null || value.length == 0) {
            listener.onReceiveError("empty notification from " + characteristic.getUuid());
            return;
        }
        listener.onReceiveMessage(gatt, gatt.getDevice(), characteristic, value);
    }

    /**
     * "a5 00 07" or "a50007" gives {0xA5, 0x00, 0x07}; null for an odd count or a non-hex
     * character.
     */
    private static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return null;
        }
        String text = hex.replace(" ", "");
        if (text.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(text.charAt(2 * i), 16);
            int low = Character.digit(text.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
}
