package com.tellevan.stellarhome.device.setting;

import static com.tellevan.stellarhome.TestCloud.tap;
import static com.tellevan.stellarhome.TestCloud.waitUntil;
import static com.tellevan.stellarhome.TestHome.accessToken;
import static com.tellevan.stellarhome.TestHome.next;
import static com.tellevan.stellarhome.TestHome.server;
import static com.tellevan.stellarhome.TestHome.userid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.Screenshots;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.TestCloud;
import com.tellevan.stellarhome.TestHome;
import com.tellevan.stellarhome.data.gateway.GatewayDevice;
import com.tellevan.stellarhome.device.DeviceFragment;
import com.tellevan.stellarhome.device.adapter.RoomAdapter;
import com.tellevan.stellarhome.device.detail.firmware.DeviceFirmwareActivity;
import com.tellevan.stellarhome.device.lightcontrol.DeviceDataManager;
import com.tellevan.stellarhome.http.DefaultHttpClientFactory;
import com.tellevan.stellarhome.main.MainActivity;

import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.DeviceSettings;

/**
 * The device settings jobs (JOBS.md 33-36), run from the launcher as a signed-in user whose account
 * has the stand-in's devices (stubs/server/data/devices.json), with the MQTT broker running: each
 * device screen's settings icon opens DeviceSettingActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestHome.SignedIn.class, qualifiers = "w360dp-h1600dp")
public class DeviceSettingJobsTest extends TestHome.CloudTest {

    static final String GATEWAY = "GW24321A0001";
    static final String CEILING = "WL0006A00001";    // Wi-Fi ceiling light, living room, offline

    /** Job 33: the name dialog takes 2-6 Chinese characters; the new name reaches the card and the cloud. */
    @Test
    public void renameDevice() throws Exception {
        MainActivity main = openHome();
        DeviceSettingActivity settings = openSettings(main, "客厅网关");
        tap(settings.findViewById(R.id.tv_device_name));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.et_input);
        View confirm = dialog.findViewById(R.id.tv_confirm);

        input.setText("Gateway");
        assertFalse(confirm.isEnabled());
        assertTrue(dialog.findViewById(R.id.tv_limited_hint).isShown());
        input.setText("书房网关");
        assertTrue(confirm.isEnabled());
        tap(confirm);

        assertEquals("书房网关", text(settings, R.id.tv_device_name));
        waitUntil("the new name on the card", () -> card(main, "书房网关") != null);
        assertEquals("书房网关", cloudDevice(GATEWAY).get("name").getAsString());
    }

    /** Job 34: the device moves to the bedroom; its card is under the bedroom tab. */
    @Test
    public void moveDeviceToAnotherRoom() throws Exception {
        MainActivity main = openHome();
        DeviceSettingActivity settings = openSettings(main, "客厅网关");
        tap(settings.findViewById(R.id.tv_device_room));
        DeviceRoomSelectActivity rooms = next(settings);
        RecyclerView list = rooms.findViewById(R.id.rv_room_list);
        View bedroom = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("卧室".equals(text(list.getChildAt(i), R.id.tv_room_name))) {
                bedroom = list.getChildAt(i);
            }
        }
        tap(bedroom);
        tap(rooms.findViewById(R.id.btn_confirm));
        waitUntil("the room screen closed", rooms::isFinishing);

        assertEquals(2, cloudDevice(GATEWAY).get("room").getAsInt());
        // The refresh that follows puts the rooms in the order of their first device: the bedroom's
        // tab is found by its title.
        TabLayout tabs = deviceTab(main).findViewById(R.id.tabs);
        waitUntil("the card under the bedroom", () -> {
            for (int i = 0; i < tabs.getTabCount(); i++) {
                if ("卧室".contentEquals(tabs.getTabAt(i).getText())) {
                    tabs.getTabAt(i).select();
                }
            }
            return card(main, "客厅网关") != null;
        });
        assertEquals("卧室", text(card(main, "客厅网关"), R.id.tv_device_room));
    }

    /** The app starts after a newer firmware for the gateway came out. */
    public static class NewFirmwareApplication extends TestHome.SignedIn {
        @Override
        protected void before() throws Exception {
            DeviceSettings.release(server, userid, GATEWAY);
        }
    }

    /** Job 35: the gateway is upgraded to the firmware offered; the cloud tells the end over MQTT. */
    @Test
    @Config(application = NewFirmwareApplication.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void upgradeFirmware() throws Exception {
        MainActivity main = openHome();
        DeviceSettingActivity settings = openSettings(main, "客厅网关");
        tap(settings.findViewById(R.id.tv_device_firmware));
        DeviceFirmwareActivity firmware = next(settings);
        assertEquals("4.0", text(firmware, R.id.tv_new_version_name));
        waitUntil("the release notes", () -> text(firmware, R.id.tv_new_version_content).startsWith("语音网关固件 4.0"));
        // the gateway reports until the app hears it: the app's subscription is in place
        long[] next = {0};
        waitUntil("the app listening", () -> {
            if (System.currentTimeMillis() >= next[0]) {
                server.devices.report(userid, GATEWAY, "netkey", "K" + next[0]);
                next[0] = System.currentTimeMillis() + 500;
            }
            return gateway().getDeviceStatus().getNetkey().startsWith("K");
        });

        tap(firmware.findViewById(R.id.btn_update));
        waitUntil("the upgrade running", () -> "正在更新…".equals(text(firmware, R.id.tv_update_version_result)));
        Screenshots.save(firmware, "firmware-upgrading");
        waitUntil("the upgrade done", () -> "升级成功".equals(text(firmware, R.id.tv_update_version_result)));
        assertEquals(4.0, gateway().getSwVersion(), 0);
        assertEquals(4, cloudDevice(GATEWAY).get("swVersion").getAsInt());
        assertEquals("确定", text(firmware, R.id.btn_update));
    }

    /**
     * Job 36: an offline light is removed from its card's dialog, the gateway from its settings;
     * each leaves the cloud and the home screen.
     */
    @Test
    public void removeDevices() throws Exception {
        MainActivity main = openHome();
        tap(card(main, "客厅吸顶灯").findViewById(R.id.item_layout));
        shadowOf(Looper.getMainLooper()).idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_remove));   // "设备已离线"
        shadowOf(Looper.getMainLooper()).idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_remove));   // "确定要移除该设备吗？"
        waitUntil("the card gone", () -> card(main, "客厅吸顶灯") == null);
        assertNull(cloudDevice(CEILING));

        DeviceSettingActivity settings = openSettings(main, "客厅网关");
        tap(settings.findViewById(R.id.tv_remove_connect));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));   // "确定删除该设备？"
        waitUntil("the main screen", () -> MainActivity.class.getName().equals(TestCloud.startedActivity(settings)));
        assertNull(cloudDevice(GATEWAY));
        MainActivity home = next(settings);
        waitUntil("the device cards", () -> card(home, "客厅面板") != null);
        assertNull(card(home, "客厅网关"));
    }

    /**
     * Whether an upgrade is offered: only when the latest version is above the current one (equal
     * is up to date), on the settings page (marker) and on the firmware screen; a panel's firmware
     * item opens nothing.
     */
    @Test
    public void upgradeOfferedOnlyForNewerVersion() throws Exception {
        MainActivity main = openHome();
        DeviceSettingActivity settings = openSettings(main, "客厅网关");
        assertFalse(settings.findViewById(R.id.view_device_firmware_new_version_notify).isShown());
        tap(settings.findViewById(R.id.tv_device_firmware));
        DeviceFirmwareActivity firmware = next(settings);
        assertTrue(firmware.findViewById(R.id.tv_already_latest_version).isShown());
        assertEquals("返回", text(firmware, R.id.btn_update));
        tap(firmware.findViewById(R.id.btn_update));
        assertTrue(firmware.isFinishing());

        DeviceSettings.release(server, userid, GATEWAY);
        TellevanApplication.get().getTellevanDataInfoStore().requestAllDevicesInfo();
        waitUntil("the new version known", () -> gateway().getLatestSwVersion() == 4);
        settings = openSettings(main, "客厅网关");
        assertTrue(settings.findViewById(R.id.view_device_firmware_new_version_notify).isShown());
        tap(settings.findViewById(R.id.tv_device_firmware));
        firmware = next(settings);
        assertFalse(firmware.findViewById(R.id.tv_already_latest_version).isShown());
        assertEquals("4.0", text(firmware, R.id.tv_new_version_name));
        assertEquals("更新", text(firmware, R.id.btn_update));

        settings = openSettings(main, "客厅面板");
        tap(settings.findViewById(R.id.tv_device_firmware));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    // ---- helpers ----

    /** Launches the app and waits for the device cards. */
    private static MainActivity openHome() throws Exception {
        MainActivity main = TestCloud.launch();
        waitUntil("the device cards", () -> card(main, "客厅网关") != null);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start asked for (the location permission)
        }
        return main;
    }

    /** Taps the device's card, then the settings icon of the device's screen. */
    private static DeviceSettingActivity openSettings(MainActivity main, String name) {
        tap(card(main, name).findViewById(R.id.item_layout));
        Activity screen = next(main);
        tap(screen.findViewById(R.id.iv_activity_setting));
        return next(screen);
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

    /** The card of this device on the room page shown, or null. */
    private static View card(MainActivity main, String name) {
        ViewPager pager = deviceTab(main).findViewById(R.id.viewPager_device);
        if (pager == null || pager.getAdapter() == null || pager.getAdapter().getCount() == 0) {
            return null;
        }
        Fragment page = ((RoomAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        RecyclerView list = page.getView() == null ? null : page.getView().findViewById(R.id.rv_device);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.tv_device_type))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static GatewayDevice gateway() {
        return (GatewayDevice) DeviceDataManager.get().getDeviceInfo(GATEWAY).getValue();
    }

    /** The device as the cloud answers GET /devices/{sn} to this account, or null (404). */
    private static JsonObject cloudDevice(String sn) throws Exception {
        OkHttpClient client = new DefaultHttpClientFactory().getHttpClient(Collections.emptyList());
        Request request = new Request.Builder().url("https://api.smarthome.example:8001/devices/" + sn)
                .header("Authorization", "Bearer " + accessToken).build();
        try (Response response = client.newCall(request).execute()) {
            return response.code() == 404 ? null : JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
