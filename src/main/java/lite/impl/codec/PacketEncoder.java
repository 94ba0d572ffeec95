package lite.impl.codec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import lite.internal.core.Packet;
import lite.internal.core.codec.IPacketEncoder;

/**
 * Writes a packet as one frame:
 * <pre>
 * 0x35 | escaped( fragType(1) code(1) mac(8) length(2) data(length) checksum(1) ) | 0x53
 * </pre>
 * Numbers are big-endian; length counts the data bytes; checksum is the low byte of the sum of
 * all bytes before it. Inside the frame, 0x35, 0x53 and 0x7D are sent as 0x7D followed by the
 * byte XOR 0x20, so the delimiters never occur in a frame body.
 */
public class PacketEncoder implements IPacketEncoder {

    public static final byte FRAME_START = 0x35;
    public static final byte FRAME_END = 0x53;
    public static final byte ESCAPE = 0x7D;
    public static final byte ESCAPE_XOR = 0x20;

    /**
     * fragType, code, mac and length.
     */
    public static final int HEADER_LENGTH = 1 + 1 + 8 + 2;

    @Override
    public byte[] encode(Packet packet) {
        byte[] data = packet.getData();
        if (data.length > 0xffff) {
            throw new IllegalArgumentException("data too long: " + data.length);
        }
        ByteBuffer body = ByteBuffer.allocate(HEADER_LENGTH + data.length + 1);
        body.put(packet.getFragType())
                .put(packet.getCode())
                .putLong(packet.getMac())
                .putShort((short) data.length)
                .put(data);
        byte[] bytes = body.array();
        bytes[bytes.length - 1] = checksum(bytes, 0, bytes.length - 1);

        ByteArrayOutputStream out = new ByteArrayOutputStream(bytes.length + 8);
        out.write(FRAME_START);
        for (byte b : bytes) {
            if (b == FRAME_START || b == FRAME_END || b == ESCAPE) {
                out.write(ESCAPE);
                out.write(b ^ ESCAPE_XOR);
            } else {
                out.write(b);
            }
        }
        out.write(FRAME_END);
        return out.toByteArray();
    }

    public static byte checksum(byte[] bytes, int offset, int length) {
        int sum = 0;
        for (int i = offset; i < offset + length; i++) {
            sum += bytes[i] & 0xff;
        }
        return (byte) sum;
    }
}
