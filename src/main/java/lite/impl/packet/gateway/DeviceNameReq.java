/*
 * Request packet of frame type 0x17 with code 0x80, set through setters, carrying no fields of its
 * own.
 */
package lite.impl.packet.gateway;

import lite.internal.core.Packet;

public class DeviceNameReq extends Packet {
    public static final byte mFrameType = 0x17;
    public DeviceNameReq() {
        setFragType(mFrameType);
        setCode((byte) 0x80);

    }

}
