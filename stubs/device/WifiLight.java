/*
 * Stand-in for a Wi-Fi light (hardware that can't be had) in SoftAP mode: not set up yet, it
 * opens its own access point, SSID "Tellevan-" and the last four hex digits of its mac (ssid()),
 * and answers the local protocol (the frames of Frame) on UDP port PORT of its address:
 *
 *   device info (V2)    comType, software and hardware version, device type (its fwType), sn
 *   SSID and password   the Wi-Fi network to join
 *   server info         address and port of the cloud
 *   server token        the registration token
 *   registration start  it leaves its access point and joins that network (JOIN_MILLIS later);
 *                       if the network is in its reach with that password it registers with the
 *                       cloud (server.Adding.register with the token), else it opens its access
 *                       point again
 *
 * Requests carry the light's mac or 0 (any device); others are not for it. Each request is
 * answered to the sender's address and port with code 0, or 1 for a request it can't read.
 * close() switches it off. The set-up requests and the joining are LiteDevice's, as for BleGateway.
 */
package device;

import java.io.Closeable;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class WifiLight extends LiteDevice implements Closeable {

    public static final int PORT = 13434;
    static final long JOIN_MILLIS = 300;

    private final DatagramSocket socket;

    /**
     * Switches the light on at address (UDP port PORT). networks: the Wi-Fi networks in its
     * reach, SSID to password.
     */
    public WifiLight(String sn, long mac, int fwType, int hwVersion, int swVersion, InetAddress address,
                     Map<String, String> networks) throws IOException {
        super(sn, mac, String.format("%016x", mac), fwType, hwVersion, swVersion, networks, JOIN_MILLIS);
        socket = new DatagramSocket(new InetSocketAddress(address, PORT));
        Thread thread = new Thread(this::serve, "wifi-light-" + sn);
        thread.setDaemon(true);
        thread.start();
    }

    /** The SSID of its access point. */
    public String ssid() {
        return String.format("Tellevan-%04X", mac & 0xffff);
    }

    /** Its access point is open (it is not set up). */
    public synchronized boolean isAccessPoint() {
        return state == State.SETTING_UP;
    }

    public synchronized boolean isOnline() {
        return state == State.ONLINE;
    }

    @Override
    public void close() {
        socket.close();
    }

    private void serve() {
        byte[] buffer = new byte[2048];
        while (!socket.isClosed()) {
            try {
                DatagramPacket datagram = new DatagramPacket(buffer, buffer.length);
                socket.receive(datagram);
                List<Frame> frames = new Frame.Reader().feed(Arrays.copyOf(datagram.getData(), datagram.getLength()));
                for (Frame request : frames) {
                    Frame reply = answer(request);
                    if (reply != null) {
                        byte[] bytes = reply.encode();
                        socket.send(new DatagramPacket(bytes, bytes.length, datagram.getSocketAddress()));
                    }
                }
            } catch (IOException e) {
                if (!socket.isClosed()) {
                    System.out.println("[wifi-light " + sn + "] " + e);
                }
            }
        }
    }

    @Override
    Frame answerOwn(Frame request, List<String> strings) {
        if (request.type != Frame.DEVICE_INFO_V2) {
            return refused(request);
        }
        byte[] snBytes = sn.getBytes(StandardCharsets.US_ASCII);
        ByteBuffer data = ByteBuffer.allocate(6 + snBytes.length);
        data.put((byte) 1).put((byte) swVersion).put((byte) hwVersion).putShort((short) fwType)
                .put((byte) snBytes.length).put(snBytes);
        return done(request, data.array());
    }
}
