package lite.internal.core.codec;

import java.util.Map;

import lite.internal.core.RecvFrameCallback;

/**
 * Cuts a byte stream into frames and hands each frame body to the callback.
 */
public interface IFrameDecoder {

    void setRecvFrameCallback(RecvFrameCallback recvFrameCallback);

    RecvFrameCallback getRecvFrameCallback();

    /**
     * Drops any partly received frame.
     */
    void rest();

    /**
     * Feeds received bytes; params go unchanged to the callback with every frame found in them.
     */
    void doDecodeFrame(byte[] data, Map<String, Object> params);
}
