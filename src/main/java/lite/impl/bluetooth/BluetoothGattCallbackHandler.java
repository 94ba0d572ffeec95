/*
 * Receives the Android GATT callbacks for one BLE connection and drives its setup, writes and
 * reads. Setup runs as a chain: a connected state starts service discovery, and discovery looks up
 * the configured service, characteristic and descriptor and writes the notification-enable value.
 * A successful write of that descriptor completes the waiter BLEConnection blocks on, and any
 * failure along the chain sets an IOException on it instead. sendValues writes outgoing bytes and
 * waits on a second waiter, which onCharacteristicWrite completes. Incoming notifications pass
 * through the frame decoder, which calls back onFrameRecved to decode a packet and hand it to the
 * connection.
 */
package lite.impl.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import lite.internal.core.ConnectionParams;
import lite.internal.core.NbaException;
import lite.internal.core.Packet;
import lite.internal.core.PacketParserUtils;
import lite.internal.core.RecvFrameCallback;
import lite.internal.core.Utils;
import lite.internal.core.codec.IFrameDecoder;
import lite.internal.core.codec.IPacketDecoder;
import lite.internal.util.Waiter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BluetoothGattCallbackHandler extends BluetoothGattCallback implements RecvFrameCallback {

    private final static Logger logger = LoggerFactory.getLogger(BluetoothGattCallbackHandler.class);
    private final IFrameDecoder frameDecoder;
    private final IPacketDecoder<Packet> packetDecoder;
    private UUID mServiceUUID;
    private UUID mCharacteristicUUID;
    private UUID mDescriptorUUID;
    /**
     * These three are filled during service discovery; sendValues needs mCharacteristic set.
     */
    private BluetoothGattService mService;
    private BluetoothGattCharacteristic mCharacteristic;
    private BluetoothGattDescriptor mDescriptor;
    private BLEConnection mBLEConnection;
    /**
     * Set only when the state reaches connected; sendValues writes through it.
     */
    private BluetoothGatt mGatt;
    /**
     * gattWaiter comes from BLEConnection and signals setup; characterWriteWaiter is created here,
     * and one instance serves every write.
     */
    private Waiter<Boolean> gattWaiter, characterWriteWaiter = new Waiter<>(false);
    private final ConnectionParams connectionParams;


    public BluetoothGattCallbackHandler(BLEConnection bleConnection, Waiter<Boolean> gattWaiter) {
        mBLEConnection = bleConnection;
        BLEConnectionConfiguration configuration = bleConnection.getConfiguration();
        this.frameDecoder = configuration.getFrameDecoder();
        this.packetDecoder = configuration.getPacketDecoder();
        mServiceUUID = configuration.serviceUUID;
        mCharacteristicUUID = configuration.characteristicUUID;
        mDescriptorUUID = configuration.gattDescriptorUUID;
        this.gattWaiter = gattWaiter;
        // Registers this object so frames completed by the decoder come back through
        // onFrameRecved.
        frameDecoder.setRecvFrameCallback(this);
        connectionParams = mBLEConnection.getConnectionParams();
    }


    @Override
    public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {

        super.onPhyUpdate(gatt, txPhy, rxPhy, status);
    }

    @Override
    public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
        super.onPhyRead(gatt, txPhy, rxPhy, status);
    }


    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        super.onConnectionStateChange(gatt, status, newState);
        logger.debug("onConnectionStateChange status:{},newState:{}", status, newState);
        // Any state other than connected shuts the whole connection down through
        // BLEConnection.shutdown.
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            mGatt = gatt;
            // 成功连接到 GATT 服务器
            // 尝试发现服务
            gatt.discoverServices();
        } else {
            // 已从 GATT 服务器断开连接
            mBLEConnection.shutdown();
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // rest() is called on the frame decoder on each successful discovery, before
            // notifications are enabled.
            frameDecoder.rest();
            //成功发现服务
            mService = gatt.getService(mServiceUUID);
            // Each failed lookup ends setup with an IOException on gattWaiter and returns without
            // writing the descriptor.
            if (mService == null) {
                logger.warn("service {} not found", mServiceUUID);
                setExceptionWaiter(gattWaiter, "service not found");
                return;
            }
            mCharacteristic = mService.getCharacteristic(mCharacteristicUUID);
            if (mCharacteristic == null) {
                logger.warn("characteristic {} not found", mCharacteristicUUID);
                setExceptionWaiter(gattWaiter, "characteristic not found");
                return;
            }
            // This enables notifications on the local side only. The descriptor write below asks
            // the peripheral to send them, and its callback finishes setup.
            gatt.setCharacteristicNotification(mCharacteristic, true);
            mDescriptor = mCharacteristic.getDescriptor(mDescriptorUUID);
            if (mDescriptor == null) {
                logger.warn("descriptor {} not found", mDescriptorUUID);
                setExceptionWaiter(gattWaiter, "descriptor not found");
                return;
            }
            mDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(mDescriptor);
        } else {
            logger.debug("onServicesDiscovered fail:{}", status);
            setExceptionWaiter(gattWaiter, "onServicesDiscovered fail " + status);
        }
    }

    /**
     * Wraps the message in an IOException so whoever awaits the waiter sees the failure as an
     * IOException.
     */
    private void setExceptionWaiter(Waiter<Boolean> gattWaiter, String message) {
        gattWaiter.setExceptionAndAwake(new IOException(message));
    }


    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicRead(gatt, characteristic, status);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        logger.debug("onCharacteristicWrite characteristic:{} status:{}", characteristic.getUuid(), status);
        // Every write result, success or failure, completes the shared characterWriteWaiter that
        // sendValues awaits.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            characterWriteWaiter.setResultAndAwake(true);
        } else {
            setExceptionWaiter(characterWriteWaiter, "onCharacteristicWrite " + status);
        }
    }


    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        byte[] value = characteristic.getValue();
        UUID rspCharUuid = characteristic.getUuid();
        logger.debug("onCharacteristicChanged {}:\n{}", rspCharUuid, Utils.byte2hex(value, true));
        // Notifications from other characteristics are ignored. Decoding errors are printed and do
        // not escape the callback.
        if (mCharacteristicUUID.equals(rspCharUuid)) {
            try {
                frameDecoder.doDecodeFrame(value, Collections.<String, Object>emptyMap());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorRead(gatt, descriptor, status);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            logger.debug("descriptor {} onDescriptorWrite success", descriptor.getUuid());
            // Only the configured descriptor completes setup. A successful write of any other
            // descriptor is just logged, while a failed write of any descriptor fails setup.
            if (descriptor.getUuid().equals(mDescriptorUUID)) {
                gattWaiter.setResultAndAwake(true);
            }
        } else {
            logger.warn("descriptor {} onDescriptorWrite fail", descriptor.getUuid());
            setExceptionWaiter(gattWaiter, "onDescriptorWrite fail " + status);
        }
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
        super.onReliableWriteCompleted(gatt, status);

    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        super.onReadRemoteRssi(gatt, rssi, status);

    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        super.onMtuChanged(gatt, mtu, status);
    }

    /**
     * Writes the value to the characteristic and waits until onCharacteristicWrite reports the result.
     */
    public void sendValues(final byte[] value) throws NbaException {
        // Requires finished setup: mGatt is null before the connected state and mCharacteristic is
        // null before discovery.
        mCharacteristic.setValue(value);
        try {
            // The Runnable that starts the write is handed to await along with the write timeout
            // in milliseconds. A false return from writeCharacteristic becomes a RuntimeException
            // inside it, and any exception escaping await is wrapped in NbaException.
            characterWriteWaiter.await(connectionParams.writeTimeout, TimeUnit.MILLISECONDS, new Runnable() {
                @Override
                public void run() {
                    if (!mGatt.writeCharacteristic(mCharacteristic)) {
                        throw new RuntimeException("writeCharacteristic fail");
                    }
                }
            });
        } catch (Exception e) {
            throw new NbaException(e);
        }
    }

    @Override
    public void onFrameRecved(ByteBuffer buffer, Map<String, Object> params) {
        try {
            // The frame buffer's whole backing array goes to the packet decoder. A null packet is
            // skipped, and decode errors are printed and dropped.
            Packet packet = packetDecoder.decode(buffer.array(), params);
            if (packet != null) {
                logger.debug("<==" + PacketParserUtils.packetToString(packet));
                mBLEConnection.processPacket(packet);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
