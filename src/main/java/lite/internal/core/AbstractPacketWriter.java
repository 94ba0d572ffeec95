package lite.internal.core;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Class that handles the sending packets to the server.
 *
 */
public abstract class AbstractPacketWriter<T extends Connection> {

    /**
     * Capacity of the outgoing queue. Once it holds this many packets, sendPacket blocks in put
     * until the writer thread takes one.
     */
    public static final int QUEUE_SIZE = 500;
    private static final Logger logger = LoggerFactory.getLogger(AbstractPacketWriter.class);
    private final ArrayBlockingQueueWithShutdown<Packet> queue;
    protected AtomicBoolean shutdownDone = new AtomicBoolean(false);
    private Thread writerThread;
    protected volatile boolean done;
    /**
     * Connection the packets are sent through.
     */
    protected final T connection;
    private final String writerThreadName;

    /**
     * Creates a new packet writer with the specified connection.
     *
     * @param connection connection to send packets
     */
    protected AbstractPacketWriter(T connection,String writerThreadName) {
        queue = new ArrayBlockingQueueWithShutdown<Packet>(QUEUE_SIZE, true);
        this.connection = connection;
        this.writerThreadName = writerThreadName;
        // The thread is only created here and is not running; startup() must be called before
        // queued packets are written.
        init();

    }

    public boolean isDone() {
        return done;
    }

    /**
     * Initializes the writer in order to be used.
     */
    public void init() {

        done = false;
        shutdownDone.set(false);
        queue.start();

        // Each init() makes a new thread. A loop started by an earlier thread stops once
        // writerThread no longer refers to it.
        writerThread = new Thread() {
            public void run() {
                super.run();
                try {
                    writePackets(this);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };
        writerThread.setName(writerThreadName);
        // Daemon, so a writer stuck in a blocking take does not keep the process alive.
        writerThread.setDaemon(true);
    }

    /**
     * Sends outgoing packets. It will read and dequeue the next available packet from the
     * queue and write it to the connection.
     */
    private void writePackets(final Thread thisThread) {
        try {
            // Write out packets from the queue.
            while (!done && (writerThread == thisThread)) {
                Packet packet = nextPacket();
                if (packet != null) {
                    sendPacketInternal(packet);
                }
            }
            // Flush out the rest of the queue.
            while (!queue.isEmpty()) {
            	Packet packet = queue.remove();
                if (packet == null)
                	logger.warn("发送数据包为null");
                else {
                	sendPacketInternal(packet);
                }
            }
            // 清空queue对象
            queue.clear();
            // The flag is set before notify. shutdown() checks it under the same lock, so a finish
            // that comes before shutdown() starts waiting is not lost.
            shutdownDone.set(true);
            synchronized (shutdownDone) {
                shutdownDone.notify();
            }
        } catch (Exception e) {
            doUncatchException(e);
        }
    }

    protected void doUncatchException(Exception e) {
        e.printStackTrace();
    }

    /**
     * Send failures are logged and swallowed, so one bad packet does not stop the writer loop.
     */
    private void sendPacketInternal(Packet packet) {
        try {
            doRealSendPacket(packet);
        } catch (Exception e) {
        	logger.error("发送失败", e);
        }
    }


    protected abstract void doRealSendPacket(Packet packet) throws IOException;




    /**
     * Returns the next available packet from the queue for writing.
     *
     * @return the next packet for writing.
     */
    private Packet nextPacket() {
        if (done) {
            return null;
        }
        Packet packet = null;
		try {
			packet = queue.take();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
        return packet;
    }

    /**
     * Shuts down the packet writer.
     * 负责退出时清空缓冲区
     */
    public void shutdown() {
        done = true;
        queue.shutdown();

        synchronized (shutdownDone) {
            if (!shutdownDone.get()) {
                try {
                    // Returns after the timeout even if flushing is unfinished. A timeout of 0
                    // waits until notified.
                    shutdownDone.wait(connection.getPacketReplyTimeout());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends a stanza/packet to the server.
     * 发送数据包
     */

    public void sendPacket(Packet packet) {
        // Packets offered after shutdown() are rejected instead of queued.
        if (done) {
            throw new IllegalStateException("is done");
        }
        try {
            queue.put(packet);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public void startup() {
        this.writerThread.start();
    }


}
