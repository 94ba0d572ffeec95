/*
 * Stand-in for the BLE network-config library's ReceiveRingBuffer (vendor code, not published):
 * a fixed-capacity FIFO of received bytes that BleLinkManager fills from GATT notifications and
 * drains in read(). Callers synchronise; this class holds no lock of its own.
 */
package com.quavador.blenetwork.network.netconfig.link.ble;

public class ReceiveRingBuffer {
    private final byte[] mBuffer;
    // Index of the oldest stored byte.
    private int mHead;
    private int mSize;

    public ReceiveRingBuffer(int capacity) {
        mBuffer = new byte[capacity];
    }

    /**
     * Number of bytes stored and not yet read.
     */
    public int size() {
        return mSize;
    }

    /**
     * Moves up to length bytes, oldest first, into dst starting at index 0 and returns how many
     * were moved (fewer than length only when fewer are stored).
     */
    public int get(byte[] dst, int length) {
        int count = Math.min(length, mSize);
        int first = Math.min(count, mBuffer.length - mHead);
        System.arraycopy(mBuffer, mHead, dst, 0, first);
        System.arraycopy(mBuffer, 0, dst, first, count - first);
        mHead = (mHead + count) % mBuffer.length;
        mSize -= count;
        return count;
    }

    /**
     * Appends data after the stored bytes. When it does not fit, the oldest bytes are overwritten,
     * so the buffer always keeps the newest capacity bytes.
     */
    public void put(byte[] data) {
        int capacity = mBuffer.length;
        int offset = 0;
        int length = data.length;
        if (length > capacity) {
            offset = length - capacity;
            length = capacity;
        }
        int overflow = mSize + length - capacity;
        if (overflow > 0) {
            mHead = (mHead + overflow) % capacity;
            mSize -= overflow;
        }
        int tail = (mHead + mSize) % capacity;
        int first = Math.min(length, capacity - tail);
        System.arraycopy(data, offset, mBuffer, tail, first);
        System.arraycopy(data, offset + first, mBuffer, 0, length - first);
        mSize += length;
    }

    public void clear() {
        mHead = 0;
        mSize = 0;
    }
}
