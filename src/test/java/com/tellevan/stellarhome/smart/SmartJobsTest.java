/*
 * Drives the app's automation screens under Robolectric, each test with its own signed-in home,
 * against a test server reached through api. Tests post automations or scenes to the server first,
 * open the Smart tab through openSmartTab (which must run first because it sets home), step
 * through the screens by tapping views and handing results back with returnResult, then read the
 * stored automations back through smarts or smart. Times are posted in UTC and checked as shown in
 * Asia/Shanghai, which setZone and restoreZone set and undo around every test. The private helpers
 * at the end find rows, labelled views and NumberPicker wheels, and send touches.
 */
package com.tellevan.stellarhome.smart;

import static com.tellevan.stellarhome.TestCloud.tap;
import static com.tellevan.stellarhome.TestCloud.click;
import static com.tellevan.stellarhome.TestCloud.waitUntil;
import static com.tellevan.stellarhome.TestHome.api;
import static com.tellevan.stellarhome.TestHome.next;
import static com.tellevan.stellarhome.TestHome.page;
import static com.tellevan.stellarhome.TestHome.returnResult;
import static com.tellevan.stellarhome.TestHome.row;
import static com.tellevan.stellarhome.TestHome.rows;
import static com.tellevan.stellarhome.TestHome.toastShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gcssloop.widget.BubbleSeekBar;
import com.google.android.material.tabs.TabLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tellevan.stellarhome.LauncherActivity;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.Screenshots;
import com.tellevan.stellarhome.TestHome;
import com.tellevan.stellarhome.main.MainActivity;
import com.tellevan.stellarhome.smart.view.activity.AddConditionActivity;
import com.tellevan.stellarhome.smart.view.activity.AddConditionCountdownActivity;
import com.tellevan.stellarhome.smart.view.activity.AddConditionDateActivity;
import com.tellevan.stellarhome.smart.view.activity.AddConditionPeriodsActivity;
import com.tellevan.stellarhome.smart.view.activity.SmartDetailsActivity;
import com.tellevan.stellarhome.smart.view.fragment.SmartFragment;
import com.tellevan.stellarhome.util.dialog.EditableDialogView;
import com.tellevan.stellarhome.util.operation.AddOperateActivity;
import com.tellevan.stellarhome.util.operation.SelectSceneActivity;
import com.tellevan.stellarhome.util.operation.SelectSceneCustomFragment;
import com.tellevan.stellarhome.util.operation.SelectDeviceActivity;
import com.tellevan.stellarhome.util.operation.SelectDeviceFragment;
import com.tellevan.stellarhome.util.selector.UtilBrightnessActivity;
import com.tellevan.stellarhome.util.selector.UtilColorActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The automation jobs (JOBS.md 2 J 42-46) from the Smart tab of a signed-in user whose account has
 * the stand-in's devices. Times are stored in UTC and shown in China Standard Time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestHome.SignedIn.class, qualifiers = "w360dp-h1600dp")
public class SmartJobsTest extends TestHome.CloudTest {

    /**
     * The living-room bulb, which the tests pick on the device picker by its shown name 客厅球泡灯.
     */
    static final String BULB = "ML0003A00001";        // living room

    /**
     * Workdays 1 to 5 at 23:30 UTC; with the zone at UTC+8 the card shows 07:30. Posted with
     * enable false, so it starts switched off.
     */
    static final String ON_WORKDAYS = "{\"name\":\"Wake\",\"conditionsRelation\":\"and\",\"enable\":false,"
            + "\"condition\":[{\"type\":\"timing\",\"params\":{\"weekdays\":[1,2,3,4,5],\"time\":\"2024-01-01T23:30:00Z\"}}],"
            + "\"actions\":[{\"device\":\"" + BULB + "\",\"groupId\":0,\"execution\":[{\"command\":\"onOff\",\"params\":{\"onOff\":\"on\"}}]}]}";
    /**
     * Days 1 and 3 at 10:00 UTC, which shows as 18:00 at UTC+8; its action turns on room 1.
     */
    static final String ON_MONDAY_WEDNESDAY = "{\"name\":\"Dusk\",\"conditionsRelation\":\"and\",\"enable\":false,"
            + "\"condition\":[{\"type\":\"timing\",\"params\":{\"weekdays\":[1,3],\"time\":\"2024-01-01T10:00:00Z\"}}],"
            + "\"actions\":[{\"room\":1,\"groupId\":0,\"execution\":[{\"command\":\"onOff\",\"params\":{\"onOff\":\"on\"}}]}]}";
    /**
     * A countdown of 300 seconds, shown as five minutes, that turns room 2 off; one test swaps the
     * 300 for a shorter time.
     */
    static final String IN_FIVE_MINUTES = "{\"name\":\"Nap\",\"conditionsRelation\":\"and\",\"enable\":false,"
            + "\"condition\":[{\"type\":\"countdown\",\"params\":{\"countdownTime\":300}}],"
            + "\"actions\":[{\"room\":2,\"groupId\":0,\"execution\":[{\"command\":\"onOff\",\"params\":{\"onOff\":\"off\"}}]}]}";

    /**
     * Set by openSmartTab; newAutomation and the tests that open details from a card read it, so
     * openSmartTab has to come first.
     */
    private ActivityController<MainActivity> home;
    /**
     * The default zone before setZone, kept so restoreZone can put it back for the tests that
     * follow.
     */
    private TimeZone zone;

    /** The phone is set to China Standard Time, the zone the app shows times in. */
    @Before
    public void setZone() {
        zone = TimeZone.getDefault();
        // Shanghai is UTC+8 all year, so each expected time is the stored UTC hour plus eight.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restoreZone() {
        // Runs even when the test fails, so a failed test does not leave later tests in Shanghai
        // time.
        TimeZone.setDefault(zone);
    }

    @Test
    public void seeAutomationsAsCardsWithTheirDays() throws Exception {
        // Posted in this order; the asserts below expect the cards in the same order.
        api("POST", "/Intelligents", ON_WORKDAYS);
        api("POST", "/Intelligents", ON_MONDAY_WEDNESDAY);
        api("POST", "/Intelligents", IN_FIVE_MINUTES);
        RecyclerView cards = openSmartTab();
        waitUntil("three cards", () -> rows(cards).size() == 3);

        assertEquals("Wake", text(cards, 0, R.id.tv_smart_name));
        // 23:30 UTC plus eight hours is 07:30, and days 1 to 5 are shown as the single word 工作日.
        assertEquals("工作日 07:30", text(cards, 0, R.id.tv_rate));
        // 10:00 UTC plus eight hours is 18:00; the text starts with a space before the first day,
        // and the assert keeps it.
        assertEquals(" 周一 周三 18:00", text(cards, 1, R.id.tv_rate));
        // countdownTime is in seconds: 300 / 60 = 5 minutes.
        assertEquals("倒计时 5分钟", text(cards, 2, R.id.tv_countdown));
    }

    @Test
    public void enableFromTheCardAndStopFromTheDetails() throws Exception {
        // id takes the "id" field from the JSON body that the POST answers with.
        String wake = id(api("POST", "/Intelligents", ON_WORKDAYS));
        String nap = id(api("POST", "/Intelligents", IN_FIVE_MINUTES));
        // Nap is enabled on the server before the app starts, so its details open in the running
        // state with the stop button.
        api("POST", "/Intelligents/" + nap + "/enable", null);
        RecyclerView cards = openSmartTab();
        waitUntil("two cards", () -> rows(cards).size() == 2);

        // Card 0 is Wake, posted first and still disabled; its switch enables it.
        tap(rows(cards).get(0).findViewById(R.id.btn_action));
        // The server is checked first, then the card, since the switch only shows checked once the
        // app has the new state.
        waitUntil("Wake enabled", () -> smart(wake).get("enable").getAsBoolean());
        waitUntil("the card switched on", () -> ((Checkable) rows(cards).get(0).findViewById(R.id.btn_action)).isChecked());

        // Card 1 is Nap, already enabled, so its details offer 停止 instead of saving.
        tap(rows(cards).get(1).findViewById(R.id.layout_root));
        SmartDetailsActivity details = next(home.get());
        TextView stop = details.findViewById(R.id.btn_confirm);
        assertEquals("停止", stop.getText().toString());
        tap(stop);
        waitUntil("Nap disabled", () -> !smart(nap).get("enable").getAsBoolean());
        // Once Nap is stopped the same button turns back to the save label 保存.
        waitUntil("the details editable again", () -> "保存".contentEquals(stop.getText()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void createAnAutomationOnCustomDaysForALightsBrightness() throws Exception {
        RecyclerView cards = openSmartTab();
        SmartDetailsActivity details = newAutomation();

        // When: 07:30 on Mondays and Wednesdays.
        click(details, R.id.cardView_add_condition);
        AddConditionActivity kinds = next(details);
        click(kinds, R.id.itemLayout1);
        AddConditionPeriodsActivity periods = next(kinds);
        click(periods, R.id.item1);
        // The time picker is the newest dialog; its NumberPickers are found in layout order, hour
        // first, then minute.
        Dialog timePicker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = views(timePicker.getWindow().getDecorView(), NumberPicker.class);
        wheels.get(0).setValue(7);
        wheels.get(1).setValue(30);
        // Confirms through the clickable ancestor of the text 确定, since the text itself may not
        // take the click.
        tap(labelled(timePicker.getWindow().getDecorView(), "确定"));
        click(periods, R.id.item3);
        // The repeat dialog's 自定义 option opens the screen of single days.
        tap(labelled(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "自定义"));
        AddConditionDateActivity days = next(periods);
        Screenshots.save(days, "custom-days");
        // Buttons one and three select Monday and Wednesday, which are saved as weekdays [1,3].
        click(days, R.id.one);
        click(days, R.id.three);
        click(days, R.id.btn_confirm);
        // Hands the days screen's result to the periods screen, which then shows the chosen days.
        returnResult(periods, days);
        assertEquals(" 周一 周三", ((TextView) periods.findViewById(R.id.tv_repeat)).getText().toString());
        click(periods, R.id.btn_confirm);
        // Confirming the periods also closes the condition-kind chooser beneath them.
        assertTrue(kinds.isFinishing());

        name(details, "Evening");

        // Then: the living-room bulb at 70 %.
        click(details, R.id.tv_action_add);
        AddOperateActivity operate = next(details);
        click(operate, R.id.iv_control_device);
        SelectDeviceActivity devices = next(operate);
        // The picker's rooms load from the server, so the row is polled for until it appears.
        waitUntil("the bulb", () -> lightRow(devices, "客厅球泡灯") != null);
        tap(lightRow(devices, "客厅球泡灯"));
        click(devices, R.id.btn_confirm);
        // The third option of the action dialog opens the brightness picker.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.cl_item3));
        UtilBrightnessActivity brightness = next(devices);
        ((BubbleSeekBar) brightness.findViewById(R.id.control_bubble_seek_bar)).setProgress(70);
        click(brightness, R.id.btn_comfirm);
        // Each returnResult hands one screen's result to the screen under it, from the top of the
        // stack down: brightness, device picker, operations, details.
        returnResult(devices, brightness);
        returnResult(operate, devices);
        returnResult(details, operate);

        click(details, R.id.btn_confirm);
        // The bulb shares the living room with the ceiling light; the automation leaves it alone.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_clean));
        // smarts is read twice per poll; the condition holds only once exactly one automation
        // exists and it is stored enabled.
        waitUntil("the automation saved and enabled", () -> smarts().size() == 1 && smarts().get(0).get("enable").getAsBoolean());
        JsonObject saved = smarts().get(0);
        assertEquals("Evening", saved.get("name").getAsString());
        JsonObject when = saved.getAsJsonArray("condition").get(0).getAsJsonObject();
        assertEquals("timing", when.get("type").getAsString());
        // Monday and Wednesday stored as day numbers 1 and 3.
        assertEquals("[1,3]", when.getAsJsonObject("params").get("weekdays").toString());
        JsonObject action = saved.getAsJsonArray("actions").get(0).getAsJsonObject();
        assertEquals(BULB, action.get("device").getAsString());
        assertEquals(70, action.getAsJsonArray("execution").get(0).getAsJsonObject()
                .getAsJsonObject("params").get("brightness").getAsInt());

        // Pausing and resuming the home screen makes the Smart tab load its list again, which
        // brings in the new card.
        home.pause().resume();
        waitUntil("the new card", () -> rows(cards).size() == 1);
        assertEquals("Evening", text(cards, 0, R.id.tv_smart_name));
        // The card shows the picked local time, 07:30, after the same leading space and day names
        // as before.
        assertEquals(" 周一 周三 07:30", text(cards, 0, R.id.tv_rate));
    }

    /** A new automation can be named before its condition and actions. */
    @Test
    public void nameANewAutomationFirst() throws Exception {
        openSmartTab();
        SmartDetailsActivity details = newAutomation();
        name(details, "Evening");
        // The name appears in the title right away, without any condition or action set.
        assertEquals("Evening", ((TextView) details.findViewById(R.id.txt_title_fix)).getText().toString());
    }

    @Test
    public void createAnAutomationThatRunsAScene() throws Exception {
        // The scene's server id, which the saved action must refer to.
        String reading = id(api("POST", "/scenes", "{\"name\":\"Reading\",\"isDefault\":false,\"actions\":[{\"device\":\""
                + BULB + "\",\"groupId\":0,\"execution\":[{\"command\":\"onOff\",\"params\":{\"onOff\":\"on\"}}]}]}"));
        openSmartTab();
        SmartDetailsActivity details = newAutomation();
        click(details, R.id.cardView_add_condition);
        AddConditionActivity kinds = next(details);
        // The second kind is the countdown; its screen is confirmed below without moving the
        // wheel.
        click(kinds, R.id.itemLayout2);
        // Confirming the untouched wheel gives the default countdown, asserted below as 60
        // seconds.
        click(next(kinds), R.id.btn_confirm);
        name(details, "Read soon");

        click(details, R.id.tv_action_add);
        AddOperateActivity operate = next(details);
        // Opens the scene picker instead of the device picker.
        click(operate, R.id.iv_do_in_smart);
        SelectSceneActivity scenes = next(operate);
        Fragment custom = customScenes(scenes);
        waitUntil("the scene", () -> row(custom.getView().findViewById(R.id.recycler), R.id.tv_scene_type, "Reading") != null);
        // The card view inside the scene's row is what selects it.
        tap(row(custom.getView().findViewById(R.id.recycler), R.id.tv_scene_type, "Reading").findViewById(R.id.cardView));
        click(scenes, R.id.btn_comfirm);
        returnResult(operate, scenes);
        returnResult(details, operate);

        click(details, R.id.btn_confirm);
        waitUntil("the automation saved", () -> smarts().size() == 1);
        JsonObject action = smarts().get(0).getAsJsonArray("actions").get(0).getAsJsonObject();
        // A scene action stores the scene's id under "scene", not a device or room.
        assertEquals(reading, action.get("scene").getAsString());
        assertEquals(60, smarts().get(0).getAsJsonArray("condition").get(0).getAsJsonObject()
                .getAsJsonObject("params").get("countdownTime").getAsInt());
    }

    /** The app keeps one action per room and command, so rooms alternate: living room, bedroom, living room, bedroom. */
    @Test
    public void pickASceneWhoseActionsAlternateBetweenRooms() throws Exception {
        // Four actions, rooms 1, 2, 1, 2, with one on/off and one brightness command per room.
        api("POST", "/scenes", "{\"name\":\"Evening\",\"isDefault\":false,\"actions\":["
                + "{\"room\":1,\"groupId\":0,\"execution\":[{\"command\":\"onOff\",\"params\":{\"onOff\":\"on\"}}]},"
                + "{\"room\":2,\"groupId\":1,\"execution\":[{\"command\":\"onOff\",\"params\":{\"onOff\":\"on\"}}]},"
                + "{\"room\":1,\"groupId\":2,\"execution\":[{\"command\":\"brightness\",\"params\":{\"brightness\":50}}]},"
                + "{\"room\":2,\"groupId\":3,\"execution\":[{\"command\":\"brightness\",\"params\":{\"brightness\":50}}]}]}");
        openSmartTab();
        SmartDetailsActivity details = newAutomation();
        click(details, R.id.tv_action_add);
        AddOperateActivity operate = next(details);
        click(operate, R.id.iv_do_in_smart);
        SelectSceneActivity scenes = next(operate);
        Fragment custom = customScenes(scenes);
        waitUntil("the scene", () -> row(custom.getView().findViewById(R.id.recycler), R.id.tv_scene_type, "Evening") != null);
        View evening = row(custom.getView().findViewById(R.id.recycler), R.id.tv_scene_type, "Evening");
        // One icon for each of its two rooms.
        assertTrue(evening.findViewById(R.id.icon_device_in_scene1).isShown());
        assertFalse(evening.findViewById(R.id.icon_device_in_scene2).isShown());
    }

    /** A running countdown that ends: its actions have run, so the device list is read again. */
    @Test
    public void aCountdownThatEndsRefreshesTheDevices() throws Exception {
        // The 300-second countdown becomes 10 seconds so it ends within the test's waits; "300"
        // occurs only once in the string.
        String nap = id(api("POST", "/Intelligents", IN_FIVE_MINUTES.replace("300", "10")));
        // Enabling starts the countdown on the server before the app reads the list.
        api("POST", "/Intelligents/" + nap + "/enable", null);
        RecyclerView cards = openSmartTab();
        // The countdown view on the card shows only while the countdown runs.
        waitUntil("the countdown running", () -> rows(cards).size() == 1 && rows(cards).get(0).findViewById(R.id.countdown).isShown());
        boolean[] read = {false};
        // The hook is set only after the countdown is seen running, so earlier requests for the
        // device list made while the app starts are not counted.
        TestHome.server.beforeRoute = request -> read[0] |= request.equals("GET /devices");
        try {
            waitUntil("the countdown ended", () -> !rows(cards).get(0).findViewById(R.id.countdown).isShown());
            waitUntil("the device list read again", () -> read[0]);
        } finally {
            // Cleared in finally so the hook does not reach later tests that share the server.
            TestHome.server.beforeRoute = null;
        }
    }

    /** The automation's details, its device picker and its condition kinds come back when recreated (a rotation). */
    @Test
    public void automationScreensAreRecreated() throws Exception {
        openSmartTab();
        SmartDetailsActivity details = newAutomation();
        click(details, R.id.tv_action_add);
        AddOperateActivity operate = next(details);
        click(operate, R.id.iv_control_device);
        SelectDeviceActivity devices = next(operate);
        click(details, R.id.cardView_add_condition);
        AddConditionActivity kinds = next(details);

        // Each screen is built again from the intent it was opened with, then recreated as on a
        // rotation; the originals stay open.
        ActivityController<SmartDetailsActivity> recreatedDetails = Robolectric.buildActivity(SmartDetailsActivity.class, details.getIntent()).setup();
        recreatedDetails.recreate();
        ActivityController<SelectDeviceActivity> recreatedDevices = Robolectric.buildActivity(SelectDeviceActivity.class, devices.getIntent()).setup();
        recreatedDevices.recreate();
        ActivityController<AddConditionActivity> recreatedKinds = Robolectric.buildActivity(AddConditionActivity.class, kinds.getIntent()).setup();
        recreatedKinds.recreate();
        // Runs the work the recreated screens posted to the main looper before their views are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recreatedDetails.get().findViewById(R.id.txt_title).isShown());
        assertTrue(recreatedDevices.get().findViewById(R.id.btn_confirm).isShown());
        assertTrue(recreatedKinds.get().findViewById(R.id.itemLayout1).isShown());
    }

    /** The scene picker comes back when its activity is recreated (a rotation). */
    @Test
    public void scenePickerIsRecreated() {
        // Built with no intent extras at all, so the picker has to come up without any.
        ActivityController<SelectSceneActivity> picker = Robolectric.buildActivity(SelectSceneActivity.class).setup();
        picker.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.get().findViewById(R.id.btn_comfirm).isShown());
    }

    /** The scene picker's page of custom scenes. */
    private static Fragment customScenes(SelectSceneActivity scenes) {
        // Tab 1 is the page of custom scenes.
        tap(((TabLayout) scenes.findViewById(R.id.tabs)).getTabAt(1).view);
        // Advances the main looper by a second so the tab switch's posted work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Robolectric draws no frames, so the pager's scroll to the custom page is stepped here.
        scenes.findViewById(R.id.viewpager).computeScroll();
        // The page is found among the picker's fragments once the pager has reached it.
        return page(scenes, SelectSceneCustomFragment.class);
    }

    @Test
    public void editAnAutomationToACountdownAndARoomColour() throws Exception {
        // Dusk starts as a timing condition on room 1, which this test turns into a countdown.
        String dusk = id(api("POST", "/Intelligents", ON_MONDAY_WEDNESDAY));
        RecyclerView cards = openSmartTab();
        waitUntil("the card", () -> rows(cards).size() == 1);
        tap(rows(cards).get(0).findViewById(R.id.layout_root));
        SmartDetailsActivity details = next(home.get());

        // When: five minutes after it is enabled.
        click(details, R.id.cardView_add_condition);
        AddConditionActivity kinds = next(details);
        click(kinds, R.id.itemLayout2);
        AddConditionCountdownActivity countdown = next(kinds);
        NumberPicker wheel = countdown.findViewById(R.id.wheelview);
        // setValue on a NumberPicker does not call its change listener, so the listener registered
        // with the shadow is called by hand, from 0 to 4.
        wheel.setValue(4);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, 4);
        click(countdown, R.id.btn_confirm);
        // Confirming the countdown closes the kind chooser as well.
        assertTrue(kinds.isFinishing());
        // Wheel value 4 shows as 5分钟 and is saved below as 300 seconds.
        waitUntil("the countdown shown", () -> "5分钟".contentEquals(
                ((TextView) details.findViewById(R.id.tv_condition_content)).getText()));

        // Then: the living room in a colour picked on the wheel.
        RecyclerView actions = details.findViewById(R.id.recycler);
        waitUntil("the room's action", () -> rows(actions).size() == 1);
        tap(rows(actions).get(0).findViewById(R.id.layout_content));
        // The fourth option of the room action's dialog opens the colour picker.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.cl_item4));
        UtilColorActivity colour = next(details);
        View wheelOfColours = colour.findViewById(R.id.control_color_picker);
        // The touch point comes from the wheel's size, so the wheel must be laid out with a width
        // first.
        waitUntil("the colour wheel", () -> wheelOfColours.isShown() && wheelOfColours.getWidth() > 0);
        // A point at 90 % of the width on the middle row; on a 300 by 300 wheel that is x 270, y
        // 150, well away from the centre.
        touch(wheelOfColours, wheelOfColours.getWidth() * 0.9f, wheelOfColours.getHeight() / 2f);
        click(colour, R.id.btn_comfirm);
        returnResult(details, colour);

        click(details, R.id.btn_confirm);
        waitUntil("the automation saved", () -> details.isFinishing());
        JsonObject saved = smart(dusk);
        JsonObject when = saved.getAsJsonArray("condition").get(0).getAsJsonObject();
        assertEquals("countdown", when.get("type").getAsString());
        assertEquals(300, when.getAsJsonObject("params").get("countdownTime").getAsInt());
        JsonObject action = saved.getAsJsonArray("actions").get(0).getAsJsonObject();
        // The action keeps its room 1; only its command changes to color.
        assertEquals(1, action.get("room").getAsInt());
        assertEquals("color", action.getAsJsonArray("execution").get(0).getAsJsonObject().get("command").getAsString());
    }

    @Test
    public void deleteAnAutomation() throws Exception {
        api("POST", "/Intelligents", ON_WORKDAYS);
        RecyclerView cards = openSmartTab();
        waitUntil("the card", () -> rows(cards).size() == 1);
        tap(rows(cards).get(0).findViewById(R.id.layout_root));
        SmartDetailsActivity details = next(home.get());

        // btn_gradient on the details screen opens the delete confirmation, and btn_execute in it
        // confirms.
        click(details, R.id.btn_gradient);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_execute));
        waitUntil("the automation deleted", () -> details.isFinishing());
        waitUntil("the toast", () -> toastShown("删除成功"));
        assertTrue(smarts().isEmpty());
        // Resuming the home screen reloads the Smart tab, which then finds the list empty.
        home.pause().resume();
        waitUntil("the empty list's notice", () -> home.get().findViewById(R.id.cl_none_samrt_list).isShown());
        // With no automations the notice shows and the card list is hidden.
        assertFalse(cards.isShown());
    }

    /** Opens the app from the launcher and goes to the Smart tab; its list of cards. */
    /** The Smart tab's add button opens a new automation's screen. */
    /** Names the automation through the dialog of its title. */
    private static void name(SmartDetailsActivity details, String name) {
        // Tapping the title opens the name dialog, which is then the newest dialog.
        click(details, R.id.txt_title);
        EditableDialogView nameDialog = (EditableDialogView) ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.et_input)).setText(name);
        // Confirming the dialog sets the typed name as the automation's title.
        tap(nameDialog.findViewById(R.id.tv_confirm));
    }

    /**
     * Opens a new automation's screen from the Smart tab; needs openSmartTab to have set home.
     */
    private SmartDetailsActivity newAutomation() {
        // The add button may not be shown while the tab is still loading, so it is polled for
        // before the click.
        waitUntil("the add button", () -> home.get().findViewById(R.id.iv_add_smart).isShown());
        click(home.get(), R.id.iv_add_smart);
        return next(home.get());
    }

    /**
     * Opens the app from the launcher and goes to the Smart tab; returns its list of cards.
     */
    private RecyclerView openSmartTab() throws Exception {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // MainActivity is built from the intent the launcher started, so it gets the same extras
        // as in the app.
        home = Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        click(home.get(), R.id.tv_tab_smart);
        // The SmartFragment exists only after the tab is clicked, so its list is looked up
        // afterwards.
        return page(home.get(), SmartFragment.class).getView().findViewById(R.id.recycler);
    }



    /** The clickable part of a light's row on the device picker's visible room page, or null. */
    private static View lightRow(SelectDeviceActivity devices, String name) {
        // The picker holds one child page per room; only the shown one is searched, since the tap
        // must land on a visible row.
        for (Fragment page : page(devices, SelectDeviceFragment.class).getChildFragmentManager().getFragments()) {
            if (page.isVisible()) {
                View row = row(page.getView().findViewById(R.id.rv_device), R.id.action_name, name);
                if (row != null) {
                    return row.findViewById(R.id.item_layout);
                }
            }
        }
        // Null lets waitUntil keep polling while the rooms are still loading.
        return null;
    }

    /** A finger put down and lifted at this point of a view. */
    private static void touch(View view, float x, float y) {
        // Down and up share one down time, 50 ms apart at the same point, which a view takes as a
        // tap at that point.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs whatever the view posted in answer to the touch before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The views of a type under a view, in layout order. */
    private static <T extends View> List<T> views(View view, Class<T> type) {
        // Searches depth first, so the list is in layout order.
        List<T> found = new ArrayList<>();
        // A view of the type is added without searching its children, so matches nested inside a
        // match are not listed.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The clickable view holding the TextView with this text. */
    private static View labelled(View root, String label) {
        // The first TextView whose text equals the label exactly is taken.
        for (TextView text : views(root, TextView.class)) {
            if (label.contentEquals(text.getText())) {
                View view = text;
                // Climbs parent by parent until a clickable view is reached, which may be the
                // TextView itself.
                while (!view.isClickable()) {
                    view = (View) view.getParent();
                }
                return view;
            }
        }
        // No TextView with this text under root: the test fails here with the label in the
        // message.
        throw new AssertionError("nothing labelled " + label);
    }

    /** The account's automations on the stand-in. */
    private static List<JsonObject> smarts() {
        List<JsonObject> smarts = new ArrayList<>();
        try {
            // Parses the whole GET /Intelligents answer as a JSON array, one object per
            // automation.
            for (JsonElement smart : JsonParser.parseString(api("GET", "/Intelligents", null)).getAsJsonArray()) {
                smarts.add(smart.getAsJsonObject());
            }
        } catch (Exception e) {
            // Any failure becomes an AssertionError, so callers need no throws clause, as in the
            // waitUntil conditions.
            throw new AssertionError(e);
        }
        return smarts;
    }

    /**
     * The text of a view on the card at this index, with cards in list order.
     */
    private static String text(RecyclerView cards, int card, int id) {
        return ((TextView) rows(cards).get(card).findViewById(id)).getText().toString();
    }

    private static String id(String automation) {
        // Assumes the JSON object carries an "id" string field.
        return JsonParser.parseString(automation).getAsJsonObject().get("id").getAsString();
    }

    /** The stand-in's automation with this id. */
    private static JsonObject smart(String id) {
        try {
            for (JsonElement smart : JsonParser.parseString(api("GET", "/Intelligents", null)).getAsJsonArray()) {
                // Compares each automation's "id" with the one asked for.
                if (id.equals(smart.getAsJsonObject().get("id").getAsString())) {
                    return smart.getAsJsonObject();
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // No automation has this id: the test fails with the id named.
        throw new AssertionError("no automation " + id);
    }
}
