/*
 * Manages one BLE link to the configured device. connectInternal opens a GATT client with a
 * BluetoothGattCallbackHandler and blocks until that handler reports notifications enabled or the
 * connect timeout passes. It then starts a BLEPacketWriter, which carries all outgoing packets.
 * The handler also calls shutdown when the GATT link drops. shutdown stops the writer before
 * disconnecting and closing the GATT client, and a connect attempt that does not finish is torn
 * down the same way.
 */
package lite.impl.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Build;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import lite.internal.core.Connection;
import lite.internal.core.ConnectionConfiguration;
import lite.internal.core.ConnectionTimeoutExcetion;
import lite.internal.core.NotConnectedException;
import lite.internal.core.Packet;
import lite.internal.util.Waiter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BLEConnection extends Connection {

    private final static Logger logger = LoggerFactory.getLogger(BLEConnection.class);

    private int bufferSize = 128;

    /**
     * Volatile because the handler's GATT callbacks can call shutdown while isSocketClosed is read
     * elsewhere.
     */
    private volatile boolean socketClosed = false;
    private BluetoothGattCallbackHandler mGattHandler;

    private BluetoothGatt bluetoothGatt;

    private BLEPacketWriter packetWriter;

    /**
     * Becomes true only as the last step of initConnection; the finally block there reads false as
     * a failed attempt.
     */
    private boolean connected = false;

    public BLEConnection(BLEConnectionConfiguration configuration) {
        super(configuration);

    }

    /**
     * Shuts the link down before the closed-on-error listeners are told; synchronized so
     * concurrent reports run one at a time.
     */
    synchronized void notifyConnectionError(Exception e) {
        shutdown();
        callConnectionClosedOnErrorListener(e);
    }

    @Override
    protected void connectInternal() throws IOException {
        String name = getClass().getSimpleName();
        logger.debug("--{} connecting---", name);
        BLEConnectionConfiguration config = getConfiguration();
        connectUsingConfiguration(config);
        logger.debug("--{} connected---", name);
    }

    private void connectUsingConfiguration(ConnectionConfiguration config) throws IOException {
        socketClosed = false;
        initConnection();
    }


    @Override
    public BLEConnectionConfiguration getConfiguration() {
        return (BLEConnectionConfiguration) config;
    }

    /**
     * Initializes the connection by connecting to the GATT server of the configured device and
     * waiting until the notification descriptor has been written.
     *
     * @throws IOException if an error occurs or the connect timeout expires while trying to establish the connection.
     */
    private void initConnection() throws IOException {
        try {
            BLEConnectionConfiguration bleConfig = getConfiguration();
            Context context = bleConfig.getContext();
            final BluetoothDevice bluetoothDevice = bleConfig.bluetoothDevice;

            Waiter<Boolean> connectWaiter = new Waiter<>(false);
            // The handler is kept in mGattHandler because the writer made below must send through
            // the same instance that holds the discovered characteristic.
            bluetoothGatt = createBluetoothGatt(context, bluetoothDevice, mGattHandler = new BluetoothGattCallbackHandler(this, connectWaiter));
            // The timeout is read in milliseconds; false means the handler reported neither
            // success nor failure in time.
            boolean awaitSuccess = connectWaiter.await(getConnectionParams().connectTimeout, TimeUnit.MILLISECONDS);
            if (!awaitSuccess) {
                throw new ConnectionTimeoutExcetion("connect ble timeout");
            }
            packetWriter = new BLEPacketWriter(this, mGattHandler);
            packetWriter.startup();
            connected = true;

        } catch (ExecutionException e) {
            // An IOException cause is rethrown unchanged and any other cause is wrapped, so this
            // path only throws IOException.
            final Throwable cause = e.getCause();
            if (cause == null) {
                throw new IOException(e);
            }
            if (cause instanceof IOException) {
                throw (IOException) cause;
            }
            throw new IOException(cause);
        } finally {
            // Runs on the timeout, on the failures rethrown above and on unchecked exceptions
            // alike, so the GATT client is not left open.
            if(!connected){
                shutdown();
            }
        }
    }

    private BluetoothGatt createBluetoothGatt(Context context, BluetoothDevice bluetoothDevice, BluetoothGattCallbackHandler mGattHandler) {
        BluetoothGatt mBluetoothGatt;
        // From API 23 the LE transport is requested explicitly; autoConnect is false in both
        // branches, so a direct connection is attempted.
        if (Build.VERSION.SDK_INT >= 23) {
            mBluetoothGatt = bluetoothDevice.connectGatt(context, false, mGattHandler, BluetoothDevice.TRANSPORT_LE);
        } else {
            mBluetoothGatt = bluetoothDevice.connectGatt(context, false, mGattHandler);
        }
        return mBluetoothGatt;
    }


    /**
     * Returns the configured buffer size in bytes.
     *
     * @return the buffer size in bytes.
     */
    public int getBufferSize() {
        return bufferSize;
    }

    /**
     * Sets the buffer size in bytes.
     */
    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public boolean isConnected() {
        return connected;
    }


    /**
     * Requires a completed connect; packetWriter is assigned only in initConnection.
     */
    protected void sendPacketInternal(Packet packet) throws NotConnectedException {
          packetWriter.sendPacket(packet);
    }

    public boolean isSocketClosed() {
        return socketClosed;
    }

    @Override
    protected void shutdown() {
        logger.debug("---{} shutdown---", this.getClass().getSimpleName());
        // Null when shutdown runs from initConnection's finally block before the writer was
        // created.
        if (packetWriter != null) {
            packetWriter.shutdown();
        }

        socketClosed = true;
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
        }
        connected = false;
    }

}
