package com.tellevan.stellarhome.device.adddevice;

import static com.tellevan.stellarhome.TestCloud.tap;
import static com.tellevan.stellarhome.TestCloud.waitUntil;
import static com.tellevan.stellarhome.device.adddevice.AddFlow.clickText;
import static com.tellevan.stellarhome.device.adddevice.AddFlow.page;
import static com.tellevan.stellarhome.device.adddevice.AddFlow.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TestCloud;
import com.tellevan.stellarhome.TestHome;
import com.tellevan.stellarhome.TestTellevanApplication;
import com.tellevan.stellarhome.device.DeviceFragment;
import com.tellevan.stellarhome.device.adddevice.fragment.AccessGatewayWifiFragment;
import com.tellevan.stellarhome.device.adddevice.fragment.AddGatewayFailedFragment;
import com.tellevan.stellarhome.device.adddevice.fragment.AddGatewayNotifyFragment;
import com.tellevan.stellarhome.device.adddevice.fragment.AddPanelNotifyFragment;
import com.tellevan.stellarhome.device.adddevice.fragment.AddWifiDeviceNotifyFragment;
import com.tellevan.stellarhome.device.adddevice.fragment.DeviceAddCompleteFragment;
import com.tellevan.stellarhome.device.adddevice.fragment.DeviceNameRoomSettingFragment;
import com.tellevan.stellarhome.device.adddevice.fragment.DeviceNotFoundFragment;
import com.tellevan.stellarhome.device.adddevice.fragment.FoundManyGatewayFragment;
import com.tellevan.stellarhome.device.adddevice.fragment.MeshDevicesFoundFragment;
import com.tellevan.stellarhome.device.adddevice.fragment.OneDeviceAddSuccessFragment;
import com.tellevan.stellarhome.device.adddevice.fragment.OneDeviceAddingFragment;
import com.tellevan.stellarhome.device.adddevice.fragment.ResetDeviceNotifyFragment;
import com.tellevan.stellarhome.device.adddevice.fragment.SearchDeviceFragment;
import com.tellevan.stellarhome.device.adddevice.fragment.WifiDevicesFoundFragment;
import com.tellevan.stellarhome.device.lightcontrol.DeviceDataManager;
import com.tellevan.stellarhome.main.MainActivity;
import com.tellevan.stellarhome.manager.DeviceTypeInfoStore;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import device.BleGateway;
import device.MeshNode;
import device.WifiLight;

/**
 * Adding devices (jobs 12 to 15 and 17) from the home screen's "+", with the device stand-ins
 * answering the app and the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
// The progress pages time out by System.currentTimeMillis(); instrumented, it is the phone's clock.
@Config(application = TestHome.SignedIn.class,
        instrumentedPackages = "com.tellevan.stellarhome.device.adddevice.fragment")
public class AddDeviceJobsTest extends TestHome.CloudTest {

    private DeviceHost host;

    @Before
    public void setUp() throws Exception {
        host = new DeviceHost();
    }

    @After
    public void tearDown() {
        TestHome.server.beforeRoute = null;
        host.close();
    }

    @Test
    public void job12ChooseTheKindOfDevice() throws Exception {
        AddDeviceActivity add = AddFlow.open(TestCloud.launch());
        assertTrue(texts(add).containsAll(List.of("照明", "面板", "网关")));

        clickText(add, "网关");
        clickText(add, "语音网关");
        page(add, AddGatewayNotifyFragment.class);
        assertTrue(texts(add).contains("Add\t语音网关"));

        add.onBackPressed();
        clickText(add, "照明");
        // The type list the page asked for as it came back may come after the tap (a slow network).
        Object shown = DeviceTypeInfoStore.get().getAllDevicesTypeList().getValue();
        DeviceTypeInfoStore.get().requestAllDevicesTypeList();
        waitUntil("a new type list", () -> DeviceTypeInfoStore.get().getAllDevicesTypeList().getValue() != shown);
        clickText(add, "Wi-Fi彩光灯带");
        page(add, AddWifiDeviceNotifyFragment.class);
        assertTrue(texts(add).contains("Add\tWi-Fi彩光灯带"));
    }

    @Test
    public void job13AddGatewayOverBleAndWifi() throws Exception {
        BleGateway kitchen = host.gateway("GW24321B0001", "C0:FF:EE:00:00:01");
        BleGateway hall = host.gateway("GW24321B0002", "C0:FF:EE:00:00:02");
        MainActivity main = TestCloud.launch();
        AddDeviceActivity add = AddFlow.open(main);
        clickText(add, "网关");
        clickText(add, "语音网关");
        TestCloud.click(add, R.id.btn_next);

        // Both advertise; after the minimum wait the two are offered.
        host.advertise();
        host.advance(Duration.ofSeconds(10));
        host.advertise();
        page(add, FoundManyGatewayFragment.class);
        clickText(add, "MAC地址:" + hall.address());

        // The form starts with the phone's network; a wrong password: the gateway never registers.
        page(add, AccessGatewayWifiFragment.class);
        assertEquals(DeviceHost.HOME_SSID, field(add, R.id.wifi_name));
        TestCloud.type(add.findViewById(R.id.ce_password), "wrong-pass-1");
        TestCloud.click(add, R.id.btn_confirm);
        page(add, OneDeviceAddingFragment.class);
        waitUntil("the gateway failing to join", hall::joinFailed);
        host.advance(Duration.ofSeconds(90));
        page(add, AddGatewayFailedFragment.class);

        // Again: the form remembers the password typed for this network.
        TestCloud.click(add, R.id.btn_confirm);
        page(add, AccessGatewayWifiFragment.class);
        assertEquals("wrong-pass-1", field(add, R.id.ce_password));
        TestCloud.type(add.findViewById(R.id.ce_password), DeviceHost.HOME_PASSWORD);
        TestCloud.click(add, R.id.btn_confirm);
        waitUntil("the gateway online", () -> hall.state() == BleGateway.State.ONLINE);
        host.advanceUntil("the gateway added", Duration.ofSeconds(6), 10,
                () -> AddFlow.isPage(add, OneDeviceAddSuccessFragment.class));
        page(add, OneDeviceAddSuccessFragment.class);
        assertEquals(BleGateway.State.SETTING_UP, kitchen.state());
        assertNull(AddFlow.device(kitchen.sn()));

        // Its name and room; then the home screen shows it by that name under the room's tab.
        rename(add, "阳台网关");
        clickText(add, "阳台");
        // A slow network: the name is stored only after the device list is read again following the
        // room's reply (or after 5 s), so a list read on the room's reply alone has the old name.
        boolean[] roomStored = {false};
        boolean[] listRead = {false};
        TestHome.server.beforeRoute = request -> {
            if (request.equals("PATCH /devices/" + hall.sn() + "/room")) {
                roomStored[0] = true;
            } else if (request.equals("GET /devices") && roomStored[0]) {
                listRead[0] = true;
                TestHome.server.notifyAll();
            } else if (request.equals("PATCH /devices/" + hall.sn() + "/name")) {
                long end = System.currentTimeMillis() + 5000;
                try {
                    while (!listRead[0] && System.currentTimeMillis() < end) {
                        TestHome.server.wait(end - System.currentTimeMillis());
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        };
        TestCloud.click(add, R.id.tv_confirm_btn);
        waitUntil("the add page closed", add::isFinishing);
        assertEquals(7, AddFlow.device(hall.sn()).get("room").getAsInt());
        assertEquals("阳台网关", AddFlow.device(hall.sn()).get("name").getAsString());
        waitUntil("its room on the home screen", () -> texts(main).contains("阳台"));
        clickText(main, "阳台");
        waitUntil("its card by its new name under its room tab", () -> texts(main).contains("阳台网关"));
    }

    @Test
    public void job14AddWifiLights() throws Exception {
        MainActivity main = TestCloud.launch();
        addWifiLight(main, host.wifiLight("WL0005B00001", 0xA4C1380500B1L, 5), "Wi-Fi彩光灯带");
        assertEquals("directly", AddFlow.device("WL0005B00001").get("remoteType").getAsString());
        // A ceiling light: the cloud lists it as its model file describes it.
        addWifiLight(main, host.wifiLight("WL0006B00001", 0xA4C1380600B1L, 6), "吸顶灯");
        assertEquals("mainLight", AddFlow.device("WL0006B00001").get("type").getAsString());
    }

    /** Adds the light of this type name from the "+" to the success page; then switches it off. */
    private void addWifiLight(MainActivity main, WifiLight light, String name) throws Exception {
        AddDeviceActivity add = AddFlow.open(main);
        clickText(add, "照明");
        clickText(add, name);
        TestCloud.click(add, R.id.btn_next);

        // The phone's Wi-Fi scan finds the light's access point.
        page(add, WifiDevicesFoundFragment.class);
        clickText(add, light.ssid());
        page(add, AccessGatewayWifiFragment.class);
        assertEquals(DeviceHost.HOME_SSID, field(add, R.id.wifi_name));
        TestCloud.type(add.findViewById(R.id.ce_password), DeviceHost.HOME_PASSWORD);
        TestCloud.click(add, R.id.btn_confirm);

        // The phone joins the light's access point, finds the light by broadcast and sets it up.
        page(add, OneDeviceAddingFragment.class);
        waitUntil("the light online", () -> {
            host.serveNetworkRequests();
            return light.isOnline();
        });
        host.advanceUntil("the light added", Duration.ofSeconds(1), 30,
                () -> AddFlow.isPage(add, OneDeviceAddSuccessFragment.class));
        page(add, OneDeviceAddSuccessFragment.class);
        assertTrue(texts(add).contains(name));
        add.finish();
        light.close();
    }

    @Test
    public void job15AddMeshLightsAndPanelThroughTheGateway() throws Exception {
        BleGateway gateway = host.gateway("GW24321A0001", "C0:FF:EE:00:00:A1");
        gateway.setUp(DeviceHost.HOME_SSID, DeviceHost.HOME_PASSWORD, AddFlow.registerToken());
        gateway.powerOn(new MeshNode("PN0001B00001", "A4:C1:38:01:00:B1", "panel", 1, 1, 1));
        gateway.powerOn(new MeshNode("ML0003B00001", "A4:C1:38:03:00:B1", "light", 3, 1, 2));
        gateway.powerOn(new MeshNode("ML0003B00002", "A4:C1:38:03:00:B2", "light", 3, 1, 2));
        gateway.powerOn(new MeshNode("ML0004B00001", "A4:C1:38:04:00:B1", "light", 4, 1, 2));
        MainActivity main = TestCloud.launch();

        // One: the panel.
        AddDeviceActivity add = AddFlow.open(main);
        clickText(add, "面板");
        clickText(add, "四键场景面板");
        page(add, AddPanelNotifyFragment.class);
        TestCloud.click(add, R.id.btn_next);
        page(add, MeshDevicesFoundFragment.class);
        assertTrue(texts(add).containsAll(List.of("Found available devices 1", "四键场景面板")));
        TestCloud.click(add, R.id.btn_add_devices);
        page(add, OneDeviceAddSuccessFragment.class);
        assertEquals("GW24321A0001", AddFlow.device("PN0001B00001").get("gatewaySn").getAsString());
        // Meanwhile a second gateway is set up; confirming the panel's room reloads the devices.
        host.gateway("GW24321B0003", "C0:FF:EE:00:00:B3")
                .setUp(DeviceHost.HOME_SSID, DeviceHost.HOME_PASSWORD, AddFlow.registerToken());
        TestCloud.click(add, R.id.tv_confirm_btn);
        waitUntil("the second gateway loaded", () -> DeviceDataManager.get().getGatewayList().getValue().size() == 2);

        // From now on each add first asks which gateway takes the device, by name and MAC.
        String first = "MAC地址:" + AddFlow.device("GW24321A0001").get("mac").getAsString();

        // Several: both bulbs at once.
        AddDeviceActivity several = AddFlow.open(main);
        clickText(several, "照明");
        clickText(several, "彩光球泡灯");
        clickText(several, first);
        page(several, MeshDevicesFoundFragment.class);
        waitUntil("both bulbs found", () -> texts(several).contains("Found available devices 2"));
        TestCloud.click(several, R.id.btn_add_devices);
        page(several, DeviceAddCompleteFragment.class);
        assertTrue(texts(several).contains("2"));
        assertEquals("GW24321A0001", AddFlow.device("ML0003B00001").get("gatewaySn").getAsString());
        assertEquals("GW24321A0001", AddFlow.device("ML0003B00002").get("gatewaySn").getAsString());
        several.finish();

        // A downlight: listed, then added.
        AddDeviceActivity downlight = AddFlow.open(main);
        clickText(downlight, "照明");
        clickText(downlight, "色温筒灯");
        clickText(downlight, first);
        page(downlight, MeshDevicesFoundFragment.class);
        waitUntil("the downlight found", () -> texts(downlight).containsAll(List.of("Found available devices 1", "色温筒灯")));
        TestCloud.click(downlight, R.id.btn_add_devices);
        page(downlight, OneDeviceAddSuccessFragment.class);
        assertEquals("GW24321A0001", AddFlow.device("ML0004B00001").get("gatewaySn").getAsString());
    }

    @Test
    public void job17NameAndRoomOfTheNewDeviceAndTheNotFoundPages() throws Exception {
        BleGateway gateway = host.gateway("GW24321A0001", "C0:FF:EE:00:00:A1");
        gateway.setUp(DeviceHost.HOME_SSID, DeviceHost.HOME_PASSWORD, AddFlow.registerToken());
        MainActivity main = TestCloud.launch();
        AddDeviceActivity add = AddFlow.open(main);
        clickText(add, "照明");
        clickText(add, "彩光球泡灯");

        // Nothing in the gateway's reach: not found; how to reset a device; search again.
        page(add, SearchDeviceFragment.class);
        host.advance(Duration.ofSeconds(60));
        page(add, DeviceNotFoundFragment.class);
        TestCloud.click(add, R.id.tv_no_gateway_found_notify);
        page(add, ResetDeviceNotifyFragment.class);
        TestCloud.click(add, R.id.tv_reset_confirm);
        page(add, DeviceNotFoundFragment.class);
        gateway.powerOn(new MeshNode("ML0003C00001", "A4:C1:38:03:00:C1", "light", 3, 1, 2));
        gateway.powerOn(new MeshNode("ML0003C00002", "A4:C1:38:03:00:C2", "light", 3, 1, 2));
        TestCloud.click(add, R.id.tv_search_btn);
        page(add, MeshDevicesFoundFragment.class);
        waitUntil("both bulbs found", () -> texts(add).contains("Found available devices 2"));
        TestCloud.click(add, R.id.btn_add_devices);
        page(add, DeviceAddCompleteFragment.class);

        // One of them gets a name and a room; then the home screen shows that room.
        nameAndRoom(add, "厨房彩灯", "厨房");
        JsonObject named = AddFlow.device("ML0003C00001");
        if (!"厨房彩灯".equals(named.get("name").getAsString())) {
            named = AddFlow.device("ML0003C00002");
        }
        assertEquals("厨房彩灯", named.get("name").getAsString());
        assertEquals(4, named.get("room").getAsInt());
        waitUntil("its room on the home screen", () -> texts(main).contains("厨房"));
        clickText(main, "厨房");
        waitUntil("its card under its room tab", () -> texts(main).contains("厨房彩灯"));
    }

    /** The app starts with the offline ceiling light moved to the kitchen, its only device. */
    public static class KitchenCeilingApplication extends TestHome.SignedIn {
        @Override
        protected void before() throws Exception {
            TestHome.api("PATCH", "/devices/WL0006A00001/room", "{\"room\":4}");
        }
    }

    /** The kitchen's only device is removed; a new light put in the kitchen brings its tab back. */
    @Test
    @Config(application = KitchenCeilingApplication.class)
    public void job17NewDeviceInARoomLeftEmpty() throws Exception {
        BleGateway gateway = host.gateway("GW24321A0001", "C0:FF:EE:00:00:A1");
        gateway.setUp(DeviceHost.HOME_SSID, DeviceHost.HOME_PASSWORD, AddFlow.registerToken());
        gateway.powerOn(new MeshNode("ML0003C00001", "A4:C1:38:03:00:C1", "light", 3, 1, 2));
        gateway.powerOn(new MeshNode("ML0003C00002", "A4:C1:38:03:00:C2", "light", 3, 1, 2));
        MainActivity main = TestCloud.launch();
        View ceiling = TestHome.card(main, "客厅吸顶灯");
        TabLayout tabs = TestHome.page(main, DeviceFragment.class).getView().findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        tap(ceiling);   // offline: "设备已离线", then "确定要移除该设备吗？"
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_remove));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_remove));
        waitUntil("the kitchen's tab gone", () -> tabs.getTabCount() == 3);

        AddDeviceActivity add = AddFlow.open(main);
        clickText(add, "照明");
        clickText(add, "彩光球泡灯");
        waitUntil("both bulbs found", () -> texts(add).contains("Found available devices 2"));
        TestCloud.click(add, R.id.btn_add_devices);
        page(add, DeviceAddCompleteFragment.class);
        nameAndRoom(add, "厨房彩灯", "厨房");
        waitUntil("the kitchen's tab back", () -> tabs.getTabCount() == 4 && "厨房".contentEquals(tabs.getTabAt(3).getText()));
        tabs.getTabAt(3).select();
        waitUntil("its card under the kitchen", () -> texts(main).contains("厨房彩灯"));
    }

    /** Gives the new device this name in the dialog of its name on the page. */
    /**
     * On the list of added devices: a bulb gets a name and a room, and the add page closes. The
     * replies of both requests are handled without a crash of their network threads.
     */
    private static void nameAndRoom(AddDeviceActivity add, String name, String room) {
        clickText(add, "彩光球泡灯");
        page(add, DeviceNameRoomSettingFragment.class);
        rename(add, name);
        clickText(add, room);
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
        // A slow network: the room's reply comes once the name's reply has closed the page and the
        // system has destroyed it.
        boolean[] destroyed = {false};
        TestHome.server.beforeRoute = request -> {
            try {
                while (request.matches("PATCH /devices/.*/room") && !destroyed[0]) {
                    TestHome.server.wait();
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        };
        try {
            TestCloud.click(add, R.id.tv_confirm_btn);
            waitUntil("the add page closed", add::isFinishing);
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(add);
            synchronized (TestHome.server) {
                destroyed[0] = true;
                TestHome.server.notifyAll();
            }
            TestTellevanApplication.awaitRequests();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertEquals("[]", crashes.toString());
    }

    private static void rename(AddDeviceActivity add, String name) {
        TestCloud.click(add, R.id.tv_device_name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText(name);
        tap(dialog.findViewById(R.id.tv_confirm));
    }

    /** The text in a CustomEditText. */
    private static String field(AddDeviceActivity add, int id) {
        return ((EditText) add.findViewById(id).findViewById(R.id.content)).getText().toString();
    }
}
