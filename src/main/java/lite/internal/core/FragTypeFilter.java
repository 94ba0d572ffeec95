package lite.internal.core;

/**
 * Accepts packets with the same frame type as the given one: a reply carries the frame type of
 * its request.
 */
public class FragTypeFilter implements PacketFilter {

    private final byte fragType;

    public FragTypeFilter(Packet packet) {
        this.fragType = packet.getFragType();
    }

    @Override
    public boolean accept(Packet packet) {
        return packet.getFragType() == fragType;
    }
}
