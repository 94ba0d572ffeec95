/*
 * Wraps a single Connection with helpers that connect lazily and then send packets and collect
 * replies. Each send path first goes through connectCheck, which connects only when the connection
 * reports it is down. Request and reply works by registering a PacketCollector for a filter before
 * sending, then waiting on it with a timeout and retrying. Multi-packet sends register a listener,
 * repeat the packet in timed rounds and always remove the listener afterwards. close and shutdown
 * disconnect the shared connection.
 */
package lite.api;

import android.os.SystemClock;

import com.google.common.base.Preconditions;

import java.io.Closeable;
import java.io.IOException;

import lite.internal.core.Configuration;
import lite.internal.core.Connection;
import lite.internal.core.FragTypeFilter;
import lite.internal.core.NbaException;
import lite.internal.core.NotConnectedException;
import lite.internal.core.Packet;
import lite.internal.core.PacketCollector;
import lite.internal.core.PacketFilter;
import lite.internal.core.PacketListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LiteApi<T extends Connection> implements Closeable, ConnectCheckable<T> {

    private static final Logger logger = LoggerFactory.getLogger(LiteApi.class);
    protected final T connection;

    public LiteApi(T connection) {
        Preconditions.checkNotNull(connection, "newConnectoin return must not null");
        this.connection = connection;
    }


    @Override
    public synchronized T connectCheck() throws IOException {
        if (!connection.isConnected()) {
            try {
                connection.connect();
            } catch (NbaException.AlreadyConnectedException e) {
                logger.debug("{} already connected", connection.getClass().getName(), e);
            }
        }
        return connection;
    }


    /**
     * 发送多片数据默认的参数: 3轮, 每轮发送2次, 每轮间隔500ms
     */
    public void sendMultipPacket(Packet packet, PacketListener listener) throws IOException, NotConnectedException {
        // With these defaults the call sends 6 packets and blocks about 1.5 s, because it sleeps
        // after each round, the last one included.
        sendMultipPacket(packet, listener, 3, 2, 500);
    }


    public void sendMultipPacket(Packet packet, PacketListener listener, PacketFilter filter) throws IOException, NotConnectedException {
        sendMultipPacket(packet, listener, filter, 3, 2, 500);
    }

    public PacketCollector createPacketCollectorAndSend(Packet packet) throws NotConnectedException, IOException {
        T connection = connectCheck();
        return connection.createPacketCollectorAndSend(packet);

    }

    public PacketCollector createPacketCollectorAndSend(Packet packet, PacketFilter packetFilter) throws NotConnectedException, IOException {
        T connection = connectCheck();
        // The collector is registered before sending, so a reply that arrives quickly is not
        // missed.
        PacketCollector packetCollector = connection.createPacketCollector(packetFilter);
        boolean sent = false;
        try {
            sendPacket(packet);
            sent = true;
        } finally {
            // If sendPacket throws, the collector is cancelled so it does not stay registered, and
            // the exception propagates.
            if (!sent) {
                packetCollector.cancel();
            }
        }
        return packetCollector;
    }


    /**
     * 使用默认的回复超时时间, 最多尝试3次
     */
    public Packet sendPacket(Packet packet, PacketFilter filter) throws NotConnectedException, IOException {
        return sendPacket(packet, filter, Configuration.getDefaultPacketReplyTimeout(), 3);
    }

    public Packet sendPacket(Packet packet, PacketFilter filter, long timeout, int tryCount) throws NotConnectedException, IOException {
        // Uses do-while, so at least one attempt is made even when tryCount is 0 or negative. With
        // tryCount 3 there are at most 3 sends. Each attempt uses a fresh collector and cancels it
        // after waiting, and null is returned when every attempt times out.
        do {
            PacketCollector packetCollector = createPacketCollectorAndSend(packet, filter);
            Packet packet1 = packetCollector.nextResult(timeout);
            packetCollector.cancel();
            tryCount--;
            if (packet1 != null) {
                return packet1;
            }
        } while (tryCount > 0);
        return null;
    }


    public void sendPacket(Packet packet) throws IOException, NotConnectedException {
        T connection = connectCheck();
        connection.sendPacket(packet);
    }


    public synchronized void shutdown() {

        try {
            // A NotConnectedException is only printed, so shutting down an unconnected connection
            // does not throw.
            connection.disconnect();
        } catch (NotConnectedException e) {
            e.printStackTrace();
        }
    }

    public void sendMultipPacket(Packet packet, PacketListener listener, int startCount, int repeatCount, long delay) throws IOException, NotConnectedException {
        // Uses a FragTypeFilter built from the packet being sent, so the listener sees only
        // packets that the filter matches for it.
        sendMultipPacket(packet, listener, new FragTypeFilter(packet), startCount, repeatCount, delay);
    }

    public void sendMultipPacket(Packet packet, PacketListener listener, PacketFilter packetFilter, int startCount, int repeatCount, long delay) throws IOException, NotConnectedException {
        T connection = connectCheck();
        try {
            logger.debug(connection.getClass().getSimpleName() + "是否连接:" + this.connection.isConnected());
            // The listener is added before the first send and removed in the finally block, so it
            // is detached even if a send throws.
            this.connection.addPacketListener(listener, packetFilter);
            for (int i = 0; i < startCount; i++) {
                for (int j = 0; j < repeatCount; j++) {
                    this.connection.sendPacket(packet);
                }
                // Sleeps on the calling thread after every round, so this must not run on a thread
                // that cannot block.
                SystemClock.sleep(delay);
            }
        }finally {
            this.connection.removePacketListener(listener);
        }

    }

    public void removePacketListener(PacketListener packetListener) {
        try {
            // Goes through connectCheck, so this may connect just to remove a listener; an
            // IOException is printed rather than thrown.
            connectCheck().removePacketListener(packetListener);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void close() throws IOException {
        shutdown();
    }
}
