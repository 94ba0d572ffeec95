/*
 * Turns each outgoing packet into bytes with the configuration's packet encoder and writes them
 * through the GATT callback handler, which waits for the write to be confirmed. A failure from
 * encoding or writing that is not already an IOException is rethrown wrapped in one.
 */
package lite.impl.bluetooth;

import java.io.IOException;

import lite.internal.core.AbstractPacketWriter;
import lite.internal.core.Packet;
import lite.internal.core.codec.IPacketEncoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BLEPacketWriter extends AbstractPacketWriter<BLEConnection> {

    private final static Logger logger = LoggerFactory.getLogger(BLEPacketWriter.class);

    private BluetoothGattCallbackHandler bleHandler;
    private final IPacketEncoder packetEncoder;

    /**
     * Creates a new packet writer with the specified connection.
     */
    BLEPacketWriter(BLEConnection connection, BluetoothGattCallbackHandler mGattHandler) {
        super(connection, "BLE-Packet-Writer");
        this.bleHandler = mGattHandler;
        packetEncoder = connection.getConfiguration().getPacketEncoder();
    }


    protected void doRealSendPacket(Packet packet) throws IOException {
        try {
            byte[]  data = packetEncoder.encode(packet);
            // With no handler the packet is logged as an error and dropped without an exception.
            if(bleHandler!=null){
                bleHandler.sendValues(data);
            }else{
                logger.error("bleHandler is null");
            }

        } catch (Exception e) {
            if (e instanceof IOException) {
                throw (IOException) e;
            } else {
                throw new IOException(e);
            }
        }


    }
}
