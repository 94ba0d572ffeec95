package com.tellevan.stellarhome.scene;

import static com.tellevan.stellarhome.TestCloud.tap;
import static com.tellevan.stellarhome.TestCloud.click;
import static com.tellevan.stellarhome.TestCloud.waitUntil;
import static com.tellevan.stellarhome.TestHome.api;
import static com.tellevan.stellarhome.TestHome.deviceStatus;
import static com.tellevan.stellarhome.TestHome.next;
import static com.tellevan.stellarhome.TestHome.page;
import static com.tellevan.stellarhome.TestHome.returnResult;
import static com.tellevan.stellarhome.TestHome.row;
import static com.tellevan.stellarhome.TestHome.rows;
import static com.tellevan.stellarhome.TestHome.toastShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tellevan.stellarhome.LauncherActivity;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TestCloud;
import com.tellevan.stellarhome.device.lightcontrol.DeviceDataManager;
import com.tellevan.stellarhome.TestHome;
import com.tellevan.stellarhome.main.MainActivity;
import com.tellevan.stellarhome.scene.fragment.newscene.AddSceneActivity;
import com.tellevan.stellarhome.scene.fragment.newscene.BgOfCreateSceneActivity;
import com.tellevan.stellarhome.scene.fragment.newscene.ChangeRoomActivity;
import com.tellevan.stellarhome.scene.fragment.newscene.SceneActionsFragment;
import com.tellevan.stellarhome.scene.fragment.newscene.SceneAddOperateActivity;
import com.tellevan.stellarhome.scene.fragment.newscene.SceneCustomFragment;
import com.tellevan.stellarhome.scene.fragment.newscene.SceneDefaultFragment;
import com.tellevan.stellarhome.scene.fragment.newscene.SceneDetailsActivity;
import com.tellevan.stellarhome.scene.fragment.newscene.SceneFragment;
import com.tellevan.stellarhome.scene.fragment.newscene.SelectDeviceActivity;
import com.tellevan.stellarhome.scene.fragment.newscene.SelectDeviceFragment;
import com.tellevan.stellarhome.util.dialog.EditableDialogView;
import com.tellevan.stellarhome.widget.SceneExecutionView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The scene jobs (JOBS.md 2 I 37-41) from the Scene tab of a signed-in user whose account has the
 * stand-in's devices. The screen is tall enough for a few scene cards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestHome.SignedIn.class, qualifiers = "w360dp-h1600dp")
public class ScenesJobsTest extends TestHome.CloudTest {

    static final String BULB = "ML0003A00001";        // living room
    static final String CEILING = "WL0006A00001";     // living room
    static final String DOWNLIGHT = "ML0004A00002";   // bedroom, off

    @Test
    public void seeScenesWithTheDefaultsMadeForANewHome() throws Exception {
        // A slow network: the (empty) scene list is answered once the page of default scenes has
        // started, and the scenes the page adds are stored after that answer.
        boolean[] started = {false};
        boolean[] answered = {false};
        TestHome.server.beforeRoute = request -> {
            try {
                while (request.equals("GET /scenes") && !started[0] || request.equals("POST /scenes") && !answered[0]) {
                    TestHome.server.wait();
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            answered[0] |= request.equals("GET /scenes");
            TestHome.server.notifyAll();
        };
        try {
            MainActivity main = openSceneTab();
            waitUntil("the page of default scenes started",
                    () -> page(main, SceneDefaultFragment.class).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED));
            synchronized (TestHome.server) {
                started[0] = true;
                TestHome.server.notifyAll();
            }
            SceneDefaultFragment defaults = page(main, SceneDefaultFragment.class);
            waitUntil("the three default scenes", () -> names(defaults).size() == 3);
            // The three are posted at once, so they arrive in any order.
            assertEquals(Set.of("游戏时间", "会议模式", "观影模式"), new HashSet<>(names(defaults)));
            SceneCustomFragment custom = page(main, SceneCustomFragment.class);
            assertEquals(View.VISIBLE, custom.getView().findViewById(R.id.have_no_device_scene).getVisibility());
        } finally {
            TestHome.server.beforeRoute = null;
        }
    }

    @Test
    public void runAScene() throws Exception {
        api("POST", "/scenes", "{\"name\":\"Reading\",\"isDefault\":false,\"actions\":[{\"device\":\"" + DOWNLIGHT + "\","
                + "\"groupId\":0,\"execution\":[{\"command\":\"onOff\",\"params\":{\"onOff\":\"on\"}}]}]}");
        MainActivity main = openSceneTab();
        SceneCustomFragment custom = customPage(main);
        waitUntil("the scene's card", () -> names(custom).equals(List.of("Reading")));
        // A custom scene goes on the custom page only; with it the home needs no default scenes.
        assertTrue(names(page(main, SceneDefaultFragment.class)).isEmpty());

        tap(rows(list(custom)).get(0).findViewById(R.id.btn_action));
        waitUntil("the success toast", () -> toastShown("执行成功"));
        assertEquals("on", deviceStatus(DOWNLIGHT).get("onOff").getAsString());
    }

    @Test
    public void createASceneForDevicesWithTheOtherLightsOff() throws Exception {
        MainActivity main = openSceneTab();
        // A scene list arriving later would replace the draft, so the tab is let settle first.
        waitUntil("the default scenes", () -> names(page(main, SceneDefaultFragment.class)).size() == 3);
        click(main, R.id.iv_create_scene);
        AddSceneActivity add = next(main);

        click(add, R.id.txt_title);
        EditableDialogView nameDialog = (EditableDialogView) ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.et_input)).setText("Evening");
        tap(nameDialog.findViewById(R.id.tv_confirm));

        click(add, R.id.view_change_bg);
        BgOfCreateSceneActivity backgrounds = next(add);
        RecyclerView pictures = backgrounds.findViewById(R.id.recyclerview);
        waitUntil("the background pictures", () -> rows(pictures).size() > 1);
        tap(rows(pictures).get(1).findViewById(R.id.card));
        returnResult(add, backgrounds);

        click(add, R.id.tv_add_operation);
        SceneAddOperateActivity operate = next(add);
        click(operate, R.id.control_device);
        SelectDeviceActivity devices = next(operate);
        waitUntil("the lights of the first page", () -> deviceRow(devices, "客厅球泡灯") != null);
        tap(deviceRow(devices, "客厅球泡灯"));
        click(devices, R.id.btn_confirm);
        SceneExecutionView choice = (SceneExecutionView) devices.getSupportFragmentManager()
                .findFragmentByTag("SceneExecutionView");
        tap(choice.getView().findViewById(R.id.cl_item1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(devices.isFinishing() && operate.isFinishing());

        click(add, R.id.btn_confirm);
        // The ceiling light shares the living room with the bulb: the scene may switch it off.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        waitUntil("the scene saved", () -> add.isFinishing());
        backHome();
        waitUntil("the new scene's card", () -> names(page(main, SceneCustomFragment.class)).equals(List.of("Evening")));

        JsonObject scene = scene("Evening");
        assertEquals(false, scene.get("isDefault").getAsBoolean());
        assertEquals("/images/scene_2.png", scene.get("backImageUrl").getAsString());
        assertEquals("{" + BULB + "=on, " + CEILING + "=off}", onOffByDevice(scene).toString());
    }

    private ActivityController<MainActivity> home;

    /** Opens the app from the launcher and goes to the Scene tab. */
    private MainActivity openSceneTab() throws Exception {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The app asks for its devices at the start, the scene tab for its scenes when it opens, and
        // makes the default scenes only once it knows a light; on a loaded machine the scenes could
        // come first, so the devices are let in first, as while a user looks at the home screen.
        waitUntil("the app's lights", () -> DeviceDataManager.get().getAllLightList().getValue() != null
                && !DeviceDataManager.get().getAllLightList().getValue().isEmpty());
        home = Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        click(home.get(), R.id.tv_tab_scene);
        return home.get();
    }

    /** Taps the tab of the custom scenes; their page. */
    private static SceneCustomFragment customPage(MainActivity main) {
        View scenes = page(main, SceneFragment.class).getView();
        tap(((TabLayout) scenes.findViewById(R.id.tabs)).getTabAt(1).view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Robolectric draws no frames, so the pager's scroll to the page is stepped here.
        scenes.findViewById(R.id.viewpager).computeScroll();
        return page(main, SceneCustomFragment.class);
    }

    /** Comes back to the home screen from the screens opened over it. */
    private void backHome() {
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editASceneAndItsRoom() throws Exception {
        api("POST", "/scenes", "{\"name\":\"Dinner\",\"isDefault\":false,\"actions\":[{\"room\":1,"
                + "\"groupId\":0,\"execution\":[{\"command\":\"onOff\",\"params\":{\"onOff\":\"on\"}}]}]}");
        SceneDetailsActivity details = openCustomScene("Dinner");

        click(details, R.id.txt_title);
        EditableDialogView nameDialog = (EditableDialogView) ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.et_input)).setText("Supper");
        tap(nameDialog.findViewById(R.id.tv_confirm));

        RecyclerView actions = details.findViewById(R.id.recycler);
        waitUntil("the room action", () -> rows(actions).size() == 1);
        tap(rows(actions).get(0).findViewById(R.id.layout_content));
        shadowOf(Looper.getMainLooper()).idle();
        SceneExecutionView choice = (SceneExecutionView) page(details, SceneActionsFragment.class)
                .getParentFragmentManager().findFragmentByTag("SceneExecutionView");
        tap(choice.getView().findViewById(R.id.cardview_change));
        ChangeRoomActivity rooms = next(details);
        RecyclerView roomList = rooms.findViewById(R.id.mRecyclerView);
        // The rooms as the user sees them, with their pictures (they used to push the last room
        // off the screen).
        waitUntil("the rooms with their pictures", () -> {
            View livingRoom = row(roomList, R.id.room_name, "客厅");
            return livingRoom != null && ((ImageView) livingRoom.findViewById(R.id.device_icon)).getDrawable() != null;
        });
        View bedroom = roomRow(roomList, "卧室");
        assertNotNull("卧室 on the room picker; " + TestCloud.seen(), bedroom);
        tap(bedroom);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rooms.isFinishing());

        click(details, R.id.btn_confirm);
        waitUntil("the scene saved", () -> details.isFinishing());
        JsonObject scene = scene("Supper");
        JsonObject action = scene.getAsJsonArray("actions").get(0).getAsJsonObject();
        assertEquals(2, action.get("room").getAsInt());
        assertEquals(1, scene.getAsJsonArray("actions").size());
    }

    @Test
    public void deleteAScene() throws Exception {
        api("POST", "/scenes", "{\"name\":\"Reading\",\"isDefault\":false,\"actions\":[{\"device\":\"" + BULB + "\","
                + "\"groupId\":0,\"execution\":[{\"command\":\"onOff\",\"params\":{\"onOff\":\"on\"}}]}]}");
        SceneDetailsActivity details = openCustomScene("Reading");
        click(details, R.id.btn_delete);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_execute));
        waitUntil("the scene deleted", () -> details.isFinishing());
        assertEquals("[]", api("GET", "/scenes", null));
        backHome();
        waitUntil("no card left", () -> names(page(home.get(), SceneCustomFragment.class)).isEmpty());
    }

    /** The app starts after a scene's only light was removed (on another phone). */
    public static class RemovedLightApplication extends TestHome.SignedIn {
        @Override
        protected void before() throws Exception {
            api("POST", "/scenes", "{\"name\":\"Reading\",\"isDefault\":false,\"actions\":[{\"device\":\"" + CEILING + "\","
                    + "\"groupId\":0,\"execution\":[{\"command\":\"onOff\",\"params\":{\"onOff\":\"on\"}}]}]}");
            api("DELETE", "/devices/" + CEILING, null);
        }
    }

    /** A scene whose light is gone keeps its card. */
    @Test
    @Config(application = RemovedLightApplication.class)
    public void sceneOfARemovedLight() throws Exception {
        SceneCustomFragment custom = customPage(openSceneTab());
        waitUntil("the scene's card", () -> names(custom).equals(List.of("Reading")));
    }

    /** The scene's screens come back when their activities are recreated (a rotation). */
    @Test
    public void sceneScreensAreRecreated() throws Exception {
        api("POST", "/scenes", "{\"name\":\"Dinner\",\"isDefault\":false,\"actions\":[{\"room\":1,"
                + "\"groupId\":0,\"execution\":[{\"command\":\"onOff\",\"params\":{\"onOff\":\"on\"}}]}]}");
        SceneDetailsActivity details = openCustomScene("Dinner");
        Intent devices = new Intent(details, SelectDeviceActivity.class).putExtra("tag", "1")
                .putExtra("sceneId", details.getIntent().getStringExtra("sceneId")).putExtra("Posi", 0);
        Intent room = new Intent(details, ChangeRoomActivity.class).putExtra("tag", 0)
                .putExtra("sceneId", details.getIntent().getStringExtra("sceneId"));
        Map<Intent, Integer> shownViews = Map.of(details.getIntent(), R.id.btn_confirm, devices, R.id.btn_confirm, room, R.id.mRecyclerView);
        for (Map.Entry<Intent, Integer> screen : shownViews.entrySet()) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(screen.getKey().getComponent().getClassName()).asSubclass(Activity.class), screen.getKey()).setup();
            controller.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(controller.get().findViewById(screen.getValue()).isShown());
        }
    }

    /** Opens the Scene tab and taps the card of this scene on the custom page. */
    private SceneDetailsActivity openCustomScene(String name) throws Exception {
        MainActivity main = openSceneTab();
        SceneCustomFragment custom = customPage(main);
        waitUntil("the scene's card", () -> names(custom).equals(List.of(name)));
        tap(rows(list(custom)).get(0).findViewById(R.id.layout_root));
        return next(main);
    }

    /** The clickable part of a room's row in a room list, or null. */
    private static View roomRow(RecyclerView rooms, String name) {
        View row = row(rooms, R.id.room_name, name);
        return row == null ? null : row.findViewById(R.id.item_layout);
    }



    /** The row of this light on the device picker's visible room page, or null. */
    private static View deviceRow(SelectDeviceActivity devices, String name) {
        for (Fragment page : page(devices, SelectDeviceFragment.class).getChildFragmentManager().getFragments()) {
            if (page.isVisible()) {
                RecyclerView rows = page.getView().findViewById(R.id.rv_device);
                View row = row(rows, R.id.action_name, name);
                if (row != null) {
                    return row.findViewById(R.id.item_layout);
                }
            }
        }
        return null;
    }

    /** The stand-in's scene of this name. */
    private static JsonObject scene(String name) throws Exception {
        for (JsonElement scene : JsonParser.parseString(api("GET", "/scenes", null)).getAsJsonArray()) {
            if (name.equals(scene.getAsJsonObject().get("name").getAsString())) {
                return scene.getAsJsonObject();
            }
        }
        throw new AssertionError("no scene " + name);
    }

    /** A scene's onOff values by device, as the stand-in keeps them. */
    private static Map<String, String> onOffByDevice(JsonObject scene) {
        Map<String, String> onOff = new TreeMap<>();
        for (JsonElement action : scene.getAsJsonArray("actions")) {
            for (JsonElement execution : action.getAsJsonObject().getAsJsonArray("execution")) {
                JsonObject params = execution.getAsJsonObject().getAsJsonObject("params");
                if (params.has("onOff")) {
                    onOff.put(action.getAsJsonObject().get("device").getAsString(), params.get("onOff").getAsString());
                }
            }
        }
        return onOff;
    }

    private static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.recycler);
    }

    /** The scene names on a page's cards, in order. */
    private static List<String> names(Fragment page) {
        List<String> names = new ArrayList<>();
        for (View row : rows(list(page))) {
            names.add(((TextView) row.findViewById(R.id.tv_scene_type)).getText().toString());
        }
        return names;
    }
}
