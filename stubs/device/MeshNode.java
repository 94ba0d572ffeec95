/*
 * Stand-in for a mesh light or wall panel (hardware that can't be had): a device a gateway
 * (BleGateway) finds in its reach and takes into its mesh when the cloud asks it to.
 *
 * It has its sn, mac, kind ("light" or "panel") and model (fwType, hardware and software version)
 * burned in. A device that is in another home's mesh refuses to join with the code and message
 * given to refuse(code, message).
 */
package device;

import com.google.gson.JsonObject;

public class MeshNode {

    final String sn;
    final String mac;
    final String type;
    final int fwType;
    final int hwVersion;
    final int swVersion;

    private String gatewaySn;
    private int refuseCode;
    private String refuseMessage;

    public MeshNode(String sn, String mac, String type, int fwType, int hwVersion, int swVersion) {
        this.sn = sn;
        this.mac = mac;
        this.type = type;
        this.fwType = fwType;
        this.hwVersion = hwVersion;
        this.swVersion = swVersion;
    }

    /** From now on the device refuses to join a mesh with this code and message. */
    public synchronized void refuse(int code, String message) {
        refuseCode = code;
        refuseMessage = message;
    }

    /** The gateway whose mesh it is in, or null. */
    public synchronized String gateway() {
        return gatewaySn;
    }

    /** {"sn"} once it is in the gateway's mesh, else {"code", "message"}. */
    synchronized JsonObject join(String gatewaySn) {
        JsonObject result = new JsonObject();
        if (refuseMessage != null) {
            result.addProperty("code", refuseCode);
            result.addProperty("message", refuseMessage);
            return result;
        }
        this.gatewaySn = gatewaySn;
        result.addProperty("sn", sn);
        return result;
    }

    /** What a searching gateway hears of it. */
    JsonObject beacon() {
        JsonObject beacon = new JsonObject();
        beacon.addProperty("type", type);
        beacon.addProperty("mac", mac);
        beacon.addProperty("fwType", fwType);
        beacon.addProperty("hwVersion", hwVersion);
        beacon.addProperty("swVersion", swVersion);
        return beacon;
    }
}
