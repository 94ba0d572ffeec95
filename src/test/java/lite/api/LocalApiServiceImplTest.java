/*
 * A FakeUdpDevice that never answers is connected through a UDPConnection with a 300 ms reply
 * limit. setSsid must then end in NoResponseException after at least that limit and well under two
 * seconds. The device must have seen exactly one request, carrying DeviceSetSsidReq's frame type
 * and the MAC parsed from the hex string. Both the service and the device are closed whether the
 * test passes or fails.
 */
package lite.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import lite.impl.packet.DeviceSetSsidReq;
import lite.impl.udp.FakeUdpDevice;
import lite.impl.udp.UDPConnection;
import lite.internal.core.NoResponseException;
import lite.internal.core.Packet;

@RunWith(RobolectricTestRunner.class)
public class LocalApiServiceImplTest {

    @Test
    public void silentDeviceEndsInNoResponseAfterTheReplyTimeout() throws Exception {
        // The answer returns an empty list for every request, so no reply is ever sent.
        FakeUdpDevice device = new FakeUdpDevice(request -> Collections.<Packet>emptyList());
        // The 300 here is the lower bound that the elapsed check tests against.
        UDPConnection connection = FakeUdpDevice.connectionTo(device.port(), 300);
        LocalApiServiceImpl<UDPConnection> service = new LocalApiServiceImpl<>(connection);
        try {
            long start = System.currentTimeMillis();
            try {
                service.setSsid("00000000000000ff", "127.0.0.1", "5G-home", "pw").execute();
                fail("no reply must not give a result");
            } catch (NoResponseException expected) {
            }
            long elapsed = System.currentTimeMillis() - start;
            // At least 300 ms proves the call waited out the limit; the 2000 ms ceiling leaves
            // room for slow machines while catching a wait much longer than the limit.
            assertTrue("waited " + elapsed + " ms", elapsed >= 300 && elapsed < 2000);

            // One request within the wait means no repeated send is expected before
            // NoResponseException.
            assertEquals(1, device.requests.size());
            Packet request = device.requests.get(0);
            assertEquals(DeviceSetSsidReq.mFrameType, request.getFragType());
            // The hex text "00000000000000ff" becomes the packet MAC 0xff, which is 255.
            assertEquals(0xff, request.getMac());
        } finally {
            // Runs even when an assert fails, so the socket is released.
            service.close();
            device.close();
        }
    }
}
