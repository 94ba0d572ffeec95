/*
 * Checks that a packet survives a round trip through the codec: PacketEncoder turns a
 * DeviceSetServerTokenReq into bytes, FrameDecoder collects them across separate doDecodeFrame
 * calls and reports each whole frame to its callback, and PacketDecoder turns that frame back into
 * a Packet. A second test flips one bit of an encoded frame and expects PacketDecoder to throw
 * IllegalArgumentException.
 */
package lite.impl.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lite.impl.packet.DeviceSetServerTokenReq;
import lite.internal.core.Packet;

/**
 * A packet written by PacketEncoder and read back by FrameDecoder + PacketDecoder.
 */
@RunWith(RobolectricTestRunner.class)
public class PacketCodecTest {

    @Test
    public void frameSplitOverTwoChunksWithDelimiterBytesInsideIsReadBack() throws Exception {
        // '5' (0x35), 'S' (0x53) and '}' (0x7D) are the frame start, end and escape bytes.
        DeviceSetServerTokenReq request = new DeviceSetServerTokenReq("5S}token5");
        // The MAC also holds the start, end and escape bytes, so the header needs escaping as well
        // as the token.
        request.setMac(0x35537D0000000053L);
        byte[] encoded = new PacketEncoder().encode(request);

        final List<byte[]> frames = new ArrayList<>();
        FrameDecoder frameDecoder = new FrameDecoder();
        frameDecoder.setRecvFrameCallback((frame, headers) -> frames.add(frame.array()));
        int half = encoded.length / 2;
        // Two stray bytes, one of them 0x53, come before the frame; the decoder must skip them and
        // join this half with the next call's half.
        frameDecoder.doDecodeFrame(concat(new byte[]{0x01, 0x53}, Arrays.copyOfRange(encoded, 0, half)), Collections.emptyMap());
        frameDecoder.doDecodeFrame(Arrays.copyOfRange(encoded, half, encoded.length), Collections.emptyMap());

        // One frame only: the stray prefix produces none and the split does not produce two.
        assertEquals(1, frames.size());
        Packet packet = new PacketDecoder().decode(frames.get(0), Collections.singletonMap(PacketDecoder.PARAM_ADDRESS, "10.0.0.7"));
        assertEquals(DeviceSetServerTokenReq.mFrameType, packet.getFragType());
        assertEquals((byte) 0x80, packet.getCode());
        assertEquals(0x35537D0000000053L, packet.getMac());
        assertArrayEquals(request.getData(), packet.getData());
        assertEquals("10.0.0.7", packet.getAddress());
    }

    @Test
    public void frameWithWrongChecksumIsRejected() throws Exception {
        byte[] encoded = new PacketEncoder().encode(new DeviceSetServerTokenReq("abc"));
        // Drops the first and last byte, giving the frame without its outer bytes, as
        // PacketDecoder gets it from FrameDecoder.
        byte[] body = Arrays.copyOfRange(encoded, 1, encoded.length - 1);
        // Flipping one bit near the end leaves the length alone, so only the checksum check can
        // reject it.
        body[body.length - 2] ^= 0x01;
        try {
            new PacketDecoder().decode(body, null);
            fail("corrupt frame must not decode");
        } catch (IllegalArgumentException expected) {
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
