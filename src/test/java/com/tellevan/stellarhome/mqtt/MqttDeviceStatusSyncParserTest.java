/*
 * Checks MqttDeviceStatusSyncParser against device objects held in MutableLiveData. The first test
 * passes one full status object. The second passes a field name with a {"value":...} payload to a
 * light, a gateway and a panel, then reads the same device objects back. Some field messages are
 * expected to reach RxBus as "field/value" strings rather than only change the device. The test
 * collects these and compares them after idling the main looper.
 */
package com.tellevan.stellarhome.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.gateway.GatewayDevice;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.data.panel.PanelDevice;
import com.tellevan.stellarhome.util.RxBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A full status message replaces a light's status: online flag, power and colour. A field
 * message ({"value":...} on .../<field>/<sn>) changes that one field of the device.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttDeviceStatusSyncParserTest {

    @Test
    public void fullStatusJsonReplacesLightStatus() throws Exception {
        // The device starts with only sn and type. The parser is expected to change this same
        // object inside the LiveData, so the assertions read light directly.
        LightDevice light = new LightDevice(new JSONObject().put("sn", "a1").put("type", "light"));
        MutableLiveData<TellevanDevice> liveData = new MutableLiveData<>(light);

        new MqttDeviceStatusSyncParser().syncStatus(liveData,
                "{\"online\":true,\"onOff\":\"on\",\"color\":{\"r\":255,\"g\":128,\"b\":64,\"w\":0}}");

        assertTrue(light.isOnLine());
        assertTrue(light.isPowerOn());
        // The colour is expected as opaque ARGB built from r, g and b, here 0xFFFF8040. The w
        // channel is 0 and does not appear in it.
        assertEquals(Color.argb(255, 255, 128, 64), light.getLightColor());
    }

    @Test
    public void fieldMessageChangesThatField() throws Exception {
        LightDevice light = new LightDevice(new JSONObject().put("sn", "a1").put("type", "light"));
        GatewayDevice gateway = new GatewayDevice(new JSONObject().put("sn", "g1").put("type", "hub"));
        PanelDevice panel = new PanelDevice(new JSONObject().put("sn", "p1").put("type", "panel"));
        MutableLiveData<TellevanDevice> l = new MutableLiveData<>(light);
        MutableLiveData<TellevanDevice> g = new MutableLiveData<>(gateway);
        List<String> bus = new ArrayList<>();
        // Collects every String posted on RxBus from here on, so the final assertion can check
        // which field messages were forwarded and in what order.
        RxBus.getInstance().subscribe(String.class, bus::add);
        MqttDeviceStatusSyncParser parser = new MqttDeviceStatusSyncParser();

        parser.syncStatus(l, "online", "{\"value\":true}");
        parser.syncStatus(l, "onOff", "{\"value\":\"on\"}");
        parser.syncStatus(l, "brightness", "{\"value\":42}");
        // A non-numeric brightness follows the valid 42. The later assertion still expects 42, so
        // this message must leave the brightness unchanged.
        parser.syncStatus(l, "brightness", "{\"value\":\"bright\"}");
        parser.syncStatus(l, "color", "{\"value\":{\"r\":10,\"g\":20,\"b\":30,\"w\":0}}");
        parser.syncStatus(l, "cct", "{\"value\":5000}");
        parser.syncStatus(l, "scene", "{\"value\":3}");
        parser.syncStatus(l, "currentMode", "{\"value\":\"cct\"}");
        parser.syncStatus(l, "mode", "{\"value\":2}");
        // netkey on a light has no assertion of its own, and the final bus list holds no entry for
        // it.
        parser.syncStatus(l, "netkey", "{\"value\":\"k\"}");
        assertTrue(light.isOnLine());
        assertTrue(light.isPowerOn());
        assertEquals(42, light.getBrightness());
        assertEquals(Color.argb(255, 10, 20, 30), light.getLightColor());
        assertEquals(5000, light.getColorTemperatureProgress());
        assertEquals(3, light.getDeviceStatus().getScene());
        assertEquals("cct", light.getCurrentLightMode());
        assertEquals(2, light.getMode());
        // The field name here is lower-case "onoff", and it is still expected to turn the power
        // off like "onOff".
        parser.syncStatus(l, "onoff", "{\"value\":\"off\"}");
        assertFalse(light.isPowerOn());

        parser.syncStatus(g, "netkey", "{\"value\":\"k\"}");
        // latestSwVersion on the gateway is expected to set getSwVersion to 7.0 and also to post
        // "latestSwVersion/7" on the bus.
        parser.syncStatus(g, "latestSwVersion", "{\"value\":7}");
        parser.syncStatus(new MutableLiveData<>(panel), "online", "{\"value\":true}");
        assertEquals("k", gateway.getDeviceStatus().getNetkey());
        assertEquals(7.0, gateway.getSwVersion(), 0);
        assertTrue(panel.isOnLine());

        // Of these four light fields, three are expected on the bus. The radarLocationInfo message
        // with an empty array adds no entry.
        parser.syncStatus(l, "upgradeProgress", "{\"value\":40}");
        parser.syncStatus(l, "swVersion", "{\"value\":5}");
        parser.syncStatus(l, "radarLocationInfo", "{\"value\":[]}");
        parser.syncStatus(l, "radarVitalSigns", "{\"value\":true}");
        // Runs the tasks pending on the main looper, so any bus deliveries queued there reach the
        // list before it is compared.
        shadowOf(Looper.getMainLooper()).idle();
        // The entries follow the order of the syncStatus calls. None of the earlier light or panel
        // field messages, nor the gateway netkey, adds one.
        assertEquals(Arrays.asList("latestSwVersion/7", "upgradeProgress/40", "swVersion/5", "radarVitalSigns/true"), bus);
    }
}
