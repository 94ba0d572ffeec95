/*
 * Builds one line of log text from the packet's class name, its header fields and the subclass's
 * getChildString.
 */
package lite.internal.core;

/**
 * Log text of packets.
 */
public class PacketParserUtils {

    /**
     * For example DeviceNameReq{fragType=0x17,code=0x80,mac=0000000000000000,address=null,data=}.
     */
    public static String packetToString(Packet packet) {
        if (packet == null) {
            return "null";
        }
        // The mac is shown as 16 lowercase hex digits with leading zeros, so 0x1A2B gives
        // 0000000000001a2b, while the bytes are shown uppercase.
        return packet.getClass().getSimpleName() + "{"
                + "fragType=0x" + Utils.bytetoHexString(packet.getFragType())
                + ",code=0x" + Utils.bytetoHexString(packet.getCode())
                + ",mac=" + String.format("%016x", packet.getMac())
                + ",address=" + packet.getAddress()
                + "," + packet.getChildString()
                + "}";
    }
}
