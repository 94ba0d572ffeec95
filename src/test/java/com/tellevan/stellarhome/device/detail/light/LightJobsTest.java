package com.tellevan.stellarhome.device.detail.light;

import static com.tellevan.stellarhome.TestCloud.waitUntil;
import static com.tellevan.stellarhome.device.detail.light.LightHome.page;
import static com.tellevan.stellarhome.device.detail.light.LightHome.tap;
import static com.tellevan.stellarhome.device.detail.light.LightHome.text;
import static com.tellevan.stellarhome.device.detail.light.LightHome.touch;
import static com.tellevan.stellarhome.device.detail.light.LightHome.waitForSwitch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.gcssloop.widget.BubbleSeekBar;
import com.google.gson.JsonObject;
import com.tellevan.appnetmodule.INetResponse;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TestHome;
import com.tellevan.stellarhome.device.detail.light.activity.LightDeviceDetailActivity;
import com.tellevan.stellarhome.device.detail.light.fragment.LightDetailBrightnessFragment;
import com.tellevan.stellarhome.device.detail.light.fragment.LightDetailPresetFragment;
import com.tellevan.stellarhome.device.detail.light.fragment.LightDetailRadarFragment;
import com.tellevan.stellarhome.device.detail.light.palette.ColorCCTFragment;
import com.tellevan.stellarhome.device.detail.light.palette.ColorRGBFragment;
import com.tellevan.stellarhome.device.detail.lightStream.model.LightStreamModel;
import com.tellevan.stellarhome.device.detail.lightStream.view.activity.LightStreamIncreaseActivity;
import com.tellevan.stellarhome.device.detail.lightStream.view.activity.LightStreamSettingsActivity;
import com.tellevan.stellarhome.device.detail.lightStream.view.fragment.IncreaseBrightFragment;
import com.tellevan.stellarhome.device.detail.lightStream.view.fragment.IncreaseCctFragment;
import com.tellevan.stellarhome.device.detail.lightStream.view.fragment.StreamBicolorSettingsFragment;
import com.tellevan.stellarhome.device.detail.lightStream.view.fragment.StreamColorfulSettingsFragment;
import com.tellevan.stellarhome.device.detail.lightStream.view.fragment.StreamSingleSettingsFragment;
import com.tellevan.stellarhome.device.setting.AlarmSettingActivity;
import com.tellevan.stellarhome.smart.entity.SmartItemEntity;
import com.tellevan.stellarhome.util.dialog.TrailsRecodDetailDialogView;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The light jobs of a mesh or Wi-Fi light (JOBS.md 2 E 18-20, 22-26): the signed-in user opens a
 * light of the account's devices; the app sends executions to the cloud stand-in, which applies
 * them to the light's state and publishes the changes over MQTT.
 */
@RunWith(RobolectricTestRunner.class)
// A tall screen: the light screen's plain layout lists every tab under the page.
@Config(application = LightHome.SignedIn.class, qualifiers = "h1280dp")
public class LightJobsTest extends TestHome.CloudTest {

    /** A colour bulb behind the gateway, on. */
    static final String BULB = "ML0003A00001";
    /** A Wi-Fi ceiling lamp with a radar and internal modes, on (LightHome.SignedIn). */
    static final String LAMP = "WL0006A00001";

    @Test
    public void power() throws Exception {
        // The home screen is launched for the bulb and waits until it has loaded it, then the
        // bulb's light screen is opened from it.
        LightDeviceDetailActivity light = LightHome.open(LightHome.home(BULB), BULB);
        waitForSwitch(light, R.string.tab_light_device_detail_power_off);

        tap(light.getWindow().getDecorView(), R.id.mSwitchLoadingView);
        waitUntil("the bulb off", () -> "off".equals(state(BULB, "onOff")));
        waitForSwitch(light, R.string.tab_light_device_detail_power_on);
    }

    @Test
    public void brightness() throws Exception {
        LightDeviceDetailActivity light = LightHome.open(LightHome.home(BULB), BULB);
        waitForSwitch(light, R.string.tab_light_device_detail_power_off);
        tap(light.getWindow().getDecorView(), R.id.tv_tab_brightness);
        View page = page(light, LightDetailBrightnessFragment.class);
        // The bulb's 80 % is the baseline for the check that the touch lowered it.
        waitUntil("the bulb's brightness", () -> text(page, R.id.tv_progress).equals("80 %"));

        BubbleSeekBar bar = page.findViewById(R.id.control_bubble_seek_bar);
        touch(bar, bar.getWidth() * 0.3f, bar.getHeight() / 2f);
        int chosen = bar.getProgress();
        assertTrue(chosen < 80);
        waitUntil("the new brightness", () -> String.valueOf(chosen).equals(state(BULB, "brightness")));
        assertEquals(chosen + " %", text(page, R.id.tv_progress));
    }

    @Test
    public void colourAndWhiteTemperature() throws Exception {
        LightDeviceDetailActivity light = LightHome.open(LightHome.home(BULB), BULB);
        waitForSwitch(light, R.string.tab_light_device_detail_power_off);
        tap(light.getWindow().getDecorView(), R.id.tv_tab_color);

        // The bulb shows colour: the RGB page with its presets; the first is green.
        View rgb = page(light, ColorRGBFragment.class);
        // The first preset is green. The expected text is exact because state turns an object
        // field into compact JSON, so key order and missing spaces both matter.
        tap(rgb, R.id.radiobutton1);
        waitUntil("green on the bulb", () -> "{\"r\":0,\"g\":255,\"b\":0,\"w\":0}".equals(state(BULB, "color")));

        // The mode switcher swaps the RGB page for the colour temperature page.
        tap(rgb, R.id.iv_mode_switcher);
        View cct = page(light, ColorCCTFragment.class);
        // All four presets lie inside the bulb's 2700-6500 K; the third is 5000 K.
        assertTrue(cct.findViewById(R.id.group_cct_0).isShown() && cct.findViewById(R.id.group_cct_3).isShown());
        tap(cct, R.id.group_cct_2);
        waitUntil("5000 K on the bulb", () -> "5000".equals(state(BULB, "cct")));
        assertEquals("5000K", text(cct, R.id.tv_mode_value));
    }

    @Test
    public void presets() throws Exception {
        LightDeviceDetailActivity lamp = openLamp();
        tap(lamp.getWindow().getDecorView(), R.id.tv_tab_preset);
        RecyclerView modes = page(lamp, LightDetailPresetFragment.class).findViewById(R.id.rc_mode);
        // The modes load asynchronously, so the test waits for all four rows before reading the
        // first one.
        waitUntil("the lamp's four modes", () -> modes.getChildCount() == 4);
        assertEquals("阅读", text(modes.getChildAt(0), R.id.tv_type));

        tap(modes.getChildAt(0), R.id.layout_root);
        // The lamp takes internal mode 1, then the mode's brightness.
        waitUntil("mode 1 at 90 %", () -> "1".equals(state(LAMP, "mode")) && "90".equals(state(LAMP, "brightness")));
        // The active mode is marked by a disabled row: the first row goes disabled while the
        // second stays enabled.
        waitUntil("mode 1 shown as the lamp's", () -> !modes.getChildAt(0).findViewById(R.id.layout_root).isEnabled()
                && modes.getChildAt(1).findViewById(R.id.layout_root).isEnabled());

        // A mode chosen just before the app goes to the background: its waiting dialog still
        // closes, without a crash.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // The previous handler is kept so the finally block can restore it for later tests.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Uncaught exceptions from any thread are collected instead of ending the run, so a crash
        // on a worker thread also shows up.
        Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
        try {
            tap(modes.getChildAt(1), R.id.layout_root);
            // The latest dialog is captured right after the tap, before the activity's state is
            // saved.
            Dialog waiting = ShadowDialog.getLatestDialog();
            // Saving the instance state while the mode reply is pending mimics the app going to
            // the background at that moment.
            InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(lamp, new Bundle());
            waitUntil("the waiting dialog closed", () -> !waiting.isShowing());
            // A short pause gives any crash thrown after the dismissal time to reach the handler.
            Thread.sleep(100);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // Comparing the list's text against "[]" makes a failure print the collected crashes.
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void streams() throws Exception {
        LightDeviceDetailActivity lamp = openLamp();
        tap(lamp.getWindow().getDecorView(), R.id.tv_tab_preset);
        tap(page(lamp, LightDetailPresetFragment.class), R.id.tv_add_stream);
        Activity create = TestHome.next(lamp);
        RecyclerView steps = create.findViewById(R.id.recycleview);
        waitUntil("the new stream's steps", () -> steps.getAdapter() != null && steps.getAdapter().getItemCount() == 7);
        assertEquals(2, ((Spinner) create.findViewById(R.id.spinner1)).getAdapter().getCount());
        assertEquals(3, ((Spinner) create.findViewById(R.id.spinner2)).getAdapter().getCount());

        // A step is added from the list's footer: its dialog, then the page of the step's kind.
        tap(steps.getChildAt(6), R.id.cl_add_stream);
        // Picking brightness in the add dialog opens the increase screen, which must show the
        // brightness page.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.add_bright);
        page(TestHome.next(create), IncreaseBrightFragment.class);

        // The other pages a stream is set up on, opened as the stream screens open them.
        assertShows(new Intent(lamp, LightStreamIncreaseActivity.class).putExtra("Tag", "cct"), IncreaseCctFragment.class);
        // kinds and pages are matched by index, so each stream kind must show its own settings
        // page.
        String[] kinds = {"single", "bicolor", "colorful"};
        Class<?>[] pages = {StreamSingleSettingsFragment.class, StreamBicolorSettingsFragment.class,
                StreamColorfulSettingsFragment.class};
        for (int i = 0; i < kinds.length; i++) {
            assertShows(new Intent(lamp, LightStreamSettingsActivity.class).putExtra("TypeOfStreamColor", kinds[i]), pages[i]);
        }

        // The recommended streams come twice, the rest added on a worker thread; the first list,
        // which a page may already show, stays as it came.
        List<List<SmartItemEntity>> replies = new CopyOnWriteArrayList<>();
        // The model is called directly. Replies go into a thread-safe list because the second one
        // is added on a worker thread.
        LightStreamModel.requestLightStreamList(new INetResponse<List<SmartItemEntity>>() {
            @Override
            public void dataResponse(int tag, List<SmartItemEntity> data) {
                replies.add(data);
            }

            @Override
            public void errorResponse(int tag, String errorMsg) {
            }
        });
        waitUntil("both lists", () -> replies.size() == 2);
        // The first reply holds one item and the second holds six, so the first list was not grown
        // in place.
        assertEquals(Arrays.asList(1, 6), Arrays.asList(replies.get(0).size(), replies.get(1).size()));
    }

    @Test
    public void radarLive() throws Exception {
        LightDeviceDetailActivity lamp = openLamp();
        tap(lamp.getWindow().getDecorView(), R.id.tv_tab_monitor);
        View radar = page(lamp, LightDetailRadarFragment.class);
        waitUntil("someone seen", () -> text(radar, R.id.tv_detection).equals("正常"));

        tap(radar, R.id.cl_monitor_vital_signs);
        tap(radar, R.id.cl_monitor_location);
        waitUntil("both live views on", () -> text(radar, R.id.tv_runtime_monitor).startsWith("实时监测")
                && text(radar, R.id.tv_runtime_monitor2).startsWith("实时监测"));
        // The current texts are recorded so the next wait can tell that both views have been
        // renewed.
        String vital = text(radar, R.id.tv_runtime_monitor);
        String location = text(radar, R.id.tv_runtime_monitor2);
        // Each push over MQTT renews the time shown.
        waitUntil("live pushes", () -> !text(radar, R.id.tv_runtime_monitor).equals(vital)
                && !text(radar, R.id.tv_runtime_monitor2).equals(location));

        // A second tap turns each live view off. The off state shows as the gray2 text colour on
        // both labels.
        tap(radar, R.id.cl_monitor_vital_signs);
        tap(radar, R.id.cl_monitor_location);
        waitUntil("both live views off", () -> ((TextView) radar.findViewById(R.id.tv_runtime_monitor)).getCurrentTextColor()
                == lamp.getResources().getColor(R.color.gray2)
                && ((TextView) radar.findViewById(R.id.tv_runtime_monitor2)).getCurrentTextColor()
                == lamp.getResources().getColor(R.color.gray2));
    }

    @Test
    public void motionTrail() throws Exception {
        LightDeviceDetailActivity lamp = openLamp();
        // A live location view records the trail.
        tap(lamp.getWindow().getDecorView(), R.id.tv_tab_monitor);
        View radar = page(lamp, LightDetailRadarFragment.class);
        waitUntil("the radar page", () -> text(radar, R.id.tv_detection).equals("正常"));
        // A live location view with at least one push is needed so today has a trail; the view is
        // then turned off again.
        tap(radar, R.id.cl_monitor_location);
        waitUntil("the location live", () -> text(radar, R.id.tv_runtime_monitor2).startsWith("实时监测"));
        String started = text(radar, R.id.tv_runtime_monitor2);
        waitUntil("a push", () -> !text(radar, R.id.tv_runtime_monitor2).equals(started));
        tap(radar, R.id.cl_monitor_location);

        tap(radar, R.id.iv_activity_setting);
        Activity settings = TestHome.next(lamp);
        tap(settings.getWindow().getDecorView(), R.id.tv_motion_trail);
        Activity days = TestHome.next(settings);
        RecyclerView dayList = days.findViewById(R.id.rv_trails_dates);
        // Seven days are listed: the first (today) has a trail and is enabled, while the second
        // has none and stays disabled.
        waitUntil("seven days, today's with a trail", () -> dayList.getChildCount() == 7
                && dayList.getChildAt(0).findViewById(R.id.item_layout).isEnabled()
                && !dayList.getChildAt(1).findViewById(R.id.item_layout).isEnabled());

        tap(dayList.getChildAt(0), R.id.item_layout);
        Activity minutes = TestHome.next(days);
        RecyclerView minuteList = minutes.findViewById(R.id.rrecycleview);
        waitUntil("the recorded minutes", () -> minuteList.getChildCount() > 0);
        // The radar threads are snapshotted before the dialog opens.
        Set<Thread> radars = radarThreads();
        tap(minuteList.getChildAt(0), R.id.tv_periods);
        waitUntil("the trail of that minute", () -> ShadowDialog.getLatestDialog() instanceof TrailsRecodDetailDialogView
                && ShadowDialog.getLatestDialog().isShowing());
        // Closing it ends its radar's redraw thread.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_close);
        // After the dialog closes, every thread named "radar" must have existed before it opened,
        // so the dialog's own thread has ended.
        waitUntil("the dialog's radar thread ended", () -> radars.containsAll(radarThreads()));
    }

    private static Set<Thread> radarThreads() {
        // Selects the live threads named exactly "radar".
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().equals("radar")).collect(Collectors.toSet());
    }

    @Test
    public void alarmSwitches() throws Exception {
        LightDeviceDetailActivity lamp = openLamp();
        // The brightness page is shown first on the lamp, and its settings icon opens the settings
        // screen.
        tap(page(lamp, LightDetailBrightnessFragment.class), R.id.iv_activity_setting);
        Activity settings = TestHome.next(lamp);
        // The settings page hides its alarm entry for every device type (the first commit's
        // onShowAlarmAndTrail), so the alarm page is opened with the intent of that entry.
        Activity alarms = Robolectric.buildActivity(AlarmSettingActivity.class,
                new Intent(settings, AlarmSettingActivity.class).putExtra("deviceSn", LAMP)).setup().get();

        tap(alarms.getWindow().getDecorView(), R.id.btn_alarm_by_fall_down);
        waitUntil("the fall alarm on", () -> "true".equals(state(LAMP, "fallDownAlert")));
        waitUntil("the server's answer shown", () -> ShadowToast.getLatestToast() != null
                && "成功：ok".equals(text(ShadowToast.getLatestToast().getView(), R.id.tv_msg_text)));
        tap(alarms.getWindow().getDecorView(), R.id.btn_alarm_by_vital_signs);
        waitUntil("the vital-sign alarm on", () -> "true".equals(state(LAMP, "vitalSignDisappearAlert")));
        tap(alarms.getWindow().getDecorView(), R.id.btn_alarm_by_fall_down);
        waitUntil("the fall alarm off", () -> "false".equals(state(LAMP, "fallDownAlert")));
    }

    /** The ceiling lamp, opened from the home screen. */
    private static LightDeviceDetailActivity openLamp() throws Exception {
        // Opens the lamp from the home screen and waits until the switch offers power off, meaning
        // the lamp is loaded as on.
        LightDeviceDetailActivity lamp = LightHome.open(LightHome.home(LAMP), LAMP);
        waitForSwitch(lamp, R.string.tab_light_device_detail_power_off);
        return lamp;
    }

    /**
     * The activity class comes from the intent's component, so one helper covers both stream
     * screens. setup() brings the activity to resumed, and idling lets pending fragment work
     * finish before the check.
     */
    private static void assertShows(Intent intent, Class<?> page) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isInstance(shownFragment(activity)));
    }

    private static Fragment shownFragment(Activity activity) {
        // Returns the first visible top-level fragment, or null if there is none, in which case
        // the isInstance check fails.
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /** A status field of the account's device as the stand-in holds it, as text. */
    static String state(String sn, String field) {
        JsonObject status = TestHome.deviceStatus(sn);
        // A missing status or field gives null, so waits written as "x".equals(state(...)) keep
        // polling until it appears.
        if (status == null || !status.has(field)) {
            return null;
        }
        // Primitives come back through getAsString, so numbers read as plain text, for example
        // "5000". Objects come back as JSON text.
        return status.get(field).isJsonPrimitive() ? status.get(field).getAsString() : status.get(field).toString();
    }
}
