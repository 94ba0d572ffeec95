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
 * close() switches it off.
 */
package device;

import com.google.gson.JsonObject;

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

import server.Adding;

public class WifiLight implements Closeable {

    public static final int PORT = 13434;
    static final long JOIN_MILLIS = 300;

    private final String sn;
    private final long mac;
    private final int fwType;
    private final int hwVersion;
    private final int swVersion;
    private final Map<String, String> networks;
    private final DatagramSocket socket;

    private String ssid;
    private String password;
    private String serverAddress;
    private String token;
    private boolean accessPoint = true;
    private boolean online;

    /**
     * Switches the light on at address (UDP port PORT). networks: the Wi-Fi networks in its
     * reach, SSID to password.
     */
    public WifiLight(String sn, long mac, int fwType, int hwVersion, int swVersion, InetAddress address,
                     Map<String, String> networks) throws IOException {
        this.sn = sn;
        this.mac = mac;
        this.fwType = fwType;
        this.hwVersion = hwVersion;
        this.swVersion = swVersion;
        this.networks = networks;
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
        return accessPoint;
    }

    public synchronized boolean isOnline() {
        return online;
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

    private synchronized Frame answer(Frame request) {
        if (!accessPoint || (request.mac != 0 && request.mac != mac)) {
            return null;
        }
        List<String> strings = Frame.strings(request.data);
        switch (request.type) {
            case Frame.DEVICE_INFO_V2: {
                byte[] snBytes = sn.getBytes(StandardCharsets.US_ASCII);
                ByteBuffer data = ByteBuffer.allocate(6 + snBytes.length);
                data.put((byte) 1).put((byte) swVersion).put((byte) hwVersion).putShort((short) fwType)
                        .put((byte) snBytes.length).put(snBytes);
                return request.reply(Frame.DONE, mac, data.array());
            }
            case Frame.SET_SSID:
                if (strings.size() != 2 || strings.get(0).isEmpty()) {
                    return request.reply(Frame.REFUSED, mac, new byte[0]);
                }
                ssid = strings.get(0);
                password = strings.get(1);
                return request.reply(Frame.DONE, mac, new byte[0]);
            case Frame.SET_SERVER_INFO: {
                ByteBuffer data = ByteBuffer.wrap(request.data);
                int length = data.remaining() >= 2 ? data.getShort() & 0xffff : -1;
                if (length < 0 || data.remaining() != length + 2) {
                    return request.reply(Frame.REFUSED, mac, new byte[0]);
                }
                byte[] url = new byte[length];
                data.get(url);
                serverAddress = new String(url, StandardCharsets.UTF_8) + ":" + (data.getShort() & 0xffff);
                return request.reply(Frame.DONE, mac, new byte[0]);
            }
            case Frame.SET_SERVER_TOKEN:
                if (strings.size() != 1) {
                    return request.reply(Frame.REFUSED, mac, new byte[0]);
                }
                token = strings.get(0);
                return request.reply(Frame.DONE, mac, new byte[0]);
            case Frame.REGISTRATION_START:
                if (ssid == null || serverAddress == null || token == null) {
                    return request.reply(Frame.REFUSED, mac, new byte[0]);
                }
                accessPoint = false;
                Thread joining = new Thread(() -> {
                    try {
                        Thread.sleep(JOIN_MILLIS);
                    } catch (InterruptedException e) {
                        return;
                    }
                    join();
                }, "wifi-light-" + sn + "-join");
                joining.setDaemon(true);
                joining.start();
                return request.reply(Frame.DONE, mac, new byte[0]);
            default:
                return request.reply(Frame.REFUSED, mac, new byte[0]);
        }
    }

    private void join() {
        String usedToken;
        synchronized (this) {
            usedToken = token;
            token = null;
            if (!networks.containsKey(ssid) || !networks.get(ssid).equals(password)) {
                accessPoint = true;
                return;
            }
        }
        JsonObject report = new JsonObject();
        report.addProperty("sn", sn);
        report.addProperty("mac", String.format("%016x", mac));
        report.addProperty("connection", "wifi");
        report.addProperty("fwType", fwType);
        report.addProperty("hwVersion", hwVersion);
        report.addProperty("swVersion", swVersion);
        boolean registered = Adding.register(usedToken, report, null);
        synchronized (this) {
            online = registered;
            accessPoint = !registered;
        }
    }
}
