/*
 * A FIFO guarded by one ReentrantLock, with one condition for takers and one for putters. The
 * running flag is changed under the lock and checked in every wait loop, so shutdown releases all
 * waiters at once. Items already queued stay there and can still be taken after shutdown.
 */
package lite.internal.core;

import java.util.ArrayDeque;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Bounded blocking queue that can be shut down: shutdown wakes every blocked take and put. After
 * shutdown, take returns null once the queue is empty and put throws InterruptedException; start
 * makes it usable again.
 */
public class ArrayBlockingQueueWithShutdown<T> {

    private final ArrayDeque<T> items;
    private final int capacity;
    private final ReentrantLock lock;
    private final Condition notEmpty;
    private final Condition notFull;
    /**
     * Volatile so isShutdown can read it without the lock.
     */
    private volatile boolean running = true;

    public ArrayBlockingQueueWithShutdown(int capacity, boolean fair) {
        if (capacity <= 0) {
            throw new IllegalArgumentException("capacity must be positive");
        }
        this.capacity = capacity;
        // The size given here is only a hint; put enforces the bound through capacity.
        this.items = new ArrayDeque<T>(capacity);
        this.lock = new ReentrantLock(fair);
        this.notEmpty = lock.newCondition();
        this.notFull = lock.newCondition();
    }

    public void start() {
        lock.lock();
        try {
            running = true;
        } finally {
            lock.unlock();
        }
    }

    public void shutdown() {
        lock.lock();
        try {
            running = false;
            // Every waiter must wake and see running false; a single signal would leave the others
            // blocked.
            notEmpty.signalAll();
            notFull.signalAll();
        } finally {
            lock.unlock();
        }
    }

    public boolean isShutdown() {
        return !running;
    }

    public void put(T item) throws InterruptedException {
        if (item == null) {
            throw new NullPointerException();
        }
        // An interrupted caller gives up even while still waiting for the lock.
        lock.lockInterruptibly();
        try {
            while (running && items.size() == capacity) {
                notFull.await();
            }
            // A put that was waiting for space fails here, even if space opened up at the same
            // moment as the shutdown.
            if (!running) {
                throw new InterruptedException("queue is shut down");
            }
            items.addLast(item);
            notEmpty.signal();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Blocks until an item is there; null when the queue is shut down and empty.
     */
    public T take() throws InterruptedException {
        lock.lockInterruptibly();
        try {
            while (running && items.isEmpty()) {
                notEmpty.await();
            }
            // After shutdown the wait loop ends even when items remain, so take drains them in
            // order. With two left, the first two calls return items and the third returns null.
            T item = items.pollFirst();
            if (item != null) {
                // Each removed item frees one slot, so one waiting put is woken.
                notFull.signal();
            }
            return item;
        } finally {
            lock.unlock();
        }
    }

    /**
     * The head without waiting; null when empty.
     */
    public T remove() {
        lock.lock();
        try {
            T item = items.pollFirst();
            if (item != null) {
                notFull.signal();
            }
            return item;
        } finally {
            lock.unlock();
        }
    }

    public boolean isEmpty() {
        lock.lock();
        try {
            return items.isEmpty();
        } finally {
            lock.unlock();
        }
    }

    public void clear() {
        lock.lock();
        try {
            items.clear();
            // Clearing can free many slots at once, so all waiting puts are woken.
            notFull.signalAll();
        } finally {
            lock.unlock();
        }
    }
}
