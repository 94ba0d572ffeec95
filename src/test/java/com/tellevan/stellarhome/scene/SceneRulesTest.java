/*
 * Round-trips scene JSON through Scene.Creator and Scene.getJsonObject. The concrete class is
 * expected to follow the action content: a "device" key gives DeviceScene, a "room" key gives
 * RoomScene, and an empty actions array gives a plain Scene. Each parsed scene is then written
 * back, and the same keys and values are checked in the output.
 */
package com.tellevan.stellarhome.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tellevan.stellarhome.data.action.DeviceAction;
import com.tellevan.stellarhome.data.action.RoomAction;
import com.tellevan.stellarhome.data.action.execution.ColorCCTExecution;
import com.tellevan.stellarhome.data.action.execution.LightBrightnessExecution;
import com.tellevan.stellarhome.data.action.execution.OnOffExecution;
import com.tellevan.stellarhome.data.scene.DeviceScene;
import com.tellevan.stellarhome.data.scene.RoomScene;
import com.tellevan.stellarhome.data.scene.Scene;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The scene JSON the app reads from GET /scenes (Scene.Creator, as the list response uses it) and
 * writes for POST and PATCH /scenes (getJsonObject): a device scene and a room scene.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneRulesTest {

    @Test
    public void deviceAndRoomScenesReadAndWriteTheirJson() throws Exception {
        // The single action names a device, and its execution array has two commands. Each command
        // is expected to become its own execution type, read from the matching key in params.
        Scene read = new Scene.Creator().createInstance(new JSONObject("{\"id\":\"7\",\"name\":\"Evening\","
                + "\"isDefault\":false,\"backImageUrl\":\"/images/scene_2.png\",\"actions\":[{\"device\":\"L1\","
                + "\"groupId\":0,\"execution\":[{\"command\":\"onOff\",\"params\":{\"onOff\":\"on\"}},"
                + "{\"command\":\"brightness\",\"params\":{\"brightness\":80}}]}]}"));
        assertTrue(read instanceof DeviceScene);
        assertEquals("Evening", read.getName());
        assertFalse(read.isDefault());
        DeviceAction action = ((DeviceScene) read).getActions().get(0);
        assertEquals("L1", action.getDevice());
        // The casts rely on the execution list keeping JSON order: index 0 must be the onOff
        // command and index 1 the brightness one.
        assertEquals("on", ((OnOffExecution) action.getExecutionList().get(0)).getOnOff());
        assertEquals(80, ((LightBrightnessExecution) action.getExecutionList().get(1)).getBrightness());

        // Writing the scene back is expected to keep id, backImageUrl, the device name and groupId
        // 0 as they were read.
        JSONObject written = read.getJsonObject();
        assertEquals("7", written.getString("id"));
        assertEquals("/images/scene_2.png", written.getString("backImageUrl"));
        JSONObject writtenAction = written.getJSONArray("actions").getJSONObject(0);
        assertEquals("L1", writtenAction.getString("device"));
        assertEquals(0, writtenAction.getInt("groupId"));
        assertEquals(80, writtenAction.getJSONArray("execution").getJSONObject(1)
                .getJSONObject("params").getInt("brightness"));

        // This action uses "room" and a non-zero groupId instead of "device", and the scene has no
        // backImageUrl.
        Scene room = new Scene.Creator().createInstance(new JSONObject("{\"id\":\"8\",\"name\":\"Dinner\","
                + "\"isDefault\":true,\"actions\":[{\"room\":2,\"groupId\":3,\"execution\":[{\"command\":"
                + "\"colorTemperature\",\"params\":{\"cct\":4000}}]}]}"));
        assertTrue(room instanceof RoomScene);
        assertTrue(room.isDefault());
        RoomAction roomAction = ((RoomScene) room).getActions().get(0);
        assertEquals(2, roomAction.getRoom());
        assertEquals(3, roomAction.getGroupId());
        // The colorTemperature command is expected to yield a ColorCCTExecution, with its value
        // read from params.cct (4000).
        assertEquals(4000, ((ColorCCTExecution) roomAction.getExecutionList().get(0)).getCct());
        JSONObject writtenRoom = room.getJsonObject().getJSONArray("actions").getJSONObject(0);
        assertEquals(2, writtenRoom.getInt("room"));
        // On write, the command name stays "colorTemperature" rather than being replaced by the
        // execution class.
        assertEquals("colorTemperature", writtenRoom.getJSONArray("execution").getJSONObject(0).getString("command"));
        assertTrue(room.getJsonObject().getBoolean("isDefault"));

        // A scene without actions (the default scenes as first made) is a plain Scene.
        assertEquals(Scene.class, new Scene.Creator().createInstance(
                new JSONObject("{\"id\":\"9\",\"name\":\"会议模式\",\"isDefault\":true,\"actions\":[]}")).getClass());
    }
}
