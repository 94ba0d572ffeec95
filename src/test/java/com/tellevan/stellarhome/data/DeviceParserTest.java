/*
 * Each test builds a device description with device() and passes it to
 * DeviceParser.parserJsonByVersionObject along with a connection name and a fwType; the assertions
 * check which class comes back, which icon it carries, and that a missing description or an
 * unknown type gives null. The last test calls DataNetResponse's string-taking dataResponse
 * directly to see which callback runs.
 */
package com.tellevan.stellarhome.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.ble.BLELightDevice;
import com.tellevan.stellarhome.data.gateway.GatewayDevice;
import com.tellevan.stellarhome.data.light.MainLightDevice;
import com.tellevan.stellarhome.data.panel.PanelDevice;
import com.tellevan.stellarhome.http.response.DataNetResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Devices built from a version description file, and the built-in icon chosen from their fwType;
 * a reply that can't become its data class.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceParserTest {

    /**
     * Only "type" and "remoteType" change between cases; a null remoteType leaves the key out
     * entirely rather than storing null.
     */
    private static JSONObject device(String type, String remoteType) throws Exception {
        JSONObject json = new JSONObject().put("type", type).put("description", "test device");
        if (remoteType != null) {
            json.put("remoteType", remoteType);
        }
        return json;
    }

    @Test
    public void eachKindBecomesItsDeviceClassWithConnectionAndFwType() throws Exception {
        // The connection and fwType on the result come from the arguments, not from the JSON, so
        // "mesh" and 3 must read back unchanged.
        TellevanDevice mesh = DeviceParser.parserJsonByVersionObject("mesh", 3, device("light", "needGateway"));
        assertTrue(mesh instanceof MeshLightDevice);
        assertEquals("mesh", mesh.getConnection());
        assertEquals(3, mesh.getFwType());

        // The same "light" type with a "wifi" connection gives another class, so the result
        // depends on the connection as well as the type.
        assertTrue(DeviceParser.parserJsonByVersionObject("wifi", 5, device("light", "directly")) instanceof WiFiLightDevice);
        assertTrue(DeviceParser.parserJsonByVersionObject("wifi", 6, device("mainLight", null)) instanceof MainLightDevice);

        TellevanDevice hub = DeviceParser.parserJsonByVersionObject("wifi", 24321, device("hub", null));
        assertTrue(hub instanceof GatewayDevice);
        assertEquals(R.mipmap.device_gateway, hub.getDeviceImgResId());

        TellevanDevice panel = DeviceParser.parserJsonByVersionObject("mesh", 1, device("panel", null));
        assertTrue(panel instanceof PanelDevice);
        assertEquals(R.mipmap.device_panel, panel.getDeviceImgResId());
        // This checks the mesh light built at the top of the test, so its icon comes from its type
        // and not from the order of the calls.
        assertEquals(R.mipmap.device_light, mesh.getDeviceImgResId());
    }

    @Test
    public void bleConnectionAlwaysGivesBleLight() throws Exception {
        // A remoteType of "needGateway" still yields a BLE light here, since the "ble" connection
        // takes precedence.
        TellevanDevice lamp = DeviceParser.parserJsonByVersionObject("ble", 7, device("light", "needGateway"));
        assertTrue(lamp instanceof BLELightDevice);
        assertEquals(R.drawable.taidengs2, lamp.getDeviceImgResId());
    }

    @Test
    public void missingFileOrUnknownTypeGivesNull() throws Exception {
        // Neither a null description nor the unknown type "speaker" throws; both give null.
        assertNull(DeviceParser.parserJsonByVersionObject("mesh", 3, null));
        assertNull(DeviceParser.parserJsonByVersionObject("mesh", 3, device("speaker", null)));
    }

    /** MineViewModel's code checks ask for a JSONObject, which has no JSONObject constructor. */
    @Test
    public void replyThatCantBecomeItsDataClassIsAnError() {
        // A one-element array lets the anonymous callbacks record which branch ran.
        String[] got = {null};
        new DataNetResponse<JSONObject>() {
            @Override
            public void dataResponse(int code, JSONObject data) {
                got[0] = "data " + data;
            }

            @Override
            public void errorResponse(int code, String msg) {
                got[0] = "error " + code;
            }
        }.dataResponse(200, "{\"accessCode\":\"a1\"}");
        // The raw reply text fails to become a JSONObject, so the data callback never runs and
        // errorResponse receives code 80001.
        assertEquals("error 80001", got[0]);
    }
}
