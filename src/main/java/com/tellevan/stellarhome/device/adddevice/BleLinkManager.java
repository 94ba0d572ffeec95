/*
 * Provides a blocking byte-stream link over one BLE GATT characteristic and exposes it as a
 * process-wide singleton. connect() opens a GATT connection and then waits on mLock. The GATT
 * callbacks move the setup along: service discovery and notification enablement are each posted to
 * the main-looper Handler 500 ms later, and an MTU request is made in between. The link is
 * reported up when the descriptor write succeeds, and failure is reported through mIsConnectFail.
 * write() sends the payload in segments and waits for each write confirmation before sending the
 * next, while read() waits until notifications have put enough bytes into the ring buffer. The
 * caller threads and callback threads share the state flags under mLock, and each notifyAll on it
 * wakes the caller that is waiting.
 */
package com.tellevan.stellarhome.device.adddevice;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.quavador.blenetwork.network.netconfig.link.LinkManager;
import com.quavador.blenetwork.network.netconfig.link.ble.ReceiveRingBuffer;
import com.google.common.primitives.Ints;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

import okio.ByteString;

public class BleLinkManager implements LinkManager {
    private static final String LOG_TAG = BleLinkManager.class.getSimpleName();

    // Unique instance
    private static BleLinkManager sInstance;

    /**
     * Looked up on the connected GATT once services are discovered. If it is absent, the
     * connection attempt fails.
     */
    public static final String SERVICE_UUID = "00001111-0000-1000-8000-00805f9b34fb";
    /**
     * The single characteristic used both for outgoing writes and for incoming notifications.
     */
    private static final String CHRC_UUID = "00002222-0000-1000-8000-00805f9b34fb";
    /**
     * The descriptor that receives ENABLE_NOTIFICATION_VALUE. Its write callback is the last step
     * of connect().
     */
    private static final String CLIENT_CHRC_CFG_UUID = "00002902-0000-1000-8000-00805f9b34fb";

    private Context mContext;
    private BluetoothGatt mBluetoothGatt;
    private BluetoothGattCharacteristic mCharacteristic;
    private ReceiveRingBuffer mReceivedBuffer;
    /**
     * Set true only when the descriptor write succeeds. It is cleared on disconnect, on GATT error
     * or when "FIN" arrives, and write() and read() refuse to work while it is false.
     */
    private boolean mIsConnected = false;
    /**
     * Set by notifyConnectFail() and cleared only by connect(), which returns false as soon as it
     * sees it set.
     */
    private boolean mIsConnectFail = false;
    /**
     * Together with mIsWritingSuccess, forms the per-segment handshake between write() and
     * onCharacteristicWrite.
     */
    private boolean mIsWritingFinished = false;
    private boolean mIsWritingSuccess = false;
    private final Object mLock = new Object();

    /**
     * Serves both as the MTU requested after discovery and as the chunk size in write(). For
     * example, a 450-byte payload goes out as 200, 200 and 50 bytes.
     */
    private int maxSendSegmentSize = 200;

    private Handler mHandler;
    /**
     * read() posts this before each wait, and any incoming notification removes it. If 5 s pass
     * with no data, disconnect() is called so that the disconnection callback can clear
     * mIsConnected and end the wait.
     */
    private Runnable mReadTimeoutCallback = new Runnable() {
        @Override
        public void run() {
            Log.e(LOG_TAG, "Force reset connection by read timeout.");
            disconnect();
        }
    };

    /**
     * Posted 500 ms after a successful connection-state change. It arms the 5 s connect timeout so
     * that a discovery that never completes still ends connect().
     */
    private Runnable mDiscoverServiceRunnable = new Runnable() {
        @Override
        public void run() {
            if (mBluetoothGatt == null) {
                notifyConnectFail();
            } else {
                Log.i(LOG_TAG, "Connected to remote device and begin to discoverServices.");
                boolean discoverServices = mBluetoothGatt.discoverServices();
                if (!discoverServices) {
                    notifyConnectFail();
                }
                setTimeoutChecker();
            }
        }
    };

    /**
     * Cancelled by onServicesDiscovered and onDescriptorWrite. If the stage in progress gets no
     * callback within 5 s, the waiting connect() returns false.
     */
    private Runnable mConnectTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            notifyConnectFail();
        }
    };

    /**
     * Posted 500 ms after discovery. It finds the service, enables notifications and rearms the
     * connect timeout for the descriptor write.
     */
    private Runnable mEnableNotificationRunnable = new Runnable() {
        @Override
        public void run() {
            if (mBluetoothGatt == null) {
                notifyConnectFail();
            } else {
                BluetoothGattService service = mBluetoothGatt.getService(UUID.fromString(SERVICE_UUID));
                if (service == null) {
                    Log.e(LOG_TAG, "No service found");
                    notifyConnectFail();
                } else {
                    boolean characteristic = getCharacteristic(mBluetoothGatt, service);
                    if (!characteristic) {
                        notifyConnectFail();
                    }
                    setTimeoutChecker();
                }
            }
        }
    };

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.d(LOG_TAG, "onConnectionStateChange " + " status: " + status + " newState: " + newState);
            // Any state other than disconnected that arrives with success starts the discovery
            // chain.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    Log.i(LOG_TAG, "Disconnected from remote device.");
                    // The GATT is closed here on a clean disconnect, because disconnect() only
                    // requests it. notifyLinkConnected(false) then empties the buffer and wakes
                    // any waiting read() or write().
                    refreshServices(gatt);
                    gatt.close();
                    notifyLinkConnected(false);
                } else {
                    mHandler.postDelayed(mDiscoverServiceRunnable, 500);
                }
            } else { // errror occur
                // Only these two error statuses refresh the GATT; every error closes it.
                if(status == 0x3E || status == 0x85){
                    refreshServices(gatt);
                }
                gatt.close();
                // Pending setup steps are dropped so that none of them runs against the closed
                // GATT. Both flags are then raised so that a waiting connect(), read() or write()
                // all wake.
                mHandler.removeCallbacks(mConnectTimeoutRunnable);
                mHandler.removeCallbacks(mDiscoverServiceRunnable);
                mHandler.removeCallbacks(mEnableNotificationRunnable);
                notifyLinkConnected(false);
                notifyConnectFail();
            }
        }

        @Override
        // New services discovered
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // onMtuChanged only logs, so the write segment size stays at 200 whatever MTU is
            // granted.
            gatt.requestMtu(maxSendSegmentSize);

            Log.i(LOG_TAG, "requestMtu:" + maxSendSegmentSize);
            mHandler.removeCallbacks(mConnectTimeoutRunnable);
            mHandler.postDelayed(mEnableNotificationRunnable, 500);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor,
                                      int status) {
            Log.d(LOG_TAG, "onDescriptorWrite: " + status);
            // A successful descriptor write is what finally sets mIsConnected and releases
            // connect().
            mHandler.removeCallbacks(mConnectTimeoutRunnable);
            if (status != BluetoothGatt.GATT_SUCCESS) {
                Log.e(LOG_TAG, "Failed to write descriptor(" +
                        descriptor.getUuid() + "), status: " + status);
                notifyConnectFail();
            } else {
                notifyLinkConnected(true);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            boolean isSuc = status == BluetoothGatt.GATT_SUCCESS;
            if(!isSuc) {
                Log.e(LOG_TAG, "onCharacteristicWrite, status: " + status);
            }
            // Wakes write(), which is waiting for this segment. If the link is already down,
            // notifyWriteCompleted ignores the result.
            notifyWriteCompleted(isSuc);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            byte[] data = characteristic.getValue();
            // Short packets such as "FIN" carry no length header
            if (data.length >= 4) {
                ByteString value = ByteString.of(data, 4, data.length - 4);
                // Reads the first four bytes as a big-endian length for logging only. For example,
                // 00 00 00 05 gives 5.
                int length =  Ints.fromBytes(data[0], data[1], data[2], data[3]);
                Log.i(LOG_TAG, "<===RECV:"
                        + ", value: " + value.hex()
                        + " length: " + length
                        + "(" + data.length + ")"
                        +"\n toString:" + value.utf8());
            }

            // The whole packet, header included, goes to the ring buffer, so read() callers
            // receive the header bytes too.
            processAndNotifyPackageReceived(data);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            Log.d(LOG_TAG, "mtu:"+mtu+",status:"+status);
        }
    };

    /**
     * The Handler is bound to the main looper, so every posted runnable and timeout runs on the
     * main thread. The receive buffer is created with 1024.
     */
    private BleLinkManager(Context context) {
        this.mContext = context;
        this.mReceivedBuffer = new ReceiveRingBuffer(1024);
        this.mHandler = new Handler(context.getMainLooper());
    }

    /**
     * Only the first caller's context is kept. Later calls return the same instance and ignore
     * their argument.
     */
    public static synchronized BleLinkManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BleLinkManager(context);
        }
        return sInstance;
    }

    /**
     * Holds mLock for the whole attempt. mLock.wait() releases it so that callbacks can set the
     * flags and notify. Returns false for a null or non-BluetoothDevice argument, a null GATT, or
     * a reported failure. Interrupts are logged and the wait continues.
     */
    @Override
    public boolean connect(Object param) {
        synchronized (mLock) {
            if (param == null || !(param instanceof BluetoothDevice)) {
                return false;
            }
            Log.i(LOG_TAG, "Do connect device " + param);
            // Any earlier GATT is torn down first so that only one connection feeds
            // mGattCallback's state.
            if (mBluetoothGatt != null) {
                mBluetoothGatt.disconnect();
                mBluetoothGatt.close();
                mBluetoothGatt = null;
            }

            mHandler.removeCallbacks(mConnectTimeoutRunnable);
            BluetoothDevice device = (BluetoothDevice)param;
            // From API 23 the overload that forces the LE transport is used. Older versions
            // refresh the service cache right after connecting instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
            } else {
                mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);
                refreshServices(mBluetoothGatt);
            }

            if(mBluetoothGatt == null){
                Log.e(LOG_TAG, "mBluetoothGatt is null, return");
                return false;
            }
            // Resetting here cannot race the callbacks, because they need mLock to change these
            // flags and this thread holds it until wait().
            mIsConnected = false;
            mIsConnectFail = false;

            while (!mIsConnected) {
                try {
                    mLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (mIsConnectFail) {
                    return false;
                }
            }

            return true;
        }
    }

    @Override
    public void disconnect() {
        synchronized (mLock) {
            Log.i(LOG_TAG, "Do disconnect.");
            if (mBluetoothGatt == null) {
                Log.e(LOG_TAG, "mBluetoothGatt == null");
                return;
            }
            mBluetoothGatt.disconnect();
            mBluetoothGatt = null;
        }
    }

    /**
     * A true result only means the write was queued. The outcome arrives in onCharacteristicWrite.
     * Callers hold mLock.
     */
    private boolean writeCharacteristic(byte[] bytes) {
        if (this.mBluetoothGatt == null) {
            Log.e(LOG_TAG, "BluetoothGatt is null");
            return false;
        }

        if (this.mCharacteristic == null) {
            Log.e(LOG_TAG, "Characteristic " + CHRC_UUID + " not found");
            return false;
        }

        boolean isSuccess = this.mCharacteristic.setValue(bytes);
        if (!isSuccess) {
            Log.e(LOG_TAG, "Error occurred when setting data to characteristic.");
            return false;
        }

        return this.mBluetoothGatt.writeCharacteristic(this.mCharacteristic);
    }

    /**
     * Sends segments one at a time, each after the previous one is confirmed. An empty array gives
     * zero segments, so the method returns false without writing.
     */
    @Override
    public boolean write(byte[] data) {
        ByteString value = ByteString.of(data);
        Log.d(LOG_TAG, "===>SEND:" + value.hex() +"\ntoString:"+value.utf8() + "\nlength:" + data.length);
        synchronized (mLock) {
            if (!mIsConnected) {
                return false;
            }

            if (mCharacteristic == null) {
                Log.e(LOG_TAG, "No characteristic found on remote device");
                return false;
            }

            boolean writeResult = false;
            // Determine how many segments should we divide the payload into.
            int payloadSize = data.length;
            // This is a ceiling division. For example, 450 bytes give 2 + 1 = 3 segments, and 400
            // bytes give exactly 2.
            int segmentCount = (payloadSize / maxSendSegmentSize) +
                    (payloadSize % maxSendSegmentSize == 0 ? 0 : 1);
            for (int i = 0, offset = 0; i < segmentCount; i++) {
                int bytesRemained = payloadSize - offset;
                // the last segment may require smaller buffer.
                int bytesToWrite = i == segmentCount - 1 && bytesRemained != 0
                        ? bytesRemained : maxSendSegmentSize;

                // For 450 bytes the last segment starts at offset 400 and copies the remaining 50
                // bytes.
                byte[] thisValue = Arrays.copyOfRange(data, offset, offset + bytesToWrite);
                Log.i(LOG_TAG, " thisOffset " + offset + " thisSize " + bytesToWrite
                        + " this value: " + toHexString(thisValue)
                );
                // Cleared before the write is issued so that the completion of an earlier segment
                // cannot end this wait.
                mIsWritingFinished = false;
                if (!writeCharacteristic(thisValue)) {
                    Log.e(LOG_TAG, "failed to write");
                    return false;
                }

                // Block the write action to wait onCharacteristicWrite is complete
                while (!mIsWritingFinished && mIsConnected) {
                    try {
                        mLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // The wait also ends if the link drops. In that case mIsWritingSuccess is still
                // false, so the write fails. Resetting it keeps one segment's success from being
                // reused for the next.
                writeResult = mIsWritingSuccess;
                mIsWritingSuccess = false;
                if(!writeResult) {
                    Log.e(LOG_TAG, "on write error");
                    return false;
                }
                offset += bytesToWrite;
            } // end of segment for loop

            return writeResult;
        }
    }

    @Override
    public boolean read(byte[] buffer) {
        synchronized (mLock) {
            if (!mIsConnected) {
                return false;
            }

            int requiredSize = buffer.length;
            Log.d(LOG_TAG, "To read size: " + requiredSize);
            while (mReceivedBuffer.size() < requiredSize) {
                // Rearmed on every pass, because each notification removes it before waking this
                // loop.
                mHandler.postDelayed(mReadTimeoutCallback, 5000);
                try {
                    mLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (!mIsConnected) {
                    Log.e(LOG_TAG, "Failed to read because connection disconnected");
                    return false;
                }
            }

            // The count is only logged. The method returns true once enough bytes were buffered.
            int size = mReceivedBuffer.get(buffer, requiredSize);
            Log.i(LOG_TAG, "Read actually size: " + size);

            return true;
        }
    }

    private void notifyWriteCompleted(boolean isSuccess) {
        synchronized (mLock) {
            if (!mIsConnected) {
                Log.w(LOG_TAG, "Ble isn't connected, ignore the written signal.");
                return;
            }

            mIsWritingFinished = true;
            mIsWritingSuccess = isSuccess;
            mLock.notifyAll();
        }
    }

    /**
     * Compares the whole packet, decoded with the platform default charset, against "FIN".
     */
    private boolean remoteRequestDisconnect(byte[] value) {
        return new String(value).equals("FIN");
    }

    /**
     * Any packet cancels the read timeout. "FIN" marks the link down without closing the GATT, and
     * every other packet is buffered before read() is woken.
     */
    private void processAndNotifyPackageReceived(byte[] value) {
        synchronized (mLock) {
            mHandler.removeCallbacks(mReadTimeoutCallback);

            if (remoteRequestDisconnect(value)) {
                notifyLinkConnectedNoLock(false);
            } else {
                mReceivedBuffer.put(value);
                mLock.notifyAll();
            }
        }
    }

    private void notifyLinkConnected(boolean isConnected) {
        synchronized (mLock) {
            notifyLinkConnectedNoLock(isConnected);
        }
    }

    /**
     * The caller must already hold mLock. It acts only on an actual change, and going down empties
     * the buffer so that stale bytes never reach the next connection.
     */
    private void notifyLinkConnectedNoLock(boolean isConnected) {
        if (mIsConnected != isConnected) {
            if (!isConnected) {
                mReceivedBuffer.clear();
            }
            mIsConnected = isConnected;
            mLock.notifyAll();
        }
    }

    /**
     * Wakes connect() but leaves mIsConnected unchanged, so a waiting read() or write() is not
     * released by this call.
     */
    private void notifyConnectFail() {
        synchronized (mLock) {
            mIsConnectFail = true;
            mLock.notifyAll();
        }
    }

    /**
     * Finds the characteristic, enables local notifications and writes the notification value to
     * its descriptor. The descriptor write is confirmed later in onDescriptorWrite.
     */
    private boolean getCharacteristic(BluetoothGatt gatt, BluetoothGattService service) {
        mCharacteristic = service.getCharacteristic(UUID.fromString(CHRC_UUID));
        if (mCharacteristic == null) {
            Log.e(LOG_TAG, "Characteristic " + CHRC_UUID + " not found");
            return false;
        }

        boolean isSuccess = gatt.setCharacteristicNotification(mCharacteristic, true);
        if (!isSuccess) {
            Log.e(LOG_TAG, "Setting notification for " + CHRC_UUID + " failed");
            return false;
        }

        BluetoothGattDescriptor clientChrcCfg = this.mCharacteristic.getDescriptor(UUID.fromString(CLIENT_CHRC_CFG_UUID));
        if (clientChrcCfg == null) {
            Log.e(LOG_TAG, "Descriptor " + CLIENT_CHRC_CFG_UUID + " not found");
            return false;
        }

        clientChrcCfg.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        isSuccess = mBluetoothGatt.writeDescriptor(clientChrcCfg);
        if (!isSuccess) {
            Log.e(LOG_TAG, "Failed to enable notification to descriptor(2902)");
            notifyConnectFail();
        }

        Log.d(LOG_TAG, "Wait for 2902 enable notification complete...");
        return true;
    }

    /**
     * Each call posts a fresh 5 s timeout, which later stages cancel through removeCallbacks.
     */
    private void setTimeoutChecker() {
        mHandler.postDelayed(mConnectTimeoutRunnable, 5000);
    }

    /**
     * Renders two uppercase hex digits per byte with a space after every fourth byte. For example,
     * 0A FF 01 02 03 gives "0AFF0102 03". Null or empty input returns null.
     */
    private static String toHexString(byte[] src) {
        if (src == null || src.length < 1) {
            Log.e(LOG_TAG, "this bytes must not be null or empty");
            return null;
        }

        // Deal with each byte
        int size = src.length;
        final StringBuilder sb = new StringBuilder();
        for(int i = 0; i < size; i++)
        {
            if ((src[i] & 0xFF) < 16) sb.append("0");

            sb.append(Integer.toHexString(src[i] & 0xFF));
            if (i % 4 == 3) {
                sb.append(" ");
            }
        }

        return sb.toString().toUpperCase(Locale.ENGLISH);
    }

    /**
     * Looks up a public no-argument method named "refresh" by reflection and returns its Boolean
     * result. If the method is absent, or any exception is thrown, it returns false.
     */
    public boolean refreshServices(BluetoothGatt gatt) {
        if(gatt == null) return false;
        try {
            Method refresh = gatt.getClass().getMethod("refresh");
            if(refresh != null) {
                return (Boolean) refresh.invoke(gatt);
            }
        } catch (Exception e) {
            Log.e("refreshServices()", "An exception occured while refreshing device");
        }
        return false;
    }
}
