/*
 * Checks that PanelButton.Creator picks the button subclass from whether the first action holds a
 * device, room or scene key, and that getJsonObject writes that action back with the same keys and
 * values. Each case first reads the JSON through read, then checks the typed getters, then checks
 * the JSON written back. The last two reads separate an empty actions array from a missing one.
 */
package com.tellevan.stellarhome.device.detail.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tellevan.stellarhome.data.action.execution.LightBrightnessExecution;
import com.tellevan.stellarhome.data.action.execution.OnOffExecution;
import com.tellevan.stellarhome.data.panel.DevicePanelButton;
import com.tellevan.stellarhome.data.panel.PanelButton;
import com.tellevan.stellarhome.data.panel.RoomPanelButton;
import com.tellevan.stellarhome.data.panel.ScenePanelButton;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rule jobs 31 and 32 rest on: a panel button as the cloud answers it is read into the button
 * class its first action names (device, room or scene) and written back in the same form for PUT.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelButtonJsonTest {

    /**
     * org.json accepts the unquoted keys and single-quoted strings used below; the Creator may
     * return null, as the last assertion shows.
     */
    private static PanelButton read(String json) throws Exception {
        return new PanelButton.Creator().createInstance(new JSONObject(json));
    }

    @Test
    public void buttonsReadAndWrittenByTheirTarget() throws Exception {
        // The two executions keep their order, brightness then onOff, and the index-based casts
        // below rely on that order.
        PanelButton device = read("{buttonId:1,name:'k',actions:[{device:'L1',groupId:2,execution:["
                + "{command:'brightness',params:{brightness:60}},{command:'onOff',params:{onOff:'on'}}]}]}");
        assertTrue(device instanceof DevicePanelButton);
        DevicePanelButton deviceButton = (DevicePanelButton) device;
        assertEquals("L1", deviceButton.getActions().get(0).getDevice());
        assertEquals(2, deviceButton.getActions().get(0).getGroupId());
        // Each cast also checks the subclass chosen from the command name; a different one fails
        // with ClassCastException rather than with an assertion.
        assertEquals(60, ((LightBrightnessExecution) deviceButton.getActions().get(0).getExecutionList().get(0)).getBrightness());
        assertEquals("on", ((OnOffExecution) deviceButton.getActions().get(0).getExecutionList().get(1)).getOnOff());
        // The written action is checked key by key against the input values, so key order and
        // formatting don't matter.
        JSONObject written = device.getJsonObject().getJSONArray("actions").getJSONObject(0);
        assertEquals("L1", written.getString("device"));
        assertEquals(2, written.getInt("groupId"));
        assertEquals("brightness", written.getJSONArray("execution").getJSONObject(0).getString("command"));
        assertEquals(60, written.getJSONArray("execution").getJSONObject(0).getJSONObject("params").getInt("brightness"));
        assertEquals(1, device.getJsonObject().getInt("buttonId"));

        // This action has no buttonId or name, so reading must work without them.
        PanelButton room = read("{actions:[{room:2,groupId:0,execution:[{command:'onOff',params:{onOff:'off'}}]}]}");
        assertTrue(room instanceof RoomPanelButton);
        assertEquals(2, ((RoomPanelButton) room).getActions().get(0).getRoom());
        written = room.getJsonObject().getJSONArray("actions").getJSONObject(0);
        assertEquals(2, written.getInt("room"));
        assertEquals("off", written.getJSONArray("execution").getJSONObject(0).getJSONObject("params").getString("onOff"));

        // The scene id stays a string, and an empty params object must still be read and written
        // back.
        PanelButton scene = read("{actions:[{scene:'7',groupId:0,execution:[{command:'execute',params:{}}]}]}");
        assertTrue(scene instanceof ScenePanelButton);
        assertEquals("7", ((ScenePanelButton) scene).getActions().get(0).getScene());
        written = scene.getJsonObject().getJSONArray("actions").getJSONObject(0);
        assertEquals("7", written.getString("scene"));
        assertEquals("execute", written.getJSONArray("execution").getJSONObject(0).getString("command"));

        // A button without actions is a plain button; one whose reply has no actions is none.
        assertSame(PanelButton.class, read("{buttonId:0,actions:[]}").getClass());
        // Contrast with the line above: an empty actions array gives a plain PanelButton, but a
        // missing actions key makes the Creator return null.
        assertNull(read("{buttonId:0}"));
    }
}
