package lite.impl.codec;

/**
 * The frame decoder of every connection: frames start with 0x35 and end with 0x53, see
 * DelimiterFrameDecoder. PacketEncoder escapes those bytes inside a frame.
 */
public class FrameDecoder extends DelimiterFrameDecoder {

    public FrameDecoder() {
        super();
    }
}
