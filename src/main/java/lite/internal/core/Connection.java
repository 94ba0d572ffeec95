package lite.internal.core;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArraySet;

import lite.impl.packet.Segmentable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base of the links to a device (BLE, UDP). Subclasses open the link in connectInternal, write in
 * sendPacketInternal, close it in shutdown, and hand every received packet to processPacket, which
 * passes it to the collectors and listeners whose filters accept it.
 */
public abstract class Connection {

    private static final Logger logger = LoggerFactory.getLogger(Connection.class);

    protected final ConnectionConfiguration config;

    private final Collection<PacketCollector> collectors = new ConcurrentLinkedQueue<PacketCollector>();
    private final Collection<MultiPacketCollector> multiCollectors = new ConcurrentLinkedQueue<MultiPacketCollector>();
    private final Map<PacketListener, PacketFilter> recvListeners = new ConcurrentHashMap<PacketListener, PacketFilter>();
    private final Collection<ConnectionListener> connectionListeners = new CopyOnWriteArraySet<ConnectionListener>();

    protected Connection(ConnectionConfiguration configuration) {
        this.config = configuration;
    }

    public ConnectionConfiguration getConfiguration() {
        return config;
    }

    public ConnectionParams getConnectionParams() {
        return config.getConnectionParams();
    }

    /**
     * The params' read timeout in milliseconds, or the library default when it is 0.
     */
    public long getPacketReplyTimeout() {
        ConnectionParams params = getConnectionParams();
        if (params == null || params.readTimeout <= 0) {
            return Configuration.getDefaultPacketReplyTimeout();
        }
        return params.readTimeout;
    }

    public abstract boolean isConnected();

    protected abstract void connectInternal() throws IOException;

    protected abstract void sendPacketInternal(Packet packet) throws NotConnectedException;

    /**
     * Closes the link; may run more than once.
     */
    protected abstract void shutdown();

    public synchronized void connect() throws IOException, NbaException.AlreadyConnectedException {
        if (isConnected()) {
            throw new NbaException.AlreadyConnectedException();
        }
        connectInternal();
        for (ConnectionListener listener : connectionListeners) {
            listener.connected(this);
        }
    }

    public synchronized void disconnect() throws NotConnectedException {
        if (!isConnected()) {
            throw new NotConnectedException("not connected");
        }
        shutdown();
        for (ConnectionListener listener : connectionListeners) {
            listener.connectionClosed();
        }
    }

    /**
     * A Segmentable packet is sent as its segments, in order, each as a frame of its own.
     */
    public void sendPacket(Packet packet) throws NotConnectedException {
        if (!isConnected()) {
            throw new NotConnectedException("not connected");
        }
        if (packet instanceof Segmentable) {
            Segmentable segmentable = (Segmentable) packet;
            while (segmentable.hasNext()) {
                sendPacketInternal(segmentable.next());
            }
        } else {
            sendPacketInternal(packet);
        }
    }

    public PacketCollector createPacketCollector(PacketFilter packetFilter) {
        PacketCollector collector = new PacketCollector(this, packetFilter);
        collectors.add(collector);
        return collector;
    }

    /**
     * The collector waits for packets with the frame type of the sent one; it is registered before
     * sending so a fast reply is not missed.
     */
    public PacketCollector createPacketCollectorAndSend(Packet packet) throws NotConnectedException {
        PacketCollector collector = createPacketCollector(new FragTypeFilter(packet));
        try {
            sendPacket(packet);
        } catch (NotConnectedException e) {
            collector.cancel();
            throw e;
        }
        return collector;
    }

    protected void removePacketCollector(PacketCollector collector) {
        collectors.remove(collector);
    }

    public MultiPacketCollector createMultiPacketCollector(MultiPacketFilter packetFilter) {
        MultiPacketCollector collector = new MultiPacketCollector(this, packetFilter);
        multiCollectors.add(collector);
        return collector;
    }

    protected void removeMultiPacketCollector(MultiPacketCollector collector) {
        multiCollectors.remove(collector);
    }

    /**
     * A null filter accepts every packet.
     */
    public void addPacketListener(PacketListener packetListener, PacketFilter packetFilter) {
        if (packetListener == null) {
            throw new NullPointerException("packetListener must not null");
        }
        recvListeners.put(packetListener, packetFilter == null ? ACCEPT_ALL : packetFilter);
    }

    public void removePacketListener(PacketListener packetListener) {
        recvListeners.remove(packetListener);
    }

    public void addConnectionListener(ConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(ConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    protected void callConnectionClosedOnErrorListener(Exception e) {
        logger.warn("connection closed on error", e);
        for (ConnectionListener listener : connectionListeners) {
            try {
                listener.connectionClosedOnError(e);
            } catch (Exception e2) {
                logger.error("connection listener failed", e2);
            }
        }
    }

    /**
     * Called on the receiving thread for each decoded packet. Listeners run on that thread; an
     * exception from one is logged and does not stop the others.
     */
    public void processPacket(Packet packet) {
        if (packet == null) {
            return;
        }
        for (PacketCollector collector : collectors) {
            collector.processPacket(packet);
        }
        for (MultiPacketCollector collector : multiCollectors) {
            collector.processPacket(packet);
        }
        for (Map.Entry<PacketListener, PacketFilter> entry : recvListeners.entrySet()) {
            if (entry.getValue().accept(packet)) {
                try {
                    entry.getKey().processPacket(packet);
                } catch (Exception e) {
                    logger.error("packet listener failed", e);
                }
            }
        }
    }

    private static final PacketFilter ACCEPT_ALL = new PacketFilter() {
        @Override
        public boolean accept(Packet packet) {
            return true;
        }
    };
}
