/*
 * A PacketFilter that also gives how many packets make up one result group.
 */
package lite.internal.core;

public interface MultiPacketFilter extends PacketFilter {
    int packetSize();
}
