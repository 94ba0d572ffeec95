/*
 * Robolectric tests that drive the add-device pages through AddFlow against the simulated gateways
 * and mesh nodes of a DeviceHost and the cloud server of TestHome.CloudTest. Each test puts
 * devices in place, opens the add page from the home screen and checks which page is shown as
 * host.advance steps time across each limit. The tests cover when a search gives up or picks a
 * gateway, that only found devices of the chosen type are offered, and that refused adds are
 * counted and shown as failures.
 */
package com.tellevan.stellarhome.device.adddevice;

import static com.tellevan.stellarhome.TestCloud.waitUntil;
import static com.tellevan.stellarhome.device.adddevice.AddFlow.clickText;
import static com.tellevan.stellarhome.device.adddevice.AddFlow.page;
import static com.tellevan.stellarhome.device.adddevice.AddFlow.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TestCloud;
import com.tellevan.stellarhome.TestHome;
import com.tellevan.stellarhome.device.adddevice.fragment.AccessGatewayWifiFragment;
import com.tellevan.stellarhome.device.adddevice.fragment.AddGatewayFailedFragment;
import com.tellevan.stellarhome.device.adddevice.fragment.ChooseAddDeviceTypeFragment;
import com.tellevan.stellarhome.device.adddevice.fragment.DeviceAddCompleteFragment;
import com.tellevan.stellarhome.device.adddevice.fragment.DeviceNotFoundFragment;
import com.tellevan.stellarhome.device.adddevice.fragment.MeshDevicesFoundFragment;
import com.tellevan.stellarhome.device.adddevice.fragment.SearchDeviceFragment;
import com.tellevan.stellarhome.main.MainActivity;
import com.tellevan.stellarhome.mqtt.MqttServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import device.BleGateway;
import device.MeshNode;

/**
 * The rules the add-device jobs rest on: the search timeouts, matching found devices to the chosen
 * type by fwtype, and add results that carry an error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestHome.SignedIn.class,
        instrumentedPackages = "com.tellevan.stellarhome.device.adddevice.fragment")
public class AddDeviceRulesTest extends TestHome.CloudTest {

    /**
     * A new host per test, so gateways and nodes powered on in one test are never seen by the
     * next.
     */
    private DeviceHost host;

    @Before
    public void setUp() throws Exception {
        host = new DeviceHost();
    }

    @After
    public void tearDown() {
        // Closed after every test, pass or fail, before the next test builds its own host.
        host.close();
    }

    @Test
    public void searchesWaitTenSecondsForGatewaysAndGiveUpAfterSixty() throws Exception {
        BleGateway gateway = host.gateway("GW24321D0001", "C0:FF:EE:00:00:D1");
        MainActivity main = TestCloud.launch();

        // A Wi-Fi light: no access point of one in the air for 60 s.
        AddDeviceActivity add = AddFlow.open(main);
        clickText(add, "照明");
        clickText(add, "Wi-Fi彩光灯带");
        TestCloud.click(add, R.id.btn_next);
        // 59 s keeps the Wi-Fi light search on SearchDeviceFragment; the next second reaches 60 s
        // and turns it into DeviceNotFoundFragment.
        host.advance(Duration.ofSeconds(59));
        page(add, SearchDeviceFragment.class);
        host.advance(Duration.ofSeconds(1));
        page(add, DeviceNotFoundFragment.class);
        // Finished so that the next open starts from a fresh add page rather than this not-found
        // one.
        add.finish();

        // A gateway seen before 10 s is taken at its first advertisement after them.
        add = AddFlow.open(main);
        clickText(add, "网关");
        clickText(add, "语音网关");
        TestCloud.click(add, R.id.btn_next);
        // Advertisements at 0 s and 9 s, then a step to the 10 s mark: the page still searches,
        // because no advertisement has come after the minimum wait. The one at 10 s moves it on to
        // the Wi-Fi form.
        host.advertise();
        host.advance(Duration.ofSeconds(9));
        host.advertise();
        page(add, SearchDeviceFragment.class);
        host.advance(Duration.ofSeconds(1));
        page(add, SearchDeviceFragment.class);
        host.advertise();
        page(add, AccessGatewayWifiFragment.class);
        // Picked but not yet registered: the gateway stays SETTING_UP while the form waits for the
        // network password.
        assertEquals(BleGateway.State.SETTING_UP, gateway.state());
    }

    @Test
    public void foundDevicesCountOnlyWhenTheirFwtypeIsTheChosenOne() throws Exception {
        BleGateway gateway = host.gateway("GW24321A0001", "C0:FF:EE:00:00:A1");
        // Set up with the home network and the account's token before the app starts, so the
        // gateway is already online for the mesh search.
        gateway.setUp(DeviceHost.HOME_SSID, DeviceHost.HOME_PASSWORD, AddFlow.registerToken());
        gateway.powerOn(new MeshNode("PN0001D00001", "A4:C1:38:01:00:D1", "panel", 1, 1, 1));
        AddDeviceActivity add = AddFlow.open(TestCloud.launch());
        clickText(add, "照明");
        clickText(add, "彩光球泡灯");

        // The gateway finds a panel only: the search for a bulb goes on until it gives up.
        waitUntil("the panel found", () -> MqttServer.get().getFindDeviceMapLiveData().getValue().size() == 1);
        page(add, SearchDeviceFragment.class);
        host.advance(Duration.ofSeconds(60));
        page(add, DeviceNotFoundFragment.class);

        // With a bulb too, only the bulb is offered.
        gateway.powerOn(new MeshNode("ML0003D00001", "A4:C1:38:03:00:D1", "light", 3, 1, 2));
        // Searches again from the not-found page, now with both the panel and the bulb powered on.
        TestCloud.click(add, R.id.tv_search_btn);
        page(add, MeshDevicesFoundFragment.class);
        // One, not two: the panel is found as well but is left out of the count.
        assertTrue(texts(add).contains("Found available devices 1"));
    }

    @Test
    public void addResultsWithAnErrorCountAsFailed() throws Exception {
        BleGateway gateway = host.gateway("GW24321A0001", "C0:FF:EE:00:00:A1");
        gateway.setUp(DeviceHost.HOME_SSID, DeviceHost.HOME_PASSWORD, AddFlow.registerToken());
        MeshNode bound = new MeshNode("ML0003E00001", "A4:C1:38:03:00:E1", "light", 3, 1, 2);
        // This bulb answers the add with an error, while the second bulb below is added normally.
        bound.refuse(30002, "bound to another home");
        gateway.powerOn(bound);
        gateway.powerOn(new MeshNode("ML0003E00002", "A4:C1:38:03:00:E2", "light", 3, 1, 2));
        MeshNode boundPanel = new MeshNode("PN0001E00001", "A4:C1:38:01:00:E1", "panel", 1, 1, 1);
        boundPanel.refuse(30002, "bound to another home");
        gateway.powerOn(boundPanel);
        MainActivity main = TestCloud.launch();

        // Two at once, one refused: the completion page lists one added and one failed.
        AddDeviceActivity several = AddFlow.open(main);
        clickText(several, "照明");
        clickText(several, "彩光球泡灯");
        // No btn_next here: choosing the bulb goes straight to the search, as the gateway is
        // already set up.
        page(several, MeshDevicesFoundFragment.class);
        waitUntil("both bulbs found", () -> texts(several).contains("Found available devices 2"));
        TestCloud.click(several, R.id.btn_add_devices);
        page(several, DeviceAddCompleteFragment.class);
        assertTrue(texts(several).contains("Add device failed"));
        // Two texts of "1": the count of devices added and the count that failed.
        assertEquals(2, texts(several).stream().filter("1"::equals).count());
        // The refused bulb never reaches the cloud's device list for this account.
        assertNull(AddFlow.device("ML0003E00001"));
        several.finish();

        // One, refused: the failure page, whose button leads back to the choice of type.
        AddDeviceActivity one = AddFlow.open(main);
        clickText(one, "面板");
        clickText(one, "四键场景面板");
        TestCloud.click(one, R.id.btn_next);
        page(one, MeshDevicesFoundFragment.class);
        TestCloud.click(one, R.id.btn_add_devices);
        page(one, AddGatewayFailedFragment.class);
        // The failure page's confirm button leads back to the list of device types.
        TestCloud.click(one, R.id.btn_confirm);
        page(one, ChooseAddDeviceTypeFragment.class);
        assertNull(AddFlow.device("PN0001E00001"));
    }
}
