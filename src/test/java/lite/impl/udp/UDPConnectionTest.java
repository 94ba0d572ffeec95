package lite.impl.udp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lite.impl.packet.PacketSegment;
import lite.impl.packet.Segmentable;
import lite.internal.core.Packet;

@RunWith(RobolectricTestRunner.class)
public class UDPConnectionTest {

    /** Body split into pieces of two bytes; each piece goes as [seq, bytes...]. */
    static class ChunkedPacket extends Packet implements Segmentable {
        private final byte[] body;
        private int next = 0;

        ChunkedPacket(byte[] body) {
            super((byte) 0x30, (byte) 0x80);
            this.body = body;
        }

        @Override
        public boolean hasNext() {
            return next < segmentCount();
        }

        @Override
        public Packet next() {
            PacketSegment segment = newSegment();
            segment.seq = (byte) next++;
            return segment;
        }

        @Override
        public PacketSegment newSegment() {
            return new PacketSegment(getFragType(), getCode()) {
                @Override
                protected void prepareSegment() {
                    int from = seq * 2;
                    byte[] piece = Arrays.copyOfRange(body, from, Math.min(from + 2, body.length));
                    byte[] data = new byte[piece.length + 1];
                    data[0] = seq;
                    System.arraycopy(piece, 0, data, 1, piece.length);
                    setData(data);
                }
            };
        }

        @Override
        public int segmentCount() {
            return (body.length + 1) / 2;
        }
    }

    @Test
    public void segmentablePacketGoesOutAsItsSegmentsInOrder() throws Exception {
        FakeUdpDevice device = new FakeUdpDevice(request -> Collections.<Packet>emptyList());
        UDPConnection connection = FakeUdpDevice.connectionTo(device.port(), 500);
        try {
            connection.connect();
            Packet packet = new ChunkedPacket(new byte[]{1, 2, 3, 4, 5});
            connection.sendPacket(packet);

            List<Packet> received = waitFor(device, 3);
            assertEquals(3, received.size());
            assertArrayEquals(new byte[]{0, 1, 2}, received.get(0).getData());
            assertArrayEquals(new byte[]{1, 3, 4}, received.get(1).getData());
            assertArrayEquals(new byte[]{2, 5}, received.get(2).getData());
            assertEquals(0x30, received.get(2).getFragType());
        } finally {
            connection.disconnect();
            device.close();
        }
    }

    private static List<Packet> waitFor(FakeUdpDevice device, int count) throws InterruptedException {
        for (int i = 0; i < 50 && device.requests.size() < count; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        synchronized (device.requests) {
            return new java.util.ArrayList<Packet>(device.requests);
        }
    }
}
