package lite.internal.core;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Queues the received packets accepted by its filter until they are read or it is cancelled.
 */
public class PacketCollector {
    private final Connection connection;
    private final PacketFilter packetFilter;
    private final ArrayBlockingQueue<Packet> resultQueue;
    private boolean cancelled = false;

    protected PacketCollector(Connection connection, PacketFilter packetFilter) {
        this.connection = connection;
        this.packetFilter = packetFilter;
        this.resultQueue = new ArrayBlockingQueue<Packet>(Configuration.getPacketCollectorSize());
    }

    /**
     * Only the first call unregisters from the connection.
     */
    public void cancel() {
        if (!cancelled) {
            cancelled = true;
            connection.removePacketCollector(this);
        }
    }

    public PacketFilter getPacketFilter() {
        return packetFilter;
    }

    /**
     * Waits up to timeout milliseconds for the next packet; null when none came.
     */
    public Packet nextResult(long timeout) {
        try {
            return resultQueue.poll(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    protected void processPacket(Packet packet) {
        if (packet == null) {
            return;
        }
        if (packetFilter == null || packetFilter.accept(packet)) {
            // When the queue is full the oldest packets are dropped, so the newest always fits.
            while (!resultQueue.offer(packet)) {
                resultQueue.poll();
            }
        }
    }
}
