package com.tellevan.stellarhome.device.detail.light;

import static com.tellevan.stellarhome.TestCloud.waitUntil;
import static com.tellevan.stellarhome.device.detail.light.LightJobsTest.LAMP;
import static com.tellevan.stellarhome.device.detail.light.LightHome.page;
import static com.tellevan.stellarhome.device.detail.light.LightHome.tap;
import static com.tellevan.stellarhome.device.detail.light.LightHome.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TestHome;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.data.light.RadarCheckRecordExits;
import com.tellevan.stellarhome.data.light.RadarInfo;
import com.tellevan.stellarhome.data.light.RadarLightVitalSigns;
import com.tellevan.stellarhome.data.light.RadarVo;
import com.tellevan.stellarhome.device.detail.light.activity.LightDeviceDetailActivity;
import com.tellevan.stellarhome.device.detail.light.fragment.LadarView;
import com.tellevan.stellarhome.device.detail.light.fragment.LightDetailPresetFragment;
import com.tellevan.stellarhome.device.detail.light.palette.ColorCCTFragment;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rules the light jobs rest on: which colour temperatures a light offers (its range and the
 * CCT map) and how radar data is read into RadarInfo and RadarVo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LightHome.SignedIn.class, qualifiers = "h1280dp")
public class LightRulesTest extends TestHome.CloudTest {

    @Test
    public void colourTemperatureRangeAndMap() throws Exception {
        Activity main = LightHome.home(LAMP);
        // 5000 K is one of the preset temperatures (CCTMap.mode): the lamp opens on its presets.
        // (reported again until the app hears it: its subscription may still be on its way)
        long end = System.currentTimeMillis() + 10_000;
        while (((LightDevice) LightHome.device(LAMP)).getDeviceStatus().getCct() != 5000) {
            assertTrue("5000 K heard", System.currentTimeMillis() < end);
            TestHome.server.devices.report(TestHome.userid, LAMP, "cct", 5000);
            waitUntilOrNot(500, () -> ((LightDevice) LightHome.device(LAMP)).getDeviceStatus().getCct() == 5000);
        }
        LightDeviceDetailActivity lamp = LightHome.open(main, LAMP);
        page(lamp, LightDetailPresetFragment.class);

        // The lamp's range is 3000-6000 K: of the presets 3000, 3500, 5000 and 6000 the two inside
        // are offered, the bounds are not; the full list has every 100 K from 3000 to 6000.
        tap(lamp.getWindow().getDecorView(), R.id.tv_tab_color);
        View cct = page(lamp, ColorCCTFragment.class);
        assertEquals(Arrays.asList(false, true, true, false), Arrays.asList(cct.findViewById(R.id.group_cct_0).isShown(),
                cct.findViewById(R.id.group_cct_1).isShown(), cct.findViewById(R.id.group_cct_2).isShown(),
                cct.findViewById(R.id.group_cct_3).isShown()));
        assertEquals("5000K", text(cct, R.id.tv_mode_value));
        // Each preset sets its own temperature (job 20).
        tap(cct, R.id.group_cct_1);
        waitUntil("3500 K on the lamp", () -> "3500".equals(LightJobsTest.state(LAMP, "cct")));
        tap(cct, R.id.group_cct_4);
        RecyclerView all = ShadowDialog.getLatestDialog().findViewById(R.id.mRecyclerView);
        assertEquals(31, all.getAdapter().getItemCount());
    }

    /** Runs the main looper until the condition holds or the time is up. */
    private static void waitUntilOrNot(long millis, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void radarData() throws Exception {
        // The location reply and an MQTT push give the same points; an entry that is no point is left out.
        String points = "[{\"distance\":250,\"angle\":-4500},{\"distance\":80,\"angle\":3000}]";
        List<RadarVo> replied = new RadarInfo(new JSONObject("{\"radarLocationInfo\":" + points + "}")).getRadarLocationInfo();
        List<RadarVo> pushed = new RadarInfo(new JSONArray(points.replace("},{", "},7,{"))).getRadarLocationInfo();
        for (List<RadarVo> list : Arrays.asList(replied, pushed)) {
            assertEquals(2, list.size());
            assertEquals(Arrays.asList(250, -4500, 80, 3000), Arrays.asList(list.get(0).getDistance(),
                    list.get(0).getAngle(), list.get(1).getDistance(), list.get(1).getAngle()));
        }
        // Drawn in whole metres, the angle in 1/100 degree turned to the drawing's.
        LadarView view = new LadarView(RuntimeEnvironment.getApplication());
        assertEquals(Arrays.asList(2, 0, 135, 210), Arrays.asList(view.parseDistance(250), view.parseDistance(80),
                view.parseAngle(-4500), view.parseAngle(3000)));

        // Vital signs: someone seen or not (also when the reply lacks it); recorded minutes as given.
        assertTrue(new RadarLightVitalSigns(new JSONObject("{\"radarVitalSigns\":true}")).getRadarVitalSigns());
        assertFalse(new RadarLightVitalSigns(new JSONObject("{\"radarVitalSigns\":false}")).getRadarVitalSigns());
        assertFalse(new RadarLightVitalSigns(new JSONObject("{}")).getRadarVitalSigns());
        assertEquals(Arrays.asList("2024-05-01T10:30:00Z"), new RadarCheckRecordExits(
                new JSONObject("{\"radarLocationExistance\":[\"2024-05-01T10:30:00Z\"]}")).getRadarLocationExistance());
    }
}
