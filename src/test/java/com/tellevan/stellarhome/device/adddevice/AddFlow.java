package com.tellevan.stellarhome.device.adddevice;

import static com.tellevan.stellarhome.TestCloud.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TestCloud;
import com.tellevan.stellarhome.TestTellevanApplication;
import com.tellevan.stellarhome.http.DefaultHttpClientFactory;
import com.tellevan.stellarhome.main.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.Robolectric;

import server.CloudServer;

/**
 * What the add-device tests share: an account signed in on the cloud stand-in, the add page
 * opened from the home screen's "+" and a user's view of its pages (texts shown, tapping a text).
 */
final class AddFlow {

    static final CloudServer server = new CloudServer();
    /** Long enough for the main looper to lay out and draw what changed. */
    private static final Duration FRAME = Duration.ofMillis(50);
    private static String accessToken;

    private AddFlow() {
    }

    /** The app as a later run finds it: the session of an earlier login is stored. */
    public static class SignedInApplication extends TestTellevanApplication {
        @Override
        public void onCreate() {
            JsonObject session = server.signIn("add" + System.nanoTime() + "@example.com");
            accessToken = session.getAsJsonObject("token").get("accessToken").getAsString();
            getSharedPreferences("user", MODE_PRIVATE).edit()
                    .putString("token", session.get("token").toString())
                    .putString("userInfo", session.get("userInfo").toString())
                    .commit();
            super.onCreate();
        }
    }

    /** The home screen; its "+" opens the add page, shown once the device types are listed. */
    static AddDeviceActivity open(MainActivity main) {
        TestCloud.click(main, R.id.img_add_device);
        Intent next = shadowOf(main).getNextStartedActivity();
        AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class, next).setup().get();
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
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Taps the text shown on the screen: the nearest view around it that takes taps (a tab of a
     * TabLayout selects itself in performClick, without a click listener).
     */
    static void clickText(Activity activity, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(FRAME);
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on screen: " + texts(activity));
        }
        while (!view.hasOnClickListeners() && !(view instanceof TabLayout.TabView)
                && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
        OkHttpClient client = new DefaultHttpClientFactory().getHttpClient(Collections.emptyList());
        Request request = new Request.Builder()
                .url("https://iot-server.example:" + CloudServer.DEVICE_PORT + path)
                .header("Authorization", "Bearer " + accessToken)
                .build();
        try (Response response = client.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
