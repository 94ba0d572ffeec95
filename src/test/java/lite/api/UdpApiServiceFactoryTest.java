/*
 * Each test starts a FakeUdpDevice whose Answer decides the reply packets for every request. It
 * then builds a LocalApiService from UdpApiServiceFactory aimed at that device's port, makes one
 * service call, and checks both the decoded result and the requests the device recorded. start
 * must run before the service is used, and tearDown closes whatever start created.
 */
package lite.api;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.List;

import lite.impl.bean.Light;
import lite.impl.packet.DeviceInfoReqV2;
import lite.impl.packet.DeviceSetSsidReq;
import lite.impl.packet.gateway.DeviceNameReq;
import lite.impl.udp.FakeUdpDevice;
import lite.internal.core.Packet;

/**
 * The UDP request/response path through the service proxy, with a device answering on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class UdpApiServiceFactoryTest {

    /**
     * Every fake reply carries this MAC; in hex it reads "1122334455667788", the text the tests
     * pass in and expect back.
     */
    private static final long DEVICE_MAC = 0x1122334455667788L;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Set by start and read by tearDown; both stay null if a test fails before start.
     */
    private FakeUdpDevice device;
    private LocalApiService service;

    private void start(FakeUdpDevice.Answer answer) throws Exception {
        device = new FakeUdpDevice(answer);
        service = new UdpApiServiceFactory(device.port()).localApiService();
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) service.close();
        if (device != null) device.close();
    }

    @Test
    public void queryDeviceNameReturnsTheNameTheDeviceSends() throws Exception {
        // Only DeviceNameReq frames get a reply, with code 0 and the name's UTF-8 bytes as
        // payload.
        start(request -> request.getFragType() == DeviceNameReq.mFrameType
                ? Collections.singletonList(FakeUdpDevice.reply(request.getFragType(), 0, DEVICE_MAC, "GW-5S01".getBytes(UTF8)))
                : Collections.<Packet>emptyList());

        String name = service.queryDeviceName("1122334455667788", "127.0.0.1").execute().getName();

        assertEquals("GW-5S01", name);
        // The hex string passed to queryDeviceName arrives in the request as DEVICE_MAC.
        assertEquals(DEVICE_MAC, device.requests.get(0).getMac());
    }

    @Test
    public void setSsidResultIsTheDeviceReplyCode() throws Exception {
        // Every request gets a reply with code 3 and an empty payload. setSsid returns that code
        // as it is, and the null password is accepted.
        start(request -> Collections.singletonList(FakeUdpDevice.reply(request.getFragType(), 3, DEVICE_MAC, new byte[0])));

        Integer code = service.setSsid("0000000000000000", "127.0.0.1", "home", null).execute();

        assertEquals(Integer.valueOf(3), code);
        assertEquals(DeviceSetSsidReq.mFrameType, device.requests.get(0).getFragType());
    }

    @Test
    public void scanDevices2ListsEachAnsweringDeviceOnceWithItsSn() throws Exception {
        byte[] sn = "SN0053".getBytes(UTF8);
        // The payload is three single bytes, a two-byte short, a one-byte length and then the
        // serial: 6 + 6 = 12 bytes for "SN0053".
        byte[] info = ByteBuffer.allocate(6 + sn.length)
                .put((byte) 1).put((byte) 2).put((byte) 3).putShort((short) 0x0102)
                .put((byte) sn.length).put(sn).array();
        start(request -> request.getFragType() == DeviceInfoReqV2.mFrameType
                ? Collections.singletonList(FakeUdpDevice.reply(request.getFragType(), 0, DEVICE_MAC, info))
                : Collections.<Packet>emptyList());

        List<Light> lights = service.scanDevices2(new byte[]{127, 0, 0, 1}, 300).execute();

        // The device answers every DeviceInfoReqV2 it receives, yet it appears only once in the
        // list.
        assertEquals(1, lights.size());
        assertEquals("127.0.0.1", lights.get(0).getIpAddr());
        // The IP is taken from the replying address, and the MAC is printed as 16 hex digits.
        assertEquals("1122334455667788", lights.get(0).getMac());
        assertEquals("SN0053", lights.get(0).getSn());
        // The device recorded six requests during the scan, while the result still holds a single
        // Light.
        assertEquals(6, device.requests.size());
    }
}
