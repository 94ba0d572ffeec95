package lite.internal.util;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * Lets one thread wait for a result or an IOException that another thread delivers.
 * <p>
 * await(timeout, unit) keeps a result that arrived before it was called. await(timeout, unit,
 * action) is for reuse: it clears the previous outcome, runs the action, then waits. On timeout
 * both return the current value, which is the initial value when nothing arrived.
 */
public class Waiter<T> {

    private final T initialValue;
    private T result;
    private IOException exception;
    private boolean done;

    public Waiter(T initialValue) {
        this.initialValue = initialValue;
        this.result = initialValue;
    }

    public synchronized void setResultAndAwake(T result) {
        this.result = result;
        this.done = true;
        notifyAll();
    }

    public synchronized void setExceptionAndAwake(IOException exception) {
        this.exception = exception;
        this.done = true;
        notifyAll();
    }

    public T await(long timeout, TimeUnit unit) throws ExecutionException {
        return waitDone(unit.toMillis(timeout));
    }

    /**
     * An exception thrown by the action reaches the caller unchanged.
     */
    public T await(long timeout, TimeUnit unit, Runnable action) throws ExecutionException {
        synchronized (this) {
            result = initialValue;
            exception = null;
            done = false;
        }
        if (action != null) {
            action.run();
        }
        return waitDone(unit.toMillis(timeout));
    }

    private synchronized T waitDone(long timeoutMillis) throws ExecutionException {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        try {
            while (!done) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    break;
                }
                wait(left);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ExecutionException(e);
        }
        if (exception != null) {
            throw new ExecutionException(exception);
        }
        return result;
    }
}
