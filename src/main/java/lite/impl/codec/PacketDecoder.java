package lite.impl.codec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import lite.impl.packet.DeviceInfoReqV2;
import lite.impl.packet.DeviceInfoResV2;
import lite.internal.core.Packet;
import lite.internal.core.PacketProvider;
import lite.internal.core.codec.IPacketDecoder;

/**
 * Reads one frame body as written by PacketEncoder (delimiters already removed by the frame
 * decoder). A reply with code 0 whose frame type has a provider is parsed by it; any other frame
 * becomes a plain Packet. Header fields, the raw data and the sender address (params entry
 * PARAM_ADDRESS, put there by the UDP connection) are set on every packet.
 */
public class PacketDecoder implements IPacketDecoder<Packet> {

    /**
     * Params key of the sender's IP as a String.
     */
    public static final String PARAM_ADDRESS = "address";

    private static final Map<Byte, PacketProvider> PROVIDERS = new HashMap<Byte, PacketProvider>();

    static {
        PROVIDERS.put(DeviceInfoReqV2.mFrameType, new DeviceInfoResV2.DeviceInfoResV2Provider());
    }

    @Override
    public Packet decode(byte[] frame, Map<String, Object> params) throws Exception {
        byte[] body = unescape(frame);
        if (body.length < PacketEncoder.HEADER_LENGTH + 1) {
            throw new IllegalArgumentException("frame too short: " + body.length);
        }
        ByteBuffer buffer = ByteBuffer.wrap(body);
        byte fragType = buffer.get();
        byte code = buffer.get();
        long mac = buffer.getLong();
        int length = buffer.getShort() & 0xffff;
        if (body.length != PacketEncoder.HEADER_LENGTH + length + 1) {
            throw new IllegalArgumentException("length " + length + " does not match frame of " + body.length);
        }
        byte[] data = new byte[length];
        buffer.get(data);
        byte checksum = buffer.get();
        if (checksum != PacketEncoder.checksum(body, 0, body.length - 1)) {
            throw new IllegalArgumentException("checksum error");
        }

        PacketProvider provider = PROVIDERS.get(fragType);
        Packet packet = (provider != null && code == 0) ? provider.parsePacket(data) : new Packet();
        packet.setFragType(fragType);
        packet.setCode(code);
        packet.setMac(mac);
        packet.setData(data);
        if (params != null && params.get(PARAM_ADDRESS) != null) {
            packet.setAddress(String.valueOf(params.get(PARAM_ADDRESS)));
        }
        return packet;
    }

    private static byte[] unescape(byte[] frame) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(frame.length);
        for (int i = 0; i < frame.length; i++) {
            byte b = frame[i];
            if (b == PacketEncoder.ESCAPE) {
                if (++i >= frame.length) {
                    throw new IllegalArgumentException("escape at end of frame");
                }
                out.write(frame[i] ^ PacketEncoder.ESCAPE_XOR);
            } else {
                out.write(b);
            }
        }
        return out.toByteArray();
    }
}
