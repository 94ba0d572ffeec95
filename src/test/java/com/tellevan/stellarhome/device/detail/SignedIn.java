package com.tellevan.stellarhome.device.detail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lifeofcoding.cacheutlislibrary.CacheUtils;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TestCloud;
import com.tellevan.stellarhome.TestTellevanApplication;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;

import server.CloudServer;

/**
 * The app as a signed-in user finds it (the session of an earlier login stored, and the room list
 * that run loaded, RoomManager's cache, which the devices are sorted into), against the
 * cloud stand-in the test class starts, with a new account per test (the devices of
 * data/devices.json); and what the device-detail tests share: opening a device from the device
 * list and following a screen to the next one it starts.
 */
public class SignedIn extends TestTellevanApplication {

    /** The stand-in the test class starts, and the account of the running test. */
    static final class Cloud {
        static CloudServer server;
        static String userid;
        static String accessToken;
    }

    /** The screens next() started, with the intent each was started with. */
    private static final Map<Activity, Intent> STARTED = new HashMap<>();

    @Override
    public void onCreate() {
        STARTED.clear();
        JsonObject session = Cloud.server.signIn("home@example.com");
        Cloud.userid = session.getAsJsonObject("token").get("id").getAsString();
        Cloud.accessToken = session.getAsJsonObject("token").get("accessToken").getAsString();
        getSharedPreferences("user", MODE_PRIVATE).edit()
                .putString("token", session.get("token").toString())
                .putString("userInfo", session.get("userInfo").toString())
                .commit();
        try {
            CacheUtils.configureCache(this);
            CacheUtils.writeFile("RoomListkey", new String(Files.readAllBytes(
                    Paths.get("stubs/server/data/group_list.json")), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /** Opens the app and, from the device list, the device with this name: its detail screen. */
    static <T extends Activity> T openDevice(String name) throws Exception {
        Activity main = TestCloud.launch();
        View card = card(main, name);
        card.performClick();
        return next(main);
    }

    /** The card (item_layout) of the list row showing the device with this name, once shown. */
    static View card(Activity screen, String name) {
        TestCloud.waitUntil("the device " + name + " in the list", () -> find(screen.getWindow().getDecorView(), name) != null);
        View row = find(screen.getWindow().getDecorView(), name);
        while (row.findViewById(R.id.item_layout) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.item_layout);
    }

    /** Starts the activity this one has started last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        T activity = (T) Robolectric.buildActivity(screen, intent).setup().get();
        STARTED.put(activity, intent);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The screen has finished: its result goes back to the screen that started it for a result,
     * as the system delivers it.
     */
    static void back(Activity screen, Activity caller) {
        shadowOf(Looper.getMainLooper()).idle();
        if (!screen.isFinishing()) {
            throw new AssertionError(screen.getClass().getSimpleName() + " has not finished");
        }
        shadowOf(caller).receiveResult(STARTED.remove(screen), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown text view with exactly this text, or null. */
    static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
