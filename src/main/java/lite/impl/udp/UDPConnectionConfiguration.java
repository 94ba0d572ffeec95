/*
 * Holds the settings for a UDP connection: a port, a raw IP address, whether to take a multicast
 * lock and whether to act as server. The Android context and connection parameters are kept by the
 * ConnectionConfiguration base. Instances come from builder(), whose setters can be called in any
 * order before build(). build() only fills in missing connection parameters; all other values pass
 * through unchecked.
 */
package lite.impl.udp;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import lite.internal.core.ConnectionConfiguration;
import lite.internal.core.ConnectionParams;

public class UDPConnectionConfiguration extends ConnectionConfiguration {
    private final int dpPort;
    /**
     * The array is stored and returned by reference, so changes the caller makes after
     * construction show through getDpIpaddress().
     */
    private final byte[] dpIpaddress;
    private final boolean enableMulticastLock;
    private final boolean server;

    public UDPConnectionConfiguration(final Context context, final int dpPort, final byte[] dpIpaddress,
                                      boolean enableMulticastLock, final boolean server, final ConnectionParams params) {
        super(context, params);
        this.dpPort = dpPort;
        this.dpIpaddress = dpIpaddress;
        this.enableMulticastLock = enableMulticastLock;
        this.server = server;
    }

    public int getDpPort() {
        return dpPort;
    }

    public byte[] getDpIpaddress() {
        return dpIpaddress;
    }

    public boolean isEnableMulticastLock() {
        return enableMulticastLock;
    }

    public boolean isServer() {
        return server;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * A port that was never set stays -1, and build() passes it on without checking.
         */
        private int dpPort = -1;
        /**
         * Stays null unless set, and build() does not reject null; the same holds for context.
         */
        private byte[] dpIpaddress;
        private boolean enableMulticastLock = false;
        private boolean server = false;
        private ConnectionParams connectionParams;
        private Context context;

        public int getDpPort() {
            return dpPort;
        }

        public Builder setDpPort(int dpPort) {
            this.dpPort = dpPort;
            return this;
        }

        public byte[] getDpIpaddress() {
            return dpIpaddress;
        }

        public Builder setDpIpaddress(byte[] dpIpaddress) {
            this.dpIpaddress = dpIpaddress;
            return this;
        }

        public boolean isEnableMulticastLock() {
            return enableMulticastLock;
        }

        public Builder setEnableMulticastLock(boolean enableMulticastLock) {
            this.enableMulticastLock = enableMulticastLock;
            return this;
        }

        public boolean isServer() {
            return server;
        }

        public Builder setServer(boolean server) {
            this.server = server;
            return this;
        }

        public ConnectionParams getConnectionParams() {
            return connectionParams;
        }

        public Builder setConnectionParams(ConnectionParams connectionParams) {
            this.connectionParams = connectionParams;
            return this;
        }

        public Context getContext() {
            return context;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public UDPConnectionConfiguration build() {
            // When no params were supplied, read, write and connect timeouts all default to 3
            // seconds; supplied params are used as they are, with no defaults merged in.
            if (connectionParams == null) {
                connectionParams = ConnectionParams
                        .builder()
                        .readTimeout(3, TimeUnit.SECONDS)
                        .writeTimeout(3, TimeUnit.SECONDS)
                        .connectTimeout(3, TimeUnit.SECONDS)
                        .build();
            }
            return new UDPConnectionConfiguration(context, dpPort, dpIpaddress, enableMulticastLock, server, connectionParams);
        }
    }
}
