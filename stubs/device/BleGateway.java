/*
 * Stand-in for the voice gateway (hardware that can't be had), as the app meets it: over BLE
 * while it is set up, and through the cloud once it is online.
 *
 * BLE: it advertises the name NAME (its Linux Bluetooth stack's default) and offers the service
 * SERVICE with the characteristic CHARACTERISTIC, which takes the phone's requests (writes) and
 * sends the replies as notifications (after the phone enables them with the descriptor
 * CONFIG_DESCRIPTOR). The requests are the frames of Frame: device name (its reply is the sn),
 * voice-platform parameters (user id, auth code, code verifier), Wi-Fi SSID and password, server
 * address and port, registration token, and registration start. Each is answered with code 0.
 * write(bytes) takes what the phone wrote and gives back the notifications to send.
 *
 * After registration start it joins the Wi-Fi network it was given (JOIN_MILLIS later, as it
 * brings its Wi-Fi up; meanwhile it neither advertises nor answers): if that network is in its
 * reach with that password it registers with the cloud (server.Adding.register with the token)
 * and is online; otherwise, or when the cloud refuses the token, it goes back to waiting for a
 * phone to set it up. state() tells which of the three it is in, joinFailed() whether its last
 * attempt to join failed (its light blinks red).
 *
 * Online, it is the account's gateway: it searches for the mesh devices (MeshNode) switched on in
 * its reach (powerOn) and takes them into its mesh when the cloud asks it to.
 */
package device;

import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import server.Adding;

public class BleGateway implements Adding.Hub {

    public static final UUID SERVICE = UUID.fromString("00001111-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC = UUID.fromString("00002222-0000-1000-8000-00805f9b34fb");
    public static final UUID CONFIG_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final String NAME = "BlueZ 5.50";
    public static final int FW_TYPE = 24321;
    public static final int HW_VERSION = 1;
    public static final int SW_VERSION = 3;
    static final long JOIN_MILLIS = 1000;

    public enum State { SETTING_UP, JOINING, ONLINE }

    private final String sn;
    private final String address;
    private final long mac;
    private final Map<String, String> networks;
    private final Frame.Reader reader = new Frame.Reader();
    private final List<MeshNode> inReach = new ArrayList<>();

    // What the phone set up over BLE.
    private String ssid;
    private String password;
    private String serverAddress;
    private int serverPort;
    private String token;
    private String voiceUserId;
    private State state = State.SETTING_UP;
    private boolean joinFailed;

    /**
     * sn: its serial number; address: its Bluetooth address ("AA:BB:CC:DD:EE:FF"); networks: the
     * Wi-Fi networks in its reach, SSID to password.
     */
    public BleGateway(String sn, String address, Map<String, String> networks) {
        this.sn = sn;
        this.address = address;
        this.mac = Long.parseLong(address.replace(":", ""), 16);
        this.networks = networks;
    }

    public String sn() {
        return sn;
    }

    public String address() {
        return address;
    }

    public synchronized State state() {
        return state;
    }

    public synchronized boolean joinFailed() {
        return joinFailed;
    }

    /** The voice-platform user it was linked to during set-up, or null. */
    public synchronized String voiceUserId() {
        return voiceUserId;
    }

    /** A mesh device is switched on in its reach. */
    public synchronized void powerOn(MeshNode node) {
        inReach.add(node);
    }

    /**
     * It was set up earlier (Wi-Fi network and registration token) and is switched on: it joins
     * the network and registers at once.
     */
    public void setUp(String ssid, String password, String token) {
        synchronized (this) {
            this.ssid = ssid;
            this.password = password;
            this.token = token;
            state = State.JOINING;
        }
        join();
    }

    /** The phone wrote these bytes to the characteristic; the notifications it sends back. */
    public synchronized List<byte[]> write(byte[] bytes) {
        List<byte[]> notifications = new ArrayList<>();
        if (state != State.SETTING_UP) {
            return notifications;
        }
        for (Frame request : reader.feed(bytes)) {
            Frame reply = answer(request);
            if (reply != null) {
                notifications.add(reply.encode());
            }
        }
        return notifications;
    }

    private Frame answer(Frame request) {
        if (request.mac != 0 && request.mac != mac) {
            return null;
        }
        List<String> strings = Frame.strings(request.data);
        switch (request.type) {
            case Frame.DEVICE_NAME:
                return request.reply(Frame.DONE, mac, sn.getBytes(StandardCharsets.UTF_8));
            case Frame.DUI_PARAMS:
                if (strings.size() != 3) {
                    return request.reply(Frame.REFUSED, mac, new byte[0]);
                }
                voiceUserId = strings.get(0);
                return request.reply(Frame.DONE, mac, new byte[0]);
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
                serverAddress = new String(url, StandardCharsets.UTF_8);
                serverPort = data.getShort() & 0xffff;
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
                state = State.JOINING;
                Thread joining = new Thread(() -> {
                    try {
                        Thread.sleep(JOIN_MILLIS);
                    } catch (InterruptedException e) {
                        return;
                    }
                    join();
                }, "gateway-" + sn + "-join");
                joining.setDaemon(true);
                joining.start();
                return request.reply(Frame.DONE, mac, new byte[0]);
            default:
                return request.reply(Frame.REFUSED, mac, new byte[0]);
        }
    }

    /** Joins its Wi-Fi network and registers; back to set-up mode when either fails. */
    private void join() {
        String usedToken;
        synchronized (this) {
            if (ssid == null || !networks.containsKey(ssid) || !networks.get(ssid).equals(password)) {
                token = null;
                state = State.SETTING_UP;
                joinFailed = true;
                return;
            }
            usedToken = token;
            token = null;
        }
        JsonObject report = new JsonObject();
        report.addProperty("sn", sn);
        report.addProperty("mac", address);
        report.addProperty("connection", "wifi");
        report.addProperty("fwType", FW_TYPE);
        report.addProperty("hwVersion", HW_VERSION);
        report.addProperty("swVersion", SW_VERSION);
        boolean registered = Adding.register(usedToken, report, this);
        synchronized (this) {
            state = registered ? State.ONLINE : State.SETTING_UP;
            joinFailed = !registered;
        }
    }

    // ---- what it does for the cloud once online ----

    @Override
    public synchronized List<JsonObject> search() {
        List<JsonObject> found = new ArrayList<>();
        for (MeshNode node : inReach) {
            if (node.gateway() == null) {
                found.add(node.beacon());
            }
        }
        return found;
    }

    /** Its search reports what is in reach at once, so there is nothing to stop. */
    @Override
    public void stopSearch() {
    }

    @Override
    public JsonObject join(String mac) {
        MeshNode node = null;
        synchronized (this) {
            for (MeshNode candidate : inReach) {
                if (candidate.mac.equals(mac)) {
                    node = candidate;
                }
            }
        }
        if (node == null) {
            JsonObject result = new JsonObject();
            result.addProperty("code", 30001);
            result.addProperty("message", "device not in reach");
            return result;
        }
        return node.join(sn);
    }
}
