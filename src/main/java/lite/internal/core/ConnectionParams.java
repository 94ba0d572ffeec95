/*
 * Holds three timeouts in milliseconds, built through the nested Builder, whose setters turn a
 * duration and TimeUnit into milliseconds with checkDuration before storing them; a timeout whose
 * setter is never called stays 0.
 */
package lite.internal.core;

import java.util.concurrent.TimeUnit;

public class ConnectionParams {
    public final int connectTimeout;
    public final int readTimeout;
    public final int writeTimeout;

    /**
     * Package-private, so code outside this package gets instances only through builder().
     */
    ConnectionParams(int connectTimeout, int readTimeout, int writeTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
    }

    /**
     * Negative durations are rejected before the null-unit check, so a negative value with a null
     * unit throws IllegalArgumentException; zero is allowed and returns 0.
     */
    public static int checkDuration(String name, long duration, TimeUnit unit) {
        if (duration < 0) throw new IllegalArgumentException(name + " < 0");
        if (unit == null) throw new NullPointerException("unit == null");
        long millis = unit.toMillis(duration);
        // The cast below is safe only after this bound check, since ints hold at most about 24.8
        // days of milliseconds.
        if (millis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException(name + " too large.");
        }
        // A positive duration that truncates to 0 ms is rejected, e.g. 500 MICROSECONDS gives
        // millis 0 and throws "too small".
        if (millis == 0 && duration > 0) {
            throw new IllegalArgumentException(name + " too small.");
        }
        return (int) millis;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private int connectTimeout;
        private int readTimeout;
        private int writeTimeout;

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            this.connectTimeout = checkDuration("timeout", timeout, unit);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            this.readTimeout = checkDuration("timeout", timeout, unit);
            return this;
        }

        public Builder writeTimeout(long timeout, TimeUnit unit) {
            this.writeTimeout = checkDuration("timeout", timeout, unit);
            return this;
        }

        public ConnectionParams build() {
            return new ConnectionParams(connectTimeout, readTimeout, writeTimeout);
        }
    }

}
