package lite.internal.core;

/**
 * Collectors use it to decide which packets to queue.
 */
public interface PacketFilter {
    /**
     * Tests whether or not the specified packet should pass the filter.
     * 
     * @param packet the packet to test.
     * @return true if and only if the packet passes the filter.
     */
    public boolean accept(Packet packet);
}
