package lite.internal.core.codec;

import java.util.Map;

/**
 * Turns one frame body (without delimiters) into a packet.
 */
public interface IPacketDecoder<T> {

    T decode(byte[] frame, Map<String, Object> params) throws Exception;
}
