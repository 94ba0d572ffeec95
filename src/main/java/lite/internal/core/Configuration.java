package lite.internal.core;

/**
 * Library-wide defaults.
 */
public class Configuration {

    /**
     * Reply timeout in milliseconds for connections whose params set no read timeout, and for
     * LiteApi.sendPacket(Packet, PacketFilter).
     */
    private static final long DEFAULT_PACKET_REPLY_TIMEOUT = 5000;

    /**
     * Capacity of a collector's queue; when full, the oldest packet is dropped.
     */
    private static final int PACKET_COLLECTOR_SIZE = 5000;

    public static long getDefaultPacketReplyTimeout() {
        return DEFAULT_PACKET_REPLY_TIMEOUT;
    }

    public static int getPacketCollectorSize() {
        return PACKET_COLLECTOR_SIZE;
    }
}
