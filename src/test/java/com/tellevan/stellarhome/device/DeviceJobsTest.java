package com.tellevan.stellarhome.device;

import static com.tellevan.stellarhome.TestCloud.click;
import static com.tellevan.stellarhome.TestCloud.tap;
import static com.tellevan.stellarhome.TestCloud.startedActivity;
import static com.tellevan.stellarhome.TestCloud.waitUntil;
import static com.tellevan.stellarhome.TestHome.api;
import static com.tellevan.stellarhome.TestHome.server;
import static com.tellevan.stellarhome.TestHome.userid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.tellevan.appnetmodule.mqtt.IMqttDataListener;
import com.tellevan.appnetmodule.mqtt.INetMqttService;
import com.tellevan.appnetmodule.mqtt.MqttData;
import com.tellevan.appnetmodule.mqtt.MqttRequestOption;
import com.tellevan.appnetmodule.mqtt.NetMqttService;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TestCloud;
import com.tellevan.stellarhome.TestHome;
import com.tellevan.stellarhome.TestTellevanApplication;
import com.tellevan.stellarhome.data.RoomInfo;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.device.adapter.RoomAdapter;
import com.tellevan.stellarhome.device.detail.gateway.GatewayDetailActivity;
import com.tellevan.stellarhome.device.detail.light.activity.LightDeviceDetailActivity;
import com.tellevan.stellarhome.device.detail.panel.view.activity.PanelDetailActivity;
import com.tellevan.stellarhome.device.dialog.RoomLightControlDialog;
import com.tellevan.stellarhome.device.lightcontrol.DeviceDataManager;
import com.tellevan.stellarhome.device.lightcontrol.DeviceStatusManager;
import com.tellevan.stellarhome.login.LoginActivity;
import com.tellevan.stellarhome.main.MainActivity;
import com.tellevan.stellarhome.user.UserDataManager;
import com.tellevan.stellarhome.util.SwitchLoadingView;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home screen's device jobs (JOBS.md 7-11, 59, 61), run from the launcher as a signed-in user
 * whose account has the stand-in's devices (stubs/server/data/devices.json: a gateway with two mesh
 * lights and a panel behind it, a Wi-Fi light strip, an offline Wi-Fi ceiling light and a BLE
 * lamp, in the living room and the bedroom), with the MQTT broker running.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestHome.SignedIn.class, qualifiers = "w360dp-h1600dp")
public class DeviceJobsTest extends TestHome.CloudTest {

    static final String BULB = "ML0003A00001";        // mesh, living room, on
    static final String DOWNLIGHT = "ML0004A00002";   // mesh, bedroom, off
    static final String STRIP = "WL0005A00001";       // Wi-Fi, bedroom, on
    static final String CEILING = "WL0006A00001";     // Wi-Fi, living room, offline

    /** A stored session the cloud no longer knows (its tokens were revoked). */
    public static class RefusedSessionApplication extends TestTellevanApplication {
        @Override
        public void onCreate() {
            JsonObject session = server.signIn("revoked" + System.nanoTime() + "@example.com");
            session.getAsJsonObject("token").addProperty("accessToken", "revoked-access-token");
            session.getAsJsonObject("token").addProperty("refreshToken", "revoked-refresh-token");
            TestHome.store(this, session);
            super.onCreate();
        }
    }

    /** Job 7: the home screen of a stored session the cloud refuses asks to log in again. */
    @Test
    @Config(application = RefusedSessionApplication.class)
    public void refusedSessionShowsTokenDialog() throws Exception {
        MainActivity main = TestCloud.launch();
        assertTrue(main.findViewById(R.id.tv_tab_device).isSelected());

        waitUntil("the token dialog", () -> main.getSupportFragmentManager().findFragmentByTag("ErrorToken") != null);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ErrorToken");
        assertTrue(dialog.getDialog().isShowing());
        tap(dialog.getDialog().findViewById(R.id.tv_confirm_btn));
        waitUntil("LoginActivity", () -> LoginActivity.class.getName().equals(startedActivity(main)));
        assertFalse(UserDataManager.get().isLogined());
    }

    /** Job 8: room tabs and cards; pulling down reloads the list, changed and then emptied on another phone. */
    @Test
    public void devicesByRoomAndPullToRefresh() throws Exception {
        MainActivity main = openHome();
        TabLayout tabs = deviceTab(main).findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("客厅", tabs.getTabAt(1).getText().toString());
        assertEquals("卧室", tabs.getTabAt(2).getText().toString());
        assertEquals(7, cards(main).size());
        assertEquals("已开启", status(main, "客厅球泡灯"));
        assertEquals("设备在线", status(main, "卧室筒灯"));
        assertEquals("设备离线", status(main, "客厅吸顶灯"));
        assertEquals("设备在线", status(main, "客厅网关"));
        assertEquals("客厅", text(card(main, "客厅球泡灯"), R.id.tv_device_room));

        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, cards(main).size());
        assertNotNull(card(main, "卧室台灯"));

        // Another phone moves the bulb into the study, a room new to the list, before the open tab.
        api("PATCH", "/devices/" + BULB + "/room", "{\"room\":3}");
        pullDown(deviceTab(main).findViewById(R.id.refreshLayout));
        waitUntil("the study's tab", () -> tabs.getTabCount() == 4);
        assertEquals("书房", tabs.getTabAt(2).getText().toString());
        assertEquals(2, ((ViewPager) deviceTab(main).findViewById(R.id.viewPager_device)).getCurrentItem());
        assertEquals(1, cards(main).size());
        assertEquals("书房", text(card(main, "客厅球泡灯"), R.id.tv_device_room));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // the refresh ends

        server.devices.removeAll(userid);
        pullDown(deviceTab(main).findViewById(R.id.refreshLayout));
        waitUntil("the no-device view", () -> deviceTab(main).findViewById(R.id.layout_no_device).isShown());
        assertFalse(deviceTab(main).findViewById(R.id.viewPager_device).isShown());
    }

    /** Job 9: the power button of a card switches its light: spinner, then the new state. */
    @Test
    public void switchLightFromCard() throws Exception {
        MainActivity main = openHome();
        View power = card(main, "客厅球泡灯").findViewById(R.id.iv_power);
        synchronized (server) {   // the cloud is still working on it
            tap(power);
            assertTrue(DeviceStatusManager.get().isLightPowerOffing(BULB));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(loading(card(main, "客厅球泡灯").findViewById(R.id.iv_power)));
        }
        waitUntil("the light off", () -> "设备在线".equals(status(main, "客厅球泡灯")));
        assertFalse(loading(card(main, "客厅球泡灯").findViewById(R.id.iv_power)));
        assertFalse(DeviceStatusManager.get().isLightPowerOffing(BULB));
        assertEquals("off", server.devices.status(userid, BULB).get("onOff").getAsString());
    }

    /** Job 10: the "lights left on" row opens the room dialog; a room's lights go off. */
    @Test
    public void lightsLeftOnAndRoomSwitchedOff() throws Exception {
        MainActivity main = openHome();
        TextView row = deviceTab(main).findViewById(R.id.tv_shine_light);
        assertEquals("2 盏灯未关", row.getText().toString());
        // the app hears the bedroom's strip over MQTT (its subscription is in place)
        reportUntil(STRIP, "brightness", 41, () -> light(STRIP).getBrightness() == 41);

        tap(deviceTab(main).findViewById(R.id.cl_shine_light));
        shadowOf(Looper.getMainLooper()).idle();
        RoomLightControlDialog dialog = null;
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof DeviceFragment) {
                dialog = (RoomLightControlDialog) page.getChildFragmentManager().findFragmentByTag("RoomLightControlDialog");
            }
        }
        RoomLightControlDialog shown = dialog;
        RecyclerView rooms = dialog.getView().findViewById(R.id.room_dialog);
        // "All" and the two rooms with lights
        waitUntil("three rows", () -> rooms.getChildCount() == 3);
        View bedroom = rooms.getChildAt(0);
        for (int i = 0; i < rooms.getChildCount(); i++) {
            if ("卧室".equals(text(rooms.getChildAt(i), R.id.tv_room))) {
                bedroom = rooms.getChildAt(i);
            }
        }
        tap(bedroom.findViewById(R.id.cl_room));
        waitUntil("one light left on", () -> "1 盏灯未关".equals(row.getText().toString()));
        assertEquals("off", server.devices.status(userid, STRIP).get("onOff").getAsString());
        assertEquals("off", server.devices.status(userid, DOWNLIGHT).get("onOff").getAsString());
        assertEquals("on", server.devices.status(userid, BULB).get("onOff").getAsString());
        waitUntil("the dialog closed", () -> shown.getDialog() == null || !shown.getDialog().isShowing());
    }

    /** The app starts with the BLE lamp as the home's only light (the others removed on another phone). */
    public static class BleLampOnlyApplication extends TestHome.SignedIn {
        @Override
        protected void before() throws Exception {
            for (String sn : new String[] {BULB, DOWNLIGHT, STRIP, CEILING}) {
                api("DELETE", "/devices/" + sn, null);
            }
        }
    }

    /** Job 10 with only a BLE lamp: the lights row opens the room dialog, with no room to switch. */
    @Test
    @Config(application = BleLampOnlyApplication.class)
    public void roomDialogWithOnlyBleLamp() throws Exception {
        MainActivity main = openHome();
        waitUntil("the lights row", () -> deviceTab(main).findViewById(R.id.cl_shine_light).isShown());

        tap(deviceTab(main).findViewById(R.id.cl_shine_light));
        shadowOf(Looper.getMainLooper()).idle();
        RoomLightControlDialog dialog = (RoomLightControlDialog) TestHome.page(main, DeviceFragment.class)
                .getChildFragmentManager().findFragmentByTag("RoomLightControlDialog");
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("Light count title 1", text(dialog.getView(), R.id.tv_light_count_title));
        assertEquals(0, ((RecyclerView) dialog.getView().findViewById(R.id.room_dialog)).getChildCount());
    }

    /** Job 11: a card opens its device's screen; an offline card offers to delete it. */
    @Test
    public void openDeviceFromCard() throws Exception {
        MainActivity main = openHome();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start asked for (the location permission)
        }
        String[][] opens = {
                {"客厅球泡灯", LightDeviceDetailActivity.class.getName()},
                {"客厅网关", GatewayDetailActivity.class.getName()},
                {"客厅面板", PanelDetailActivity.class.getName()},
        };
        for (String[] open : opens) {
            tap(card(main, open[0]).findViewById(R.id.item_layout));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(open[1], shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        tap(card(main, "客厅吸顶灯").findViewById(R.id.item_layout));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        Dialog offline = ShadowDialog.getLatestDialog();
        assertTrue(offline.isShowing());
        assertEquals("设备已离线", ((TextView) offline.findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * Job 59: a stored session is restored at start: user, devices and their state are loaded and
     * the app listens to the gateway's topics and to each Wi-Fi light's.
     */
    @Test
    public void storedSessionLoadsHomeAndSubscribes() throws Exception {
        openHome();
        assertEquals(userid, UserDataManager.get().getUserInfoLiveData().getValue().getUserid());
        assertEquals(7, DeviceDataManager.get().getAllDeviceList().getValue().size());
        assertEquals(80, light(BULB).getBrightness());
        assertTrue(light(STRIP).isPowerOn());

        // a device reports again until the app hears it (its subscription may still be on its way)
        reportUntil(BULB, "brightness", 20, () -> light(BULB).getBrightness() == 20);
        reportUntil(STRIP, "onOff", "off", () -> !light(STRIP).isPowerOn());
    }

    /** Job 61: a change the cloud publishes reaches the card without a refresh. */
    @Test
    public void publishedChangesReachCards() throws Exception {
        MainActivity main = openHome();
        reportUntil(CEILING, "online", true, () -> "设备在线".equals(status(main, "客厅吸顶灯")));
        assertTrue(card(main, "客厅吸顶灯").findViewById(R.id.iv_power).isShown());
        reportUntil(DOWNLIGHT, "onOff", "on", () -> "已开启".equals(status(main, "卧室筒灯")));
        reportUntil(DOWNLIGHT, "brightness", 35, () -> light(DOWNLIGHT).getBrightness() == 35);
        assertEquals("3 盏灯未关", ((TextView) deviceTab(main).findViewById(R.id.tv_shine_light)).getText().toString());
    }

    /**
     * The rules the device list rests on: devices grouped by room (rooms in the order of their
     * first device, "All" first, the rooms with lights apart), a device of a room the room list
     * lacks only under "All", a room left when its last device goes.
     */
    @Test
    public void devicesGroupedByRoom() throws Exception {
        DeviceDataManager data = DeviceDataManager.get();
        waitUntil("the devices", () -> data.getAllDeviceList().getValue() != null
                && data.getAllDeviceList().getValue().size() == 7);
        assertEquals("[0, 1, 2]", ids(data.getRoomList().getValue()));
        assertEquals("[1, 2]", ids(data.getLightRoomList().getValue()));
        assertEquals(4, data.getRoomDeviceList(1).getValue().size());
        assertEquals(3, data.getRoomDeviceList(2).getValue().size());

        data.syncDeviceInfo(device("X3", 3), true);
        data.syncDeviceInfo(device("X42", 42), true);
        assertEquals("[0, 1, 2, 3]", ids(data.getRoomList().getValue()));
        assertEquals(9, data.getAllDeviceList().getValue().size());
        assertNull(data.getRoomDeviceList(42));
        assertEquals("无房间", data.getDeviceInfo("X42").getValue().getRoom());

        data.removeDeviceInfo("X3");
        assertEquals("[0, 1, 2]", ids(data.getRoomList().getValue()));
    }

    /**
     * The "changing" state of a switched light lasts until the cloud answers: a refused switch
     * (the light's gateway is offline) leaves it idle and as it was.
     */
    @Test
    public void refusedSwitchLeavesLightAsItWas() throws Exception {
        server.devices.report(userid, "GW24321A0001", "online", false);
        MainActivity main = openHome();
        tap(card(main, "客厅球泡灯").findViewById(R.id.iv_power));
        assertTrue(DeviceStatusManager.get().isLightPowerOffing(BULB));
        waitUntil("the refusal", () -> !DeviceStatusManager.get().isLightPowerOffing(BULB));
        assertTrue(light(BULB).isPowerOn());
        assertEquals("on", server.devices.status(userid, BULB).get("onOff").getAsString());
    }

    /** The app starts with the account's gateway removed (on another phone). */
    public static class NoGatewayApplication extends TestHome.SignedIn {
        @Override
        protected void before() throws Exception {
            api("DELETE", "/devices/GW24321A0001", null);
        }
    }

    /**
     * Log out, then log in to another account, whose gateway is new to this run: the gateway's
     * topics, asked for before the home reconnects, are taken once it has, so a change of a light
     * behind it reaches its card.
     */
    @Test
    @Config(application = NoGatewayApplication.class)
    public void changesReachCardsAfterLoggingInAgain() throws Exception {
        String email = "other" + System.nanoTime() + "@example.com";
        // abc123 as the app sends it (SHA-256)
        JsonObject other = server.signIn(email, "+86-13900139000",
                "6ca13d52ca70c883e0f0bb101e425a89e8624de51db2d2392593af6a84118090");
        MainActivity main = TestCloud.launch();
        waitUntil("the device cards", () -> card(main, "卧室灯带") != null);
        // the app is online (it hears the strip)
        reportUntil(STRIP, "brightness", 41, () -> light(STRIP).getBrightness() == 41);

        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start asked for (the location permission)
        }
        click(main, R.id.tv_tab_mine);
        click(main, R.id.rl_account_info);
        Activity info = TestHome.next(main);
        click(info, R.id.tv_login_out);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));   // "确定退出"
        LoginActivity login = TestHome.next(info);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);   // the system ends the finished home
        while (shadowOf(login).getNextStartedActivity() != null) {
            // the login page, asked for again as the session ends
        }

        click(login, R.id.btn_login);
        click(login, R.id.btn_login_by_email);
        TestCloud.type(login.findViewById(R.id.ce_account), email);
        TestCloud.type(login.findViewById(R.id.ce_password), "abc123");
        click(login, R.id.btn_login);
        waitUntil("the home started", () -> MainActivity.class.getName().equals(startedActivity(login)));
        waitUntil("the new account's gateway", () -> !DeviceDataManager.get().getGatewayList().getValue().isEmpty());
        TestHome.userid = other.getAsJsonObject("token").get("id").getAsString();
        MainActivity again = TestHome.next(login);
        waitUntil("the device cards", () -> card(again, "客厅球泡灯") != null);

        reportUntil(BULB, "onOff", "off", () -> "设备在线".equals(status(again, "客厅球泡灯")));
    }

    /** A broker that drops each connection is tried again after a pause, not at once and over and over. */
    @Test
    public void droppingBrokerIsRetriedAfterAPause() throws Exception {
        try (ServerSocket broker = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            AtomicInteger connects = new AtomicInteger();
            new Thread(() -> {
                while (true) {
                    try (Socket socket = broker.accept()) {
                        connects.incrementAndGet();
                    } catch (IOException e) {
                        return;
                    }
                }
            }).start();
            MqttRequestOption option = new MqttRequestOption("ssl://127.0.0.1:" + broker.getLocalPort());
            option.setClientId("dropped" + System.nanoTime());
            option.setCertId(R.raw.stellar_home_mqtt);
            ServiceController<NetMqttService> service = Robolectric.buildService(NetMqttService.class).create();
            ((INetMqttService) service.get().onBind(null)).connectMqttServer(option, new IMqttDataListener.Stub() {
                @Override
                public void onResponse(String response) {
                }

                @Override
                public void onDataReceived(MqttData data) {
                }
            });
            long end = System.currentTimeMillis() + 2000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // One try: Paho connects twice, with MQTT 3.1.1 and then 3.1.
            int tried = connects.get();
            assertEquals(2, tried);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            waitUntil("the second try", () -> connects.get() == 2 * tried);
            service.destroy();
        }
    }

    // ---- helpers ----

    private static TellevanDevice device(String sn, int room) throws Exception {
        return new TellevanDevice.Creator().createInstance(new org.json.JSONObject().put("sn", sn)
                .put("type", "light").put("remoteType", "directly").put("connection", "wifi").put("room", room));
    }

    private static String ids(List<RoomInfo> rooms) {
        List<Integer> ids = new ArrayList<>();
        for (RoomInfo room : rooms) {
            ids.add(room.getId());
        }
        return ids.toString();
    }

    /** The Device tab's view. */
    private static View deviceTab(MainActivity main) {
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof DeviceFragment) {
                return page.getView();
            }
        }
        throw new AssertionError("no Device tab");
    }

    /** Launches the app and waits for the device cards. */
    private static MainActivity openHome() throws Exception {
        MainActivity main = TestCloud.launch();
        waitUntil("the device cards", () -> card(main, "客厅网关") != null);
        return main;
    }

    /** The device reports the value (again every half second) until the condition holds. */
    private static void reportUntil(String sn, String field, Object value, java.util.function.BooleanSupplier done) {
        long[] next = {0};
        waitUntil(field + " of " + sn, () -> {
            if (System.currentTimeMillis() >= next[0]) {
                server.devices.report(userid, sn, field, value);
                next[0] = System.currentTimeMillis() + 500;
            }
            return done.getAsBoolean();
        });
    }

    private static LightDevice light(String sn) {
        return (LightDevice) DeviceDataManager.get().getDeviceInfo(sn).getValue();
    }

    /** The cards of the room page shown. */
    private static List<View> cards(MainActivity main) {
        ViewPager pager = deviceTab(main).findViewById(R.id.viewPager_device);
        List<View> cards = new ArrayList<>();
        if (pager == null || pager.getAdapter() == null || pager.getAdapter().getCount() == 0) {
            return cards;
        }
        Fragment page = ((RoomAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        RecyclerView list = page.getView() == null ? null : page.getView().findViewById(R.id.rv_device);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            cards.add(list.getChildAt(i));
        }
        return cards;
    }

    private static View card(MainActivity main, String name) {
        for (View card : cards(main)) {
            if (name.equals(text(card, R.id.tv_device_type))) {
                return card;
            }
        }
        return null;
    }

    private static String status(MainActivity main, String name) {
        View card = card(main, name);
        return card == null ? null : text(card, R.id.tv_device_status);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Whether a SwitchLoadingView spins (its saved state says so). */
    private static boolean loading(View view) {
        return ((Bundle) ((SwitchLoadingView) view).onSaveInstanceState()).getBoolean("isLoading");
    }

    /** A finger pulls the content of a pull-to-refresh layout down and lets go. */
    private static void pullDown(View layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = 20;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + 50 * i, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + 500, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
