package com.tellevan.stellarhome.device.detail.light;

import static com.tellevan.stellarhome.TestCloud.click;
import static com.tellevan.stellarhome.TestCloud.waitUntil;
import static com.tellevan.stellarhome.device.detail.light.LightHome.page;
import static com.tellevan.stellarhome.device.detail.light.LightHome.shownPage;
import static com.tellevan.stellarhome.device.detail.light.LightHome.tap;
import static com.tellevan.stellarhome.device.detail.light.LightHome.text;
import static com.tellevan.stellarhome.device.detail.light.LightHome.touch;
import static com.tellevan.stellarhome.device.detail.light.LightHome.waitForSwitch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.gcssloop.widget.ArcSeekBar;
import com.gcssloop.widget.BubbleSeekBar;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.Screenshots;
import com.tellevan.stellarhome.TestCloud;
import com.tellevan.stellarhome.TestHome;
import com.tellevan.stellarhome.ble.BLELightDeviceInfoStore;
import com.tellevan.stellarhome.ble.BleLightRadio;
import com.tellevan.stellarhome.device.detail.light.activity.LightDeviceDetailActivity;
import com.tellevan.stellarhome.device.detail.light.fragment.LightDetailCountdownFragment;
import com.tellevan.stellarhome.device.detail.light.fragment.LightDetailPowerFragment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import device.BleLight;

/**
 * The BLE desk lamp's jobs (JOBS.md 2 E 18-21 and 63 for a BLE light, H 35 for its firmware): the
 * signed-in user opens the lamp of the account's devices, which the app reaches over BLE
 * (BLEManager through Robolectric's Bluetooth shadows) and the lamp stand-in answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LightHome.SignedIn.class)
public class BleLightJobsTest extends TestHome.CloudTest {

    /**
     * The serial the home screen must load before a test starts; LightHome.home waits until
     * DeviceDataManager holds a device under it.
     */
    static final String SN = "BL0007A00001";

    /**
     * JUnit makes a new instance for each test, so every test starts with its own lamp in its
     * initial state. The last two numbers match the 3000-5700 K range that colourTemperature
     * relies on.
     */
    private final BleLight lamp = new BleLight("A4:C1:38:07:00:01", "424c30303037413030303031000000ff",
            "BD-01", 7, 1, 1, 3000, 5700);
    private BleLightRadio radio;
    private Activity main;

    @Before
    public void openHome() throws Exception {
        // The radio is set up around the lamp before the app launches, and linkLostAndRetried
        // switches Bluetooth off and on through it.
        radio = new BleLightRadio(lamp);
        main = LightHome.home(SN);
    }

    @Test
    public void power() {
        // The lamp starts off, so the switch first offers power on.
        LightDeviceDetailActivity light = LightHome.open(main, SN);
        waitForSwitch(light, R.string.tab_light_device_detail_power_on);

        click(light, R.id.mSwitchLoadingView);
        // The lamp's state is checked first, then the label, which should now offer power off.
        waitUntil("the lamp on", lamp::isOn);
        waitForSwitch(light, R.string.tab_light_device_detail_power_off);
        assertTrue(light.findViewById(R.id.tv_tab_brightness).isShown());
    }

    @Test
    public void brightness() {
        // The lamp is switched on before the screen opens, so the screen reads its on state when
        // it links up.
        lamp.setOn(true);
        LightDeviceDetailActivity light = LightHome.open(main, SN);
        // The 50 % read from the lamp is the baseline, so the later check that progress is above
        // 50 proves the touch moved the bar.
        waitUntil("the lamp's own lightness", () -> text(light.getWindow().getDecorView(), R.id.tv_progress).equals("50 %"));

        BubbleSeekBar bar = light.findViewById(R.id.control_bubble_seek_bar);
        // A tap at 80 % of the bar's width, starting from 50, should raise the progress. The wait
        // then requires the lamp to hold exactly the value the bar shows.
        touch(bar, bar.getWidth() * 0.8f, bar.getHeight() / 2f);
        assertTrue(bar.getProgress() > 50);
        waitUntil("the new lightness on the lamp", () -> lamp.lightness() == bar.getProgress());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void colourTemperature() throws Exception {
        lamp.setOn(true);
        LightDeviceDetailActivity light = LightHome.open(main, SN);
        waitForSwitch(light, R.string.tab_light_device_detail_power_off);

        click(light, R.id.tv_tab_color);
        // The preset buttons exist only after the colour tab has switched pages, so the test waits
        // before clicking one.
        waitUntil("the colour temperature page", () -> light.findViewById(R.id.radiobutton2) != null);
        click(light, R.id.radiobutton2);
        waitUntil("4000 K on the lamp", () -> lamp.kelvin() == 4000);
        assertEquals("4000K", ((TextView) light.findViewById(R.id.tv_scene_value2)).getText().toString());
        Screenshots.save(light, "ble-lamp-cct");

        // A slide to the top of the arc: the middle of the lamp's 3000-5700 K.
        ArcSeekBar arc = light.findViewById(R.id.control_arc_seek_bar);
        // A tap at the horizontal centre, 10 % down, lands at the top of the arc. That is the
        // midpoint of the range: (3000 + 5700) / 2 = 4350.
        touch(arc, arc.getWidth() / 2f, arc.getHeight() * 0.1f);
        assertEquals(4350, arc.getProgress());
        waitUntil("4350 K on the lamp", () -> lamp.kelvin() == 4350);
    }

    @Test
    public void countdown() {
        lamp.setOn(true);
        LightDeviceDetailActivity light = LightHome.open(main, SN);
        waitForSwitch(light, R.string.tab_light_device_detail_power_off);
        // The countdown ring runs in real time: its frames are not run ahead of the clock.
        ShadowChoreographer.setPaused(true);
        // Before any countdown runs, the switch shows "开启".
        View page = countdownPage(light, "开启");
        tap(page, R.id.tv_countdown_90);
        tap(page, R.id.tv_switch);
        // The check that more than 80 s are left allows up to ten seconds of real time to pass.
        // inRealTime gives up after ten seconds anyway.
        inRealTime("a 90 s countdown on the lamp", () -> lamp.countdownSeconds() > 80
                && text(page, R.id.tv_count_down_number_left).equals("正在关灯..."));

        // The user leaves the light screen and opens it again while the lamp counts down.
        light.onBackPressed();
        // Robolectric does not drive the lifecycle after a back press, so onDestroy is called
        // directly. The next wait then sees the store report the link released before the screen
        // is opened again.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(light);
        waitUntil("the lamp's link released", () -> "BREAK_CONNECT_SUCCESS".equals(
                BLELightDeviceInfoStore.get().getBleDeviceOperationLiveData().getValue()));
        LightDeviceDetailActivity again = LightHome.open(main, SN);
        waitForSwitch(again, R.string.tab_light_device_detail_power_off);
        // The reopened screen has to learn the running countdown from the lamp: its switch shows
        // "停止" and its label shows the 90 s that was chosen.
        View queried = countdownPage(again, "停止");
        assertEquals("90秒", text(queried, R.id.tv_count_down_number));
        tap(queried, R.id.tv_switch);
        inRealTime("the countdown stopped", () -> lamp.countdownSeconds() == 0 && text(queried, R.id.tv_switch).equals("开启"));

        // A second round with 60 s shows that a new countdown can start and stop on the reopened
        // screen. The check for more than 50 s keeps the same ten-second margin.
        tap(queried, R.id.tv_countdown_60);
        tap(queried, R.id.tv_switch);
        inRealTime("a 60 s countdown on the lamp", () -> lamp.countdownSeconds() > 50);
        tap(queried, R.id.tv_switch);
        inRealTime("the 60 s countdown stopped", () -> lamp.countdownSeconds() == 0 && text(queried, R.id.tv_switch).equals("开启"));
    }

    /**
     * Opens the light screen's countdown page and waits until its switch shows this word. Each
     * "on" status of the lamp brings the brightness page back (first commit), and a reopened
     * screen may ask for it twice as it links up; then the user taps the tab again.
     */
    private static View countdownPage(LightDeviceDetailActivity light, String switchWord) {
        // The tab is looked up once and polled on each pass, because a status update can bring the
        // brightness page back at any time.
        View tab = light.findViewById(R.id.tv_tab_countdown);
        inRealTime("the countdown page's " + switchWord, () -> {
            // The tab is tapped only when it is unselected and laid out with a height, so a tap
            // never hits a zero-size view. Re-tapping on each pass recovers whenever the screen
            // switches away again.
            if (!tab.isSelected() && tab.isShown() && tab.getHeight() > 0) {
                tap(light.getWindow().getDecorView(), R.id.tv_tab_countdown);
            }
            View page = shownPage(light, LightDetailCountdownFragment.class);
            // All conditions must hold together: the page is shown, the tab is selected, the
            // switch shows the expected word, and the 90 s button has a height so later taps land
            // on it.
            return page != null && tab.isSelected() && text(page, R.id.tv_switch).equals(switchWord)
                    && page.findViewById(R.id.tv_countdown_90).getHeight() > 0;
        });
        // The page is looked up again because the condition lambda can only return a boolean.
        return shownPage(light, LightDetailCountdownFragment.class);
    }

    @Test
    public void linkLostAndRetried() {
        LightDeviceDetailActivity light = LightHome.open(main, SN);
        waitForSwitch(light, R.string.tab_light_device_detail_power_on);

        // With Bluetooth off, the switch is expected to turn into the retry label.
        radio.bluetoothOff();
        waitForSwitch(light, R.string.light_device_detail_retry_connect);
        radio.bluetoothOn();
        // The lamp is on before retry is tapped, so the reconnect reads it as on. The store's
        // on/off value is then expected to be "1".
        lamp.setOn(true);
        click(light, R.id.mSwitchLoadingView);
        waitForSwitch(light, R.string.tab_light_device_detail_power_off);
        assertEquals("1", BLELightDeviceInfoStore.get().getBleLightOnOffStatusLiveData().getValue());
    }

    @Test
    public void firmwareUpgrade() throws Exception {
        LightDeviceDetailActivity light = LightHome.open(main, SN);
        waitForSwitch(light, R.string.tab_light_device_detail_power_on);
        tap(shownPage(light, LightDetailPowerFragment.class), R.id.iv_activity_setting);
        Activity settings = TestHome.next(light);
        click(settings, R.id.tv_device_firmware);
        Activity firmware = TestHome.next(settings);
        // The button shows the update text once the app has found a newer image on the server.
        waitUntil("an upgrade offered", () -> text(firmware.getWindow().getDecorView(), R.id.btn_update).equals(firmware.getString(R.string.update)));

        File image = new File(Environment.getExternalStorageDirectory(), "download/firmware_7_1_v2.bin");
        byte[] served = Files.readAllBytes(new File("stubs/server/data/devices_json/7/1/firmware_7_1_v2.bin").toPath());
        // The test waits until the length matches the file the stubs serve, then compares every
        // byte, so a partial download cannot pass.
        waitUntil("the firmware downloaded", () -> image.length() == served.length);
        assertArrayEquals(served, Files.readAllBytes(image.toPath()));
        click(firmware, R.id.btn_update);
        waitUntil("the lamp ready for the image", lamp::isUpgrading);
    }

    /**
     * Like TestCloud.waitUntil, for a paused Choreographer: the main looper's clock follows the
     * real time, so frames and timers come when they are due.
     */
    private static void inRealTime(String what, BooleanSupplier condition) {
        long start = System.currentTimeMillis();
        // shown marks how far the looper clock has been advanced in real time.
        long shown = start;
        while (!condition.getAsBoolean()) {
            long now = System.currentTimeMillis();
            // Each pass advances the looper by the real time elapsed since the last pass, at least
            // 1 ms. For example, 12 ms elapsed gives idleFor(12 ms), so due timers fire at their
            // real moment.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(1, now - shown)));
            shown = now;
            // Gives up after ten seconds of wall-clock time, measured from the first poll.
            if (now - start > 10_000) {
                throw TestCloud.timedOut(what);
            }
            try {
                // The sleep lets real time pass and leaves other threads room to run between
                // polls.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
