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
 * write(bytes) takes what the phone wrote and gives back the notifications to send. The set-up
 * requests and the joining are LiteDevice's, as for WifiLight.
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

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import server.Adding;

public class BleGateway extends LiteDevice implements Adding.Hub {

    public static final UUID SERVICE = UUID.fromString("00001111-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC = UUID.fromString("00002222-0000-1000-8000-00805f9b34fb");
    public static final UUID CONFIG_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final String NAME = "BlueZ 5.50";
    public static final int FW_TYPE = 24321;
    public static final int HW_VERSION = 1;
    public static final int SW_VERSION = 3;
    static final long JOIN_MILLIS = 1000;

    private final String address;
    private final Frame.Reader reader = new Frame.Reader();
    private final List<MeshNode> inReach = new ArrayList<>();

    // What the phone set up over BLE besides what LiteDevice keeps.
    private String voiceUserId;

    /**
     * sn: its serial number; address: its Bluetooth address ("AA:BB:CC:DD:EE:FF"); networks: the
     * Wi-Fi networks in its reach, SSID to password.
     */
    public BleGateway(String sn, String address, Map<String, String> networks) {
        super(sn, Long.parseLong(address.replace(":", ""), 16), address, FW_TYPE, HW_VERSION, SW_VERSION,
                networks, JOIN_MILLIS);
        this.address = address;
    }

    public String sn() {
        return sn;
    }

    public String address() {
        return address;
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

    @Override
    Frame answerOwn(Frame request, List<String> strings) {
        switch (request.type) {
            case Frame.DEVICE_NAME:
                return done(request, sn.getBytes(StandardCharsets.UTF_8));
            case Frame.DUI_PARAMS:
                if (strings.size() != 3) {
                    return refused(request);
                }
                voiceUserId = strings.get(0);
                return done(request, new byte[0]);
            default:
                return refused(request);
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

    /** It hears what is in reach at any time, so there is nothing to stop. */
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
