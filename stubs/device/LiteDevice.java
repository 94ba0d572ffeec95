/*
 * Part of the device stand-ins (see BleGateway, WifiLight): what a device that is set up over the
 * lite protocol (the frames of Frame) does while it is set up, the same over BLE and UDP. It takes
 * the Wi-Fi SSID and password, the server address and port and the registration token; on
 * registration start it leaves set-up mode and joins that network (joinMillis later): if the
 * network is in its reach with that password it registers with the cloud (server.Adding.register
 * with the token and its model), else it goes back to set-up mode. Requests carry the device's
 * mac or 0 (any device); others are not for it. Each request is answered with code 0, or 1 for
 * one it can't read; the device answers its own frame types itself (answerOwn).
 */
package device;

import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import server.Adding;

abstract class LiteDevice {

    public enum State { SETTING_UP, JOINING, ONLINE }

    final String sn;
    final long mac;
    final int fwType;
    final int hwVersion;
    final int swVersion;
    private final String reportedMac;
    private final Map<String, String> networks;
    private final long joinMillis;

    // What the phone set up.
    String ssid;
    String password;
    String token;
    private String serverAddress;
    private int serverPort;
    State state = State.SETTING_UP;
    /** Its last attempt to join failed. */
    boolean joinFailed;

    /** reportedMac: the mac as it reports it to the cloud; networks: in its reach, SSID to password. */
    LiteDevice(String sn, long mac, String reportedMac, int fwType, int hwVersion, int swVersion,
               Map<String, String> networks, long joinMillis) {
        this.sn = sn;
        this.mac = mac;
        this.reportedMac = reportedMac;
        this.fwType = fwType;
        this.hwVersion = hwVersion;
        this.swVersion = swVersion;
        this.networks = networks;
        this.joinMillis = joinMillis;
    }

    /** Set-up mode (it answers requests), joining its network, or online. */
    public synchronized State state() {
        return state;
    }

    /** The reply to a request of a type the set-up does not know. */
    abstract Frame answerOwn(Frame request, List<String> strings);

    Frame done(Frame request, byte[] data) {
        return request.reply(Frame.DONE, mac, data);
    }

    Frame refused(Frame request) {
        return request.reply(Frame.REFUSED, mac, new byte[0]);
    }

    /** The reply to a request, or null if it is not for this device. */
    synchronized Frame answer(Frame request) {
        if (state != State.SETTING_UP || (request.mac != 0 && request.mac != mac)) {
            return null;
        }
        List<String> strings = Frame.strings(request.data);
        switch (request.type) {
            case Frame.SET_SSID:
                if (strings.size() != 2 || strings.get(0).isEmpty()) {
                    return refused(request);
                }
                ssid = strings.get(0);
                password = strings.get(1);
                return done(request, new byte[0]);
            case Frame.SET_SERVER_INFO: {
                ByteBuffer data = ByteBuffer.wrap(request.data);
                int length = data.remaining() >= 2 ? data.getShort() & 0xffff : -1;
                if (length < 0 || data.remaining() != length + 2) {
                    return refused(request);
                }
                byte[] url = new byte[length];
                data.get(url);
                serverAddress = new String(url, StandardCharsets.UTF_8);
                serverPort = data.getShort() & 0xffff;
                return done(request, new byte[0]);
            }
            case Frame.SET_SERVER_TOKEN:
                if (strings.size() != 1) {
                    return refused(request);
                }
                token = strings.get(0);
                return done(request, new byte[0]);
            case Frame.REGISTRATION_START:
                if (ssid == null || serverAddress == null || token == null) {
                    return refused(request);
                }
                state = State.JOINING;
                Thread joining = new Thread(() -> {
                    try {
                        Thread.sleep(joinMillis);
                    } catch (InterruptedException e) {
                        return;
                    }
                    join();
                }, "device-" + sn + "-join");
                joining.setDaemon(true);
                joining.start();
                return done(request, new byte[0]);
            default:
                return answerOwn(request, strings);
        }
    }

    /** Joins its Wi-Fi network and registers; back to set-up mode when either fails. */
    void join() {
        String usedToken;
        synchronized (this) {
            usedToken = token;
            token = null;
            if (ssid == null || !networks.containsKey(ssid) || !networks.get(ssid).equals(password)) {
                state = State.SETTING_UP;
                joinFailed = true;
                return;
            }
        }
        JsonObject report = new JsonObject();
        report.addProperty("sn", sn);
        report.addProperty("mac", reportedMac);
        report.addProperty("connection", "wifi");
        report.addProperty("fwType", fwType);
        report.addProperty("hwVersion", hwVersion);
        report.addProperty("swVersion", swVersion);
        boolean registered = Adding.register(usedToken, report, this instanceof Adding.Hub ? (Adding.Hub) this : null);
        synchronized (this) {
            state = registered ? State.ONLINE : State.SETTING_UP;
            joinFailed = !registered;
        }
    }
}
