/*
 * Opening a connection first takes the optional multicast lock, then builds and configures the
 * socket, clears the frame decoder, and starts the writer and a daemon reader thread. Only after
 * all of that does it mark the connection up; a failure at any step runs shutdown to undo what was
 * already done. The reader copies each datagram, tags it with the sender's address and feeds it to
 * the frame decoder, which calls back onFrameRecved to decode a packet and pass it to
 * processPacket. Sends go through UDPPacketWriter, whose doRealSendPacket turns each packet into
 * one datagram. shutdown clears the flag, stops the writer, closes the socket to end the reader
 * and releases the lock.
 */
package lite.impl.udp;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import lite.api.DatagramSocketFactory;
import lite.impl.codec.PacketDecoder;
import lite.internal.core.AbstractPacketWriter;
import lite.internal.core.Connection;
import lite.internal.core.NotConnectedException;
import lite.internal.core.Packet;
import lite.internal.core.PacketParserUtils;
import lite.internal.core.RecvFrameCallback;
import lite.internal.core.codec.IFrameDecoder;
import lite.internal.core.codec.IPacketDecoder;
import lite.internal.core.codec.IPacketEncoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Talks to devices over UDP. Each packet goes as one datagram to its address (or, without one, to
 * the configured dpIpaddress, else to 255.255.255.255) on the configured dpPort. A reader thread
 * decodes every datagram received on the socket, whoever sent it.
 */
public class UDPConnection extends Connection implements RecvFrameCallback {

    private static final Logger logger = LoggerFactory.getLogger(UDPConnection.class);
    /**
     * A datagram longer than this is cut to its first 2048 bytes by receive.
     */
    private static final int RECEIVE_BUFFER_SIZE = 2048;
    private static final String BROADCAST = "255.255.255.255";

    private final DatagramSocketFactory datagramSocketFactory;
    private final IFrameDecoder frameDecoder;
    private final IPacketDecoder<Packet> packetDecoder;

    /**
     * Read by the reader and writer threads. shutdown sets it to null before closing, so the
     * reader can tell a deliberate close from a failure.
     */
    private volatile DatagramSocket socket;
    /**
     * Set only as the last step of connectInternal and cleared first in shutdown, so
     * sendPacketInternal refuses packets while the link is half built or half torn down.
     */
    private volatile boolean connected = false;
    private UDPPacketWriter packetWriter;
    private Thread readerThread;
    private WifiManager.MulticastLock multicastLock;

    /**
     * A null factory means a plain DatagramSocket (bound to dpPort when the configuration is a
     * server).
     */
    public UDPConnection(UDPConnectionConfiguration configuration, DatagramSocketFactory datagramSocketFactory) {
        super(configuration);
        this.datagramSocketFactory = datagramSocketFactory;
        this.frameDecoder = configuration.getFrameDecoder();
        this.packetDecoder = configuration.getPacketDecoder();
        // Every frame the decoder finds comes back to onFrameRecved, on the reader thread that fed
        // the bytes in.
        frameDecoder.setRecvFrameCallback(this);
    }

    @Override
    public UDPConnectionConfiguration getConfiguration() {
        return (UDPConnectionConfiguration) config;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    protected void connectInternal() throws IOException {
        UDPConnectionConfiguration configuration = getConfiguration();
        try {
            // The lock is taken only when enabled and a Context is given; it is held until
            // shutdown.
            if (configuration.isEnableMulticastLock() && configuration.getContext() != null) {
                WifiManager wifiManager = (WifiManager) configuration.getContext().getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                multicastLock = wifiManager.createMulticastLock(getClass().getSimpleName());
                multicastLock.acquire();
            }
            final DatagramSocket datagramSocket;
            if (datagramSocketFactory != null) {
                datagramSocket = datagramSocketFactory.getDatagramSocket();
            } else if (configuration.isServer()) {
                datagramSocket = new DatagramSocket(configuration.getDpPort());
            } else {
                datagramSocket = new DatagramSocket();
            }
            // Needed so that packets with no address and no dpIpaddress can go to 255.255.255.255.
            datagramSocket.setBroadcast(true);
            socket = datagramSocket;
            // Drops bytes left over from an earlier connection.
            frameDecoder.rest();

            packetWriter = new UDPPacketWriter(this);
            packetWriter.startup();
            // The thread is given its own socket, not the field, so after a reconnect an old
            // reader still holds its old socket and the check in readPackets tells them apart.
            readerThread = new Thread() {
                @Override
                public void run() {
                    readPackets(datagramSocket);
                }
            };
            readerThread.setName("UDP-Packet-Reader");
            readerThread.setDaemon(true);
            readerThread.start();
            // If anything above threw, connected is still false here, and the finally block runs
            // shutdown to close the socket, stop the writer and release the lock. An IOException
            // from the DatagramSocket constructor passes through unchanged.
            connected = true;
        } catch (RuntimeException e) {
            // e.g. a socket factory that failed to create or bind its socket
            throw new IOException(e);
        } finally {
            if (!connected) {
                shutdown();
            }
        }
    }

    private void readPackets(DatagramSocket datagramSocket) {
        byte[] buffer = new byte[RECEIVE_BUFFER_SIZE];
        while (!datagramSocket.isClosed()) {
            DatagramPacket datagram = new DatagramPacket(buffer, buffer.length);
            try {
                datagramSocket.receive(datagram);
            } catch (IOException e) {
                // A closed or replaced socket means shutdown already ran, so the thread just
                // exits; any other receive error shuts down and tells the listeners.
                if (datagramSocket.isClosed() || socket != datagramSocket) {
                    return;
                }
                shutdown();
                callConnectionClosedOnErrorListener(e);
                return;
            }
            // The buffer is reused by the next receive, so the bytes are copied out first; a
            // 40-byte datagram gives a 40-byte array.
            byte[] data = Arrays.copyOfRange(datagram.getData(), datagram.getOffset(), datagram.getOffset() + datagram.getLength());
            Map<String, Object> params = new HashMap<String, Object>();
            // Goes with every frame from this datagram, so a decoded reply can carry the address
            // it came from.
            params.put(PacketDecoder.PARAM_ADDRESS, datagram.getAddress().getHostAddress());
            try {
                // A datagram holds whole frames, so nothing is carried over from another sender.
                synchronized (frameDecoder) {
                    frameDecoder.rest();
                    frameDecoder.doDecodeFrame(data, params);
                }
            } catch (Exception e) {
                // A datagram that fails to decode is logged and skipped; the loop keeps reading.
                logger.error("decode datagram fail", e);
            }
        }
    }

    @Override
    public void onFrameRecved(ByteBuffer frameData, Map<String, Object> headers) {
        try {
            // A null result is ignored. Exceptions from decoding or from processPacket drop only
            // this frame.
            Packet packet = packetDecoder.decode(frameData.array(), headers);
            if (packet != null) {
                logger.debug("<==" + PacketParserUtils.packetToString(packet));
                processPacket(packet);
            }
        } catch (Exception e) {
            logger.warn("drop frame", e);
        }
    }

    @Override
    protected void sendPacketInternal(Packet packet) throws NotConnectedException {
        // Read once into a local, so a shutdown that nulls the field between the check and the
        // call cannot cause a NullPointerException.
        UDPPacketWriter writer = packetWriter;
        if (writer == null || !connected) {
            throw new NotConnectedException("not connected");
        }
        writer.sendPacket(packet);
    }

    /**
     * The destination comes from the packet's address first (a name or literal, resolved by
     * getByName), then the configured dpIpaddress bytes, then broadcast. An empty address counts
     * as none.
     */
    InetAddress destinationOf(Packet packet) throws IOException {
        String address = packet.getAddress();
        if (address != null && !address.isEmpty()) {
            return InetAddress.getByName(address);
        }
        byte[] dpIpaddress = getConfiguration().getDpIpaddress();
        if (dpIpaddress != null) {
            return InetAddress.getByAddress(dpIpaddress);
        }
        return InetAddress.getByName(BROADCAST);
    }

    DatagramSocket getSocket() {
        return socket;
    }

    /**
     * Synchronized so a reader failure and a disconnect cannot interleave; each step checks for
     * null, so repeated calls do nothing more.
     */
    @Override
    protected synchronized void shutdown() {
        logger.debug("---{} shutdown---", getClass().getSimpleName());
        connected = false;
        if (packetWriter != null) {
            packetWriter.shutdown();
            packetWriter = null;
        }
        // The field is cleared before close, so the reader, woken by the close, finds a different
        // socket and exits quietly.
        DatagramSocket datagramSocket = socket;
        socket = null;
        if (datagramSocket != null) {
            datagramSocket.close();
        }
        if (multicastLock != null) {
            // The lock is released only while it is held.
            if (multicastLock.isHeld()) {
                multicastLock.release();
            }
            multicastLock = null;
        }
    }

    static class UDPPacketWriter extends AbstractPacketWriter<UDPConnection> {
        private final IPacketEncoder packetEncoder;

        UDPPacketWriter(UDPConnection connection) {
            super(connection, "UDP-Packet-Writer");
            packetEncoder = connection.getConfiguration().getPacketEncoder();
        }

        @Override
        protected void doRealSendPacket(Packet packet) throws IOException {
            // The socket is read at send time, so a packet still pending after shutdown fails with
            // an IOException instead of reaching a closed socket.
            DatagramSocket datagramSocket = connection.getSocket();
            if (datagramSocket == null) {
                throw new IOException("socket closed");
            }
            byte[] data = packetEncoder.encode(packet);
            InetAddress destination = connection.destinationOf(packet);
            logger.debug("==>" + destination.getHostAddress() + " " + PacketParserUtils.packetToString(packet));
            // The port is always dpPort, whatever the destination.
            datagramSocket.send(new DatagramPacket(data, data.length, destination, connection.getConfiguration().getDpPort()));
        }
    }
}
