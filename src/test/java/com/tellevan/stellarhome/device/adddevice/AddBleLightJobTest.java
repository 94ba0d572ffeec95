package com.tellevan.stellarhome.device.adddevice;

import static com.tellevan.stellarhome.TestCloud.tap;
import static com.tellevan.stellarhome.TestCloud.waitUntil;
import static com.tellevan.stellarhome.device.adddevice.AddFlow.clickText;
import static com.tellevan.stellarhome.device.adddevice.AddFlow.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TestCloud;
import com.tellevan.stellarhome.TestHome;
import com.tellevan.stellarhome.ble.BleLightFoundFragment;
import com.tellevan.stellarhome.ble.BleLightRadio;
import com.tellevan.stellarhome.device.adddevice.fragment.DeviceNameRoomSettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import device.BleLight;

/**
 * Adding a BLE desk lamp (job 16) from the home screen's "+": the phone finds the lamp stand-in
 * by its advertisement, reads its serial number and details over BLE, and the cloud stand-in adds
 * it as the account's.
 */
@RunWith(RobolectricTestRunner.class)
// A tall screen: the light types list the BLE lamp last.
@Config(application = TestHome.SignedIn.class, qualifiers = "h1280dp")
public class AddBleLightJobTest extends TestHome.CloudTest {

    @Test
    public void job16AddBleLight() throws Exception {
        BleLight lamp = new BleLight("A4:C1:38:07:00:B1", "424c30303037423030303031000000b1",
                "BD-01", 7, 1, 1, 3000, 5700);
        new BleLightRadio(lamp);
        // A second lamp in reach.
        new BleLightRadio(new BleLight("A4:C1:38:07:00:B2", "424c30303037423030303032000000b2",
                "BD-01", 7, 1, 1, 3000, 5700));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN);
        AddDeviceActivity add = AddFlow.open(TestCloud.launch());
        clickText(add, "照明");
        clickText(add, "蓝牙台灯");

        // The scan finds both lamps; tapping one links to it and reads its serial number and details.
        View found = page(add, BleLightFoundFragment.class).getView();
        RecyclerView lamps = found.findViewById(R.id.rv_devices);
        waitUntil("both lamps listed", () -> lamps.getChildCount() == 2);
        // The set keeps no order; the user taps the lamp listed second, and that one is linked.
        View second = lamps.getChildAt(1);
        boolean b1 = TestHome.texts(second).contains("a4c1380700b1");
        tap(second.findViewById(R.id.item_layout));
        page(add, DeviceNameRoomSettingFragment.class);
        String sn = b1 ? "424c30303037423030303031000000b1" : "424c30303037423030303032000000b2";
        JsonObject added = AddFlow.device(sn);
        assertNotNull("the tapped lamp is added", added);
        assertEquals("locally", added.get("remoteType").getAsString());
        assertEquals(b1 ? "a4c1380700b1" : "a4c1380700b2", added.get("mac").getAsString());

        clickText(add, "书房");
        TestCloud.click(add, R.id.tv_confirm_btn);
        waitUntil("the add page closed", add::isFinishing);
        assertEquals(3, AddFlow.device(sn).get("room").getAsInt());
    }
}
