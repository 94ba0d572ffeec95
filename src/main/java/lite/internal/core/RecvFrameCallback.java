package lite.internal.core;

import java.nio.ByteBuffer;
import java.util.Map;

/**
 * Receives each frame's body together with its headers as a name-to-value map.
 */
public interface RecvFrameCallback {
    /**
     * A frame data is recved.
     * 
     * @param frameData The body data
     */
    public void onFrameRecved(ByteBuffer frameData, Map<String, Object> headers);
}
