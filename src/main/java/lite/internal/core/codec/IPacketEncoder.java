package lite.internal.core.codec;

import lite.internal.core.Packet;

/**
 * Turns a packet into the bytes written to the link, delimiters included.
 */
public interface IPacketEncoder {

    byte[] encode(Packet packet);
}
