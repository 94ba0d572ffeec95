package lite.internal.core;

/**
 * Implementations may throw NotConnectedException from processPacket.
 */
public interface PacketListener {

    /**
     * Process a received packet.
     * 
     * @param packet the received packet
     */
    public void processPacket(Packet packet) throws NotConnectedException;

}
