/*
 * Byte-level link that the network config exchange connects, reads, writes and closes.
 */
package com.quavador.blenetwork.network.netconfig.link;

public interface LinkManager {
    boolean connect(Object device);

    void disconnect();

    boolean read(byte[] buffer);

    boolean write(byte[] buffer);
}
