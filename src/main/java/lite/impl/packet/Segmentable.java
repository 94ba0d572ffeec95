/*
 * Declares iteration over a packet's segments, plus segment creation and a segment count.
 */
package lite.impl.packet;

import lite.internal.core.Packet;

// 可分割，可多封包
public interface Segmentable {

	boolean hasNext();

	Packet next();

	PacketSegment newSegment();

	int segmentCount();
}
