package com.tellevan.stellarhome.device.adddevice;

import static com.tellevan.stellarhome.TestCloud.tap;
import static com.tellevan.stellarhome.TestCloud.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TestCloud;
import com.tellevan.stellarhome.TestHome;
import com.tellevan.stellarhome.main.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What the add-device tests (as TestHome.SignedIn) share: the add page opened from the home
 * screen's "+" and a user's view of its pages (texts shown, tapping a text).
 */
final class AddFlow {

    /** Long enough for the main looper to lay out and draw what changed. */
    private static final Duration FRAME = Duration.ofMillis(50);

    private AddFlow() {
    }

    /** The home screen; its "+" opens the add page, shown once the device types are listed. */
    static AddDeviceActivity open(MainActivity main) {
        TestCloud.click(main, R.id.img_add_device);
        AddDeviceActivity add = TestHome.next(main);
        waitUntil("the device types", () -> texts(add).contains("照明"));
        return add;
    }

    /** The page shown in the add flow, once it is of this class. */
    static <T extends Fragment> T page(AddDeviceActivity add, Class<T> type) {
        waitUntil(type.getSimpleName(), () -> isPage(add, type));
        return type.cast(add.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_container));
    }

    static boolean isPage(AddDeviceActivity add, Class<? extends Fragment> type) {
        return type.isInstance(add.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_container));
    }

    /** The texts on the screen, after the main looper has drawn a frame. */
    static List<String> texts(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(FRAME);
        List<String> texts = new ArrayList<>();
        TestCloud.shownTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * Taps the text shown on the screen: the nearest view around it that takes taps (a tab of a
     * TabLayout selects itself in performClick, without a click listener).
     */
    static void clickText(Activity activity, String text) {
        // Frame by frame, as a page's list may come in later on a loaded machine.
        waitUntil("\"" + text + "\" on screen", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(FRAME);
            return TestHome.find(activity.getWindow().getDecorView(), text) != null;
        });
        View view = TestHome.find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners() && !(view instanceof TabLayout.TabView)
                && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A registration token of the signed-in account, as the app gets one (for a gateway set up earlier). */
    static String registerToken() throws Exception {
        return get("/devices/register_token").get("registerToken").getAsString();
    }

    /** The device as the cloud lists it for the signed-in account, or null. */
    static JsonObject device(String sn) throws Exception {
        JsonObject device = get("/devices/" + sn);
        return device.has("sn") ? device : null;
    }

    private static JsonObject get(String path) throws Exception {
        return JsonParser.parseString(TestHome.api("GET", path, null)).getAsJsonObject();
    }
}
