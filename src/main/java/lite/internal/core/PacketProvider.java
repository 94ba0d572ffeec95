package lite.internal.core;

/**
 * Any parsing failure propagates as the declared Exception.
 */
public interface PacketProvider {
    /**
     * Parse a packet from specified bytes.
     */
    public Packet parsePacket(byte[] bytes) throws Exception;
}
