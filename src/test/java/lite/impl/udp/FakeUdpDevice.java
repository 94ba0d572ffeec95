package lite.impl.udp;

import java.io.Closeable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lite.impl.codec.PacketDecoder;
import lite.impl.codec.PacketEncoder;
import lite.internal.core.Packet;

/**
 * Test fixture: a device on 127.0.0.1. Each datagram must be one frame; the device records the
 * decoded request and sends back whatever the answer gives for it.
 */
public class FakeUdpDevice implements Closeable {

    public interface Answer {
        List<Packet> answer(Packet request);
    }

    public final List<Packet> requests = Collections.synchronizedList(new ArrayList<Packet>());
    private final DatagramSocket socket;

    public FakeUdpDevice(final Answer answer) throws Exception {
        socket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                serve(answer);
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    public int port() {
        return socket.getLocalPort();
    }

    private void serve(Answer answer) {
        byte[] buffer = new byte[2048];
        PacketEncoder encoder = new PacketEncoder();
        while (!socket.isClosed()) {
            try {
                DatagramPacket datagram = new DatagramPacket(buffer, buffer.length);
                socket.receive(datagram);
                byte[] frame = Arrays.copyOf(datagram.getData(), datagram.getLength());
                if (frame[0] != PacketEncoder.FRAME_START || frame[frame.length - 1] != PacketEncoder.FRAME_END) {
                    throw new IllegalStateException("not one frame: " + Arrays.toString(frame));
                }
                Packet request = new PacketDecoder().decode(Arrays.copyOfRange(frame, 1, frame.length - 1), null);
                requests.add(request);
                for (Packet reply : answer.answer(request)) {
                    byte[] bytes = encoder.encode(reply);
                    socket.send(new DatagramPacket(bytes, bytes.length, datagram.getSocketAddress()));
                }
            } catch (Exception e) {
                if (!socket.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static Packet reply(byte fragType, int code, long mac, byte[] data) {
        Packet packet = new Packet(fragType, (byte) code);
        packet.setMac(mac);
        packet.setData(data);
        return packet;
    }

    public static UDPConnection connectionTo(int port, long replyTimeoutMillis) {
        return new UDPConnection(UDPConnectionConfiguration.builder()
                .setDpPort(port)
                .setDpIpaddress(new byte[]{127, 0, 0, 1})
                .setConnectionParams(lite.internal.core.ConnectionParams.builder()
                        .readTimeout(replyTimeoutMillis, java.util.concurrent.TimeUnit.MILLISECONDS)
                        .writeTimeout(1, java.util.concurrent.TimeUnit.SECONDS)
                        .connectTimeout(1, java.util.concurrent.TimeUnit.SECONDS)
                        .build())
                .build(), null);
    }

    @Override
    public void close() {
        socket.close();
    }
}
