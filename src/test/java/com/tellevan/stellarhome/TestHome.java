package com.tellevan.stellarhome;

import static com.tellevan.stellarhome.TestCloud.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.lifeofcoding.cacheutlislibrary.CacheUtils;
import com.tellevan.stellarhome.http.DefaultHttpClientFactory;
import com.tellevan.stellarhome.util.ClickUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.CloudServer;

/**
 * What the tests of a signed-in user share: the app started with a stored session of a fresh
 * account on the cloud stand-in (which gives it the stand-in's devices), calls to the stand-in as
 * that user, following the screens one opens, and reading pages, lists, texts and toasts.
 */
public final class TestHome {

    public static final CloudServer server = new CloudServer();
    /** The access token of the running test's account. */
    public static String accessToken;
    /** The account of the running test; each test has a new one, with the stand-in's devices. */
    public static String userid;

    private TestHome() {
    }

    /** A test class run against the stand-in, which is up from its first test to its last. */
    public abstract static class CloudTest {
        @BeforeClass
        public static void startServer() throws Exception {
            server.start();
        }

        @AfterClass
        public static void stopServer() {
            server.stop();
        }
    }

    /**
     * The app as a later run finds it: the session of an earlier login of a new account is stored,
     * and so is the room list that run fetched (else the devices may arrive before the rooms and
     * be put in none).
     */
    public static class SignedIn extends TestTellevanApplication {
        @Override
        public void onCreate() {
            try {
                // A new process: no tap has been seen yet by the double-tap guard (a static of the
                // app's classes, which Robolectric keeps from one test to the next).
                Field lastClick = ClickUtil.class.getDeclaredField("lastClickTime");
                lastClick.setAccessible(true);
                lastClick.setLong(null, 0L);
                CacheUtils.configureCache(this);
                CacheUtils.writeFile("RoomListkey", new String(Files.readAllBytes(
                        new File(System.getProperty("cloud.server.dir", "stubs/server"), "data/group_list.json").toPath()), StandardCharsets.UTF_8));
                JsonObject session = server.signIn("home" + System.nanoTime() + "@example.com");
                userid = session.getAsJsonObject("token").get("id").getAsString();
                accessToken = session.getAsJsonObject("token").get("accessToken").getAsString();
                store(this, session);
                before();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }

        /** What the cloud and the phone hold before the app starts. */
        protected void before() throws Exception {
        }
    }

    /** Stores a login's session (from CloudServer.signIn) as the app keeps it. */
    public static void store(Context app, JsonObject session) {
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("token", session.get("token").toString())
                .putString("userInfo", session.get("userInfo").toString())
                .commit();
    }

    /** Creates and shows the activity the given one has started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The activity has finished: its result goes back to the one that started it for a result,
     * as the system delivers it, and the system destroys it.
     */
    public static void returnResult(Activity caller, Activity finished) {
        shadowOf(Looper.getMainLooper()).idle();
        if (!finished.isFinishing()) {
            throw new AssertionError(finished.getClass().getSimpleName() + " is still open");
        }
        shadowOf(caller).receiveResult(finished.getIntent(),
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(finished);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the app and, from the device list, the device with this name: its detail screen. */
    public static <T extends Activity> T openDevice(String name) throws Exception {
        Activity main = TestCloud.launch();
        tap(card(main, name));
        return next(main);
    }

    /** The card (item_layout) of the list row showing the device with this name, once shown. */
    public static View card(Activity screen, String name) {
        TestCloud.waitUntil("the device " + name + " in the list", () -> find(screen.getWindow().getDecorView(), name) != null);
        View row = find(screen.getWindow().getDecorView(), name);
        while (row.findViewById(R.id.item_layout) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.item_layout);
    }

    /** A call to the stand-in's port 8001 as the signed-in user; the reply body. */
    public static String api(String method, String path, String json) throws Exception {
        OkHttpClient client = new DefaultHttpClientFactory().getHttpClient(Collections.emptyList());
        Request request = new Request.Builder()
                .url("https://iot-server.example:" + CloudServer.DEVICE_PORT + path)
                .header("Authorization", "Bearer " + accessToken)
                .method(method, json == null && !"POST".equals(method) ? null
                        : RequestBody.create(MediaType.parse("application/json"), json == null ? "" : json))
                .build();
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** The status of one of the account's devices, as the stand-in holds it. */
    public static JsonObject deviceStatus(String sn) {
        return server.devices.status(userid, sn);
    }

    /** The fragment of this class among the pages of the activity's fragments (tabs and pagers). */
    public static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(tab)) {
                return type.cast(tab);
            }
            if (tab.isAdded()) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(page)) {
                        return type.cast(page);
                    }
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The row views of a list as laid out after the next frame. */
    public static List<View> rows(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The row of a list that shows this text in the TextView with this id, or null. */
    public static View row(RecyclerView list, int textId, String text) {
        for (View row : rows(list)) {
            if (text.contentEquals(((TextView) row.findViewById(textId)).getText())) {
                return row;
            }
        }
        return null;
    }

    /** Whether a toast with this text has been shown (plain or with the text in its own view). */
    public static boolean toastShown(String text) {
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() != null && texts(toast.getView()).contains(text + "\n")) {
                return true;
            }
        }
        return ShadowToast.showedToast(text);
    }

    /** The texts of the TextViews under a view, each followed by a line break. */
    public static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    /** The shown text view with exactly this text under the view, or null. */
    public static TextView find(View view, String text) {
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
