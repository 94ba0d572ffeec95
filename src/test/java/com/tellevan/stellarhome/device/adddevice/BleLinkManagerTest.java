/*
 * Robolectric tests that feed notified bytes into the BleLinkManager singleton through the GATT
 * callback of a shadow BluetoothDevice, then take them back with read(). connect() runs
 * link.connect on its own thread, captures the BluetoothGatt that the shadow creates and ends the
 * set-up by reporting a successful descriptor write. receive() delivers one packet as a
 * characteristic change. The tests check byte order across packets and across the buffer's end,
 * and that a "FIN" packet empties the buffer before the next link.
 */
package com.tellevan.stellarhome.device.adddevice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Bytes the device notifies go through BleLinkManager's receive buffer to read().
 */
@RunWith(RobolectricTestRunner.class)
public class BleLinkManagerTest {

    /**
     * The characteristic whose notified values the tests deliver to the manager.
     */
    private static final UUID CHRC_UUID = UUID.fromString("00002222-0000-1000-8000-00805f9b34fb");
    /**
     * The standard Client Characteristic Configuration descriptor (0x2902); its write is the last
     * set-up step.
     */
    private static final UUID CLIENT_CHRC_CFG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private BleLinkManager link;
    private BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCallback callback;

    @Before
    public void setUp() {
        // Clears the singleton so each test starts with a new manager and an empty buffer.
        ReflectionHelpers.setStaticField(BleLinkManager.class, "sInstance", null);
        link = BleLinkManager.getInstance(RuntimeEnvironment.getApplication());
        device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
    }

    // connect() blocks until the set-up ends, so it runs on its own thread; the successful write of
    // the notification descriptor (the last set-up step) releases it.
    private void connect() throws Exception {
        CountDownLatch created = new CountDownLatch(1);
        AtomicReference<BluetoothGatt> newGatt = new AtomicReference<>();
        // Called when the manager opens the GATT connection; this hands over the BluetoothGatt and
        // lets the test thread go on.
        shadowOf(device).setGattConnectionInterceptor(g -> {
            newGatt.set(g);
            created.countDown();
        });
        // A FutureTask carries connect's boolean, or its exception, back to the test thread.
        FutureTask<Boolean> connecting = new FutureTask<>(() -> link.connect(device));
        new Thread(connecting).start();
        assertTrue(created.await(5, TimeUnit.SECONDS));
        gatt = newGatt.get();
        callback = shadowOf(gatt).getGattCallback();
        callback.onDescriptorWrite(gatt, new BluetoothGattDescriptor(CLIENT_CHRC_CFG_UUID, 0), BluetoothGatt.GATT_SUCCESS);
        assertTrue(connecting.get(5, TimeUnit.SECONDS));
    }

    private void receive(byte[] value) {
        BluetoothGattCharacteristic characteristic =
                new BluetoothGattCharacteristic(CHRC_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        characteristic.setValue(value);
        callback.onCharacteristicChanged(gatt, characteristic);
    }

    @Test
    public void readsReturnTheBytesInArrivalOrderAcrossPacketsAndBufferWrapAround() throws Exception {
        connect();
        byte[] sent = new byte[1800];
        for (int i = 0; i < sent.length; i++) {
            // Gives neighbouring bytes different values so that a byte out of place fails the
            // comparison: i = 0 gives 7, i = 1 gives 38, and i = 9 gives 286, kept as 30.
            sent[i] = (byte) (i * 31 + 7);
        }
        // 1800 bytes pass through the 1024-byte buffer, in pairs of 300-byte packets read back as
        // 250 + 350 bytes, so reads cross packet boundaries and the buffer's end.
        for (int offset = 0; offset < sent.length; offset += 600) {
            receive(Arrays.copyOfRange(sent, offset, offset + 300));
            receive(Arrays.copyOfRange(sent, offset + 300, offset + 600));
            byte[] first = new byte[250];
            byte[] second = new byte[350];
            assertTrue(link.read(first));
            assertTrue(link.read(second));
            assertArrayEquals(Arrays.copyOfRange(sent, offset, offset + 250), first);
            assertArrayEquals(Arrays.copyOfRange(sent, offset + 250, offset + 600), second);
        }
    }

    @Test
    public void finFromTheDeviceDropsUnreadBytesSoTheNextLinkStartsEmpty() throws Exception {
        connect();
        receive("stale".getBytes(StandardCharsets.US_ASCII));
        receive("FIN".getBytes(StandardCharsets.US_ASCII));
        // Even one byte cannot be read: "stale" was dropped, not left in the buffer.
        assertFalse(link.read(new byte[1]));

        // A second link on the same manager, after the FIN.
        connect();
        receive("new!".getBytes(StandardCharsets.US_ASCII));
        byte[] got = new byte[4];
        assertTrue(link.read(got));
        // Exactly "new!", with none of the stale bytes ahead of it.
        assertArrayEquals("new!".getBytes(StandardCharsets.US_ASCII), got);
    }
}
