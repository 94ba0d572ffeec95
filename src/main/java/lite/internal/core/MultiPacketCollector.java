/*
 * Collects packets that its filter accepts into a bounded queue and hands them out in groups whose
 * size is the filter's packetSize(). processPacket fills the queue, and the reading methods drain
 * it: pollResult never waits, nextResultBlockForever waits without limit, and nextResult and
 * nextResultOrThrow wait per packet up to a timeout. cancel detaches the collector from its
 * Connection, and nextResultOrThrow calls it itself once it has read.
 */
package lite.internal.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public class MultiPacketCollector {
    private Connection connection;
    private MultiPacketFilter packetFilter;
    /**
     * Guards cancel so removeMultiPacketCollector runs at most once per collector.
     */
    private boolean cancelled = false;
    private ArrayBlockingQueue<Packet> resultQueue;

    protected MultiPacketCollector(Connection connection, MultiPacketFilter packetFilter, int maxSize) {
        this.connection = connection;
        this.packetFilter = packetFilter;
        // Queue capacity is maxSize; ArrayBlockingQueue throws IllegalArgumentException when it is
        // below 1.
        this.resultQueue = new ArrayBlockingQueue<Packet>(maxSize);
    }

    protected MultiPacketCollector(Connection connection, MultiPacketFilter packetFilter) {
        this(connection, packetFilter, Configuration.getPacketCollectorSize());
    }

    public void cancel() {
        if (!cancelled) {
            cancelled = true;
            connection.removeMultiPacketCollector(this);
        }
    }

    public MultiPacketFilter getPacketFilter() {
        return packetFilter;
    }

    /**
     * Takes up to packetSize() packets that are already queued, returning a shorter or empty list
     * if fewer are waiting.
     */
    public List<Packet> pollResult() {
        List<Packet> packets = new ArrayList<Packet>();
        for (int i = 0; i < packetFilter.packetSize(); i++) {
            Packet packet = resultQueue.poll();
            if (packet != null) {
                packets.add(packet);
            }
        }
        return packets;
    }

    /**
     * Returns exactly packetSize() packets; an interrupt becomes a RuntimeException and any
     * packets already taken are lost.
     */
    public List<Packet> nextResultBlockForever() {
        List<Packet> packets = new ArrayList<Packet>();
        try {
            for (int i = 0; i < packetFilter.packetSize(); i++) {
                packets.add(resultQueue.take());
            }
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        return packets;
    }

    public List<Packet> nextResult() {
        List<Packet> packets = new ArrayList<Packet>();
        for (int i = 0; i < packetFilter.packetSize(); i++) {
            // Each packet gets the full reply timeout on its own, so the worst case is
            // packetSize() times the timeout, e.g. 3 packets at 5000 ms wait up to 15 s.
            Packet packet = nextResult(connection.getPacketReplyTimeout());
            if (packet != null) {
                packets.add(packet);
            }
        }
        return packets;
    }

    private Packet nextResult(long timeout) {
        try {
            return resultQueue.poll(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public List<Packet> nextResultOrThrow() throws NoResponseException, ProtocolErrorException {
        return nextResultOrThrow(connection.getPacketReplyTimeout());
    }

    /**
     * Returns a partial list when at least one packet arrives within the per-packet timeout.
     */
    public List<Packet> nextResultOrThrow(long timeout) throws NoResponseException, ProtocolErrorException {
        List<Packet> packets = new ArrayList<Packet>();
        for (int i = 0; i < packetFilter.packetSize(); i++) {
            Packet packet = nextResult(timeout);
            if (packet != null) {
                packets.add(packet);
            }
        }

        // Stop listen the packets.
        cancel();

        // Only a completely empty result counts as no response.
        if (packets.isEmpty()) {
            throw new NoResponseException();
        }

        return packets;
    }

    protected void processPacket(Packet packet) {
        if (packet == null) {
            return;
        }
        // A null filter accepts every packet.
        if (packetFilter == null || packetFilter.accept(packet)) {
            // When the queue is full, the oldest packets are dropped until the new one fits, so
            // the most recent ones are kept.
            while (!resultQueue.offer(packet)) {
                resultQueue.poll();
            }
        }
    }
}
