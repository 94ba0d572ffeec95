/*
 * Part of the device stand-ins (see BleGateway, WifiLight): one frame of the devices' local
 * protocol, the one the app's lite packages speak over BLE and UDP, as those devices would read
 * and write it.
 *
 * On the wire: 0x35, then the escaped body, then 0x53. Body: frame type (1 byte), code (1 byte:
 * 0x80 in a request, the result in a reply, 0 = done), the device's mac (8 bytes, 0 = any device),
 * data length (2 bytes) and data, then a checksum (low byte of the sum of the bytes before it).
 * Numbers are big-endian. In the body 0x35, 0x53 and 0x7D go as 0x7D and the byte XOR 0x20.
 */
package device;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Frame {

    static final byte START = 0x35;
    static final byte END = 0x53;
    static final byte ESCAPE = 0x7D;

    // Frame types the stand-ins answer.
    static final byte SET_SSID = 0x12;
    static final byte SET_SERVER_INFO = 0x13;
    static final byte SET_SERVER_TOKEN = 0x14;
    static final byte REGISTRATION_START = 0x15;
    static final byte DEVICE_INFO_V2 = 0x16;
    static final byte DEVICE_NAME = 0x17;
    static final byte DUI_PARAMS = 0x18;

    static final byte DONE = 0;
    /** Reply code of a request the device does not know or can't read. */
    static final byte REFUSED = 1;

    final byte type;
    final byte code;
    final long mac;
    final byte[] data;

    Frame(byte type, byte code, long mac, byte[] data) {
        this.type = type;
        this.code = code;
        this.mac = mac;
        this.data = data;
    }

    /** The reply to this request: same type, the given code, the device's mac. */
    Frame reply(byte code, long deviceMac, byte[] data) {
        return new Frame(type, code, deviceMac, data);
    }

    byte[] encode() {
        ByteBuffer body = ByteBuffer.allocate(13 + data.length);
        body.put(type).put(code).putLong(mac).putShort((short) data.length).put(data);
        int sum = 0;
        for (int i = 0; i < body.position(); i++) {
            sum += body.get(i) & 0xff;
        }
        body.put((byte) sum);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(START);
        for (byte b : body.array()) {
            if (b == START || b == END || b == ESCAPE) {
                out.write(ESCAPE);
                out.write(b ^ 0x20);
            } else {
                out.write(b);
            }
        }
        out.write(END);
        return out.toByteArray();
    }

    /** The frame between a start and an end byte (delimiters removed), or null if it is broken. */
    static Frame decode(byte[] escaped) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < escaped.length; i++) {
            if (escaped[i] == ESCAPE && i + 1 < escaped.length) {
                out.write(escaped[++i] ^ 0x20);
            } else {
                out.write(escaped[i]);
            }
        }
        byte[] body = out.toByteArray();
        if (body.length < 13) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(body);
        byte type = buffer.get();
        byte code = buffer.get();
        long mac = buffer.getLong();
        int length = buffer.getShort() & 0xffff;
        if (body.length != 13 + length) {
            return null;
        }
        byte[] data = new byte[length];
        buffer.get(data);
        int sum = 0;
        for (int i = 0; i < body.length - 1; i++) {
            sum += body[i] & 0xff;
        }
        return (byte) sum == buffer.get() ? new Frame(type, code, mac, data) : null;
    }

    /**
     * Collects frames from bytes that arrive in pieces (a BLE characteristic takes one write at a
     * time): bytes before a start byte are dropped.
     */
    static final class Reader {
        private ByteArrayOutputStream current;

        List<Frame> feed(byte[] bytes) {
            List<Frame> frames = new ArrayList<>();
            for (byte b : bytes) {
                if (b == START) {
                    current = new ByteArrayOutputStream();
                } else if (b == END && current != null) {
                    Frame frame = decode(current.toByteArray());
                    if (frame != null) {
                        frames.add(frame);
                    }
                    current = null;
                } else if (current != null) {
                    current.write(b);
                }
            }
            return frames;
        }
    }

    /** Reads the length-prefixed UTF-8 strings (2-byte length each) of a request's data. */
    static List<String> strings(byte[] data) {
        List<String> strings = new ArrayList<>();
        ByteBuffer buffer = ByteBuffer.wrap(data);
        while (buffer.remaining() >= 2) {
            int length = buffer.getShort() & 0xffff;
            if (length > buffer.remaining()) {
                break;
            }
            byte[] bytes = new byte[length];
            buffer.get(bytes);
            strings.add(new String(bytes, StandardCharsets.UTF_8));
        }
        return strings;
    }
}
