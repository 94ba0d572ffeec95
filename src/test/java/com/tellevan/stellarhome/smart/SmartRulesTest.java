/*
 * Parses two automations with Smart.Creator and expects the subclass to follow the action target:
 * a "device" key gives DeviceSmart and a "room" key gives RoomSmart. It then checks that
 * getJsonObject writes the conditions and actions back, and that the two Condition constructors
 * the screens use produce the JSON that is sent. The second test drives SmartViewModel the way the
 * brightness screen does and flattens getSmartToGroup's result into sets of serials. Both
 * onSmartDeviceUpdate and getSmartToGroup address the automation by the key "new", so that entry
 * must be put in the view model's map first.
 */
package com.tellevan.stellarhome.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tellevan.stellarhome.data.action.Action;
import com.tellevan.stellarhome.data.action.DeviceAction;
import com.tellevan.stellarhome.data.smart.Condition;
import com.tellevan.stellarhome.data.smart.DeviceSmart;
import com.tellevan.stellarhome.data.smart.RoomSmart;
import com.tellevan.stellarhome.data.smart.Smart;
import com.tellevan.stellarhome.smart.viewmodel.SmartViewModel;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The automation JSON the app reads from GET /Intelligents (Smart.Creator) and writes for POST and
 * PATCH (getJsonObject) with a timing and a countdown condition, and the grouping of device
 * actions by their execution values.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartRulesTest {

    @Test
    public void timingAndCountdownAutomationsReadAndWriteTheirJson() throws Exception {
        // The first automation carries "enable":true and a device action. The second, at the next
        // Smart.Creator call, has no "enable" key, and the test does not check what that defaults
        // to.
        Smart timing = new Smart.Creator().createInstance(new JSONObject("{\"id\":\"1\",\"name\":\"Wake\","
                + "\"enable\":true,\"condition\":[{\"type\":\"timing\",\"params\":{\"weekdays\":[1,2,3,4,5],"
                + "\"time\":\"2024-01-01T23:30:00Z\"}}],\"actions\":[{\"device\":\"ML0003A00001\",\"groupId\":0,"
                + "\"execution\":[{\"command\":\"onOff\",\"params\":{\"onOff\":\"on\"}}]}]}"));
        assertTrue(timing instanceof DeviceSmart);
        assertTrue(timing.isEnable());
        Condition when = timing.getCondition().get(0);
        assertEquals("timing", when.getType());
        // The weekdays are compared as JSONArray text, so both the order and the absence of spaces
        // matter: "[1,2,3,4,5]".
        assertEquals("[1,2,3,4,5]", when.getParams().getJSONArray("weekdays").toString());
        JSONObject written = timing.getJsonObject().getJSONArray("condition").getJSONObject(0);
        assertEquals("timing", written.getString("type"));
        // The time text must come back exactly as it was read, so the JSON path keeps the UTC
        // string rather than reformatting it.
        assertEquals("2024-01-01T23:30:00Z", written.getJSONObject("params").getString("time"));
        assertEquals("ML0003A00001", timing.getJsonObject().getJSONArray("actions").getJSONObject(0).getString("device"));

        Smart countdown = new Smart.Creator().createInstance(new JSONObject("{\"id\":\"2\",\"name\":\"Nap\","
                + "\"condition\":[{\"type\":\"countdown\",\"params\":{\"countdownTime\":300}}],"
                + "\"actions\":[{\"room\":2,\"groupId\":0,\"execution\":[{\"command\":\"onOff\",\"params\":{\"onOff\":\"off\"}}]}]}"));
        assertTrue(countdown instanceof RoomSmart);
        assertEquals(300, countdown.getCondition().get(0).getParams().getInt("countdownTime"));
        // The cast is needed to reach the room actions; the room is read as the int 2 from the
        // JSON number.
        assertEquals(2, ((RoomSmart) countdown).getActions().get(0).getRoom());

        // The conditions the condition screens make, as they are sent.
        JSONObject days = new Condition(new int[]{1, 3}, "2024-01-01T10:00:00Z").getJsonObject();
        // Neither constructor is given a type. The (int[], String) form writes "timing" with
        // weekdays and time, and the (int) form writes "countdown" with countdownTime.
        assertEquals("timing", days.getString("type"));
        assertEquals("[1,3]", days.getJSONObject("params").getJSONArray("weekdays").toString());
        JSONObject minutes = new Condition(300).getJsonObject();
        assertEquals("countdown", minutes.getString("type"));
        assertEquals(300, minutes.getJSONObject("params").getInt("countdownTime"));
    }

    @Test
    public void deviceActionsWithTheSameValuesShareOneGroup() throws Exception {
        SmartViewModel model = new SmartViewModel();
        // An empty "actions" array gives the device actions added by the helper calls below a
        // starting list to join.
        model.getSmartListMapLiveData().getValue().put("new", new DeviceSmart(new JSONObject("{\"actions\":[]}")));
        // A and B get the same value, 70, and C gets 40, so the expected result is two groups: {A,
        // B} and {C}.
        brightness(model, "A", 70);
        brightness(model, "B", 70);
        brightness(model, "C", 40);

        Set<Set<String>> groups = new HashSet<>();
        // Every action list is reduced to a set of device serials, so neither the integer keys nor
        // the order of groups or devices affects the comparison.
        for (ConcurrentHashMap<Integer, List<? extends Action>> group : model.getSmartToGroup("new")) {
            for (Map.Entry<Integer, List<? extends Action>> actions : group.entrySet()) {
                Set<String> devices = new HashSet<>();
                for (Action action : actions.getValue()) {
                    devices.add(((DeviceAction) action).getDevice());
                }
                groups.add(devices);
            }
        }
        // Set equality of sets: A and B must share one list, and C must sit alone in another.
        assertEquals(Set.of(Set.of("A", "B"), Set.of("C")), groups);
    }

    /** What the brightness screen's result does for the lights checked in the device picker. */
    private static void brightness(SmartViewModel model, String sn, int brightness) {
        // Only one serial is checked per call, so each call adds an action for a single device.
        // The arguments null and 1001 are the same every time, so only the brightness value
        // differs between calls.
        model.getCheckedDeviceSnSet().setValue(new LinkedHashSet<>(List.of(sn)));
        model.onSmartDeviceUpdate(null, 1001, brightness, "new");
    }
}
