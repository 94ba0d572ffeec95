/*
 * Reads DeviceTypeInfoStore's cache with nothing stored, and checks the entries parsed from the
 * bundled list, keyed by integer type, for their subclasses, add types and remote types.
 */
package com.tellevan.stellarhome.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tellevan.stellarhome.data.BleConfigDeviceTypeDetailsInfo;
import com.tellevan.stellarhome.data.DeviceTypeDetailsInfo;
import com.tellevan.stellarhome.data.DuiConfigDeviceTypeDetailsInfo;
import com.tellevan.stellarhome.data.MeshDeviceTypeDetailsInfo;
import com.tellevan.stellarhome.data.SoftAPInfoDeviceTypeDetailsInfo;
import com.tellevan.stellarhome.device.adddevice.AddDeviceType;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With nothing cached, the device type list falls back to the bundled res/raw/devicetype.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTypeInfoStoreTest {

    @Test
    public void emptyCacheParsesBundledList() {
        // With no cached list, getCache must still return the parsed bundled list and not null.
        Map<Integer, DeviceTypeDetailsInfo> types = DeviceTypeInfoStore.get().getCache();

        assertNotNull(types);
        // Key 24321 must parse into the gateway subclass and report the gateway add type.
        DeviceTypeDetailsInfo gateway = types.get(24321);
        assertTrue(gateway instanceof DuiConfigDeviceTypeDetailsInfo);
        assertEquals(AddDeviceType.AddGateway, gateway.getIntType());
        assertTrue(types.get(3) instanceof MeshDeviceTypeDetailsInfo);
        assertTrue(types.get(3).needGateway());
        assertEquals(AddDeviceType.AddPanel, types.get(1).getIntType());
        // Different keys yield different subclasses, each with its own remote type ("directly"
        // here, "locally" below).
        assertTrue(types.get(5) instanceof SoftAPInfoDeviceTypeDetailsInfo);
        assertEquals("directly", types.get(5).getRemoteType());
        assertTrue(types.get(7) instanceof BleConfigDeviceTypeDetailsInfo);
        assertEquals("locally", types.get(7).getRemoteType());
    }
}
