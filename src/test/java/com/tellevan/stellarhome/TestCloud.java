package com.tellevan.stellarhome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.tellevan.stellarhome.http.DefaultHttpClientFactory;
import com.tellevan.stellarhome.util.RegexPatternUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import server.CloudServer;

/**
 * What the tests against the cloud stand-in (server.CloudServer) share: a fresh session, a bounded
 * wait that runs the main looper, typing into the app's input widgets, and an account made
 * directly on the stand-in.
 */
public final class TestCloud {

    private static final long WAIT_MILLIS = 30_000;

    private TestCloud() {
    }

    /** A test class whose tests each run against a stand-in of their own, up for the test. */
    public abstract static class NewServerEachTest {
        protected CloudServer server;

        @Before
        public void startServer() throws Exception {
            server = new CloudServer();
            server.start();
        }

        @After
        public void stopServer() {
            server.stop();
        }
    }

    /**
     * Runs the main looper until the condition holds, a millisecond of its clock at a time (so that
     * frames, which lay out lists filled meanwhile, come as they do on a phone); fails after 30 s
     * (a loaded machine is slow).
     */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + WAIT_MILLIS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw timedOut(what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The failure of a wait for this, with what the screen showed. */
    public static AssertionError timedOut(String what) {
        return new AssertionError("timed out waiting for " + what + "; " + seen());
    }

    /**
     * What the screen shows, for a failed wait: each window from the bottom up (the top one last),
     * by its title, with the texts shown in it.
     */
    public static String seen() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        List<View> roots = ReflectionHelpers.getField(windows, "mViews");
        List<WindowManager.LayoutParams> params = ReflectionHelpers.getField(windows, "mParams");
        StringBuilder seen = new StringBuilder("the screen showed:");
        for (int i = 0; i < roots.size(); i++) {
            seen.append("\n  ").append(params.get(i).getTitle()).append(": ");
            List<String> texts = new ArrayList<>();
            shownTexts(roots.get(i), texts);
            for (String text : texts) {
                if (!text.isEmpty()) {
                    seen.append('"').append(text).append("\" ");
                }
            }
        }
        return seen.toString();
    }

    /** Adds the texts of the shown TextViews under the view, in tree order. */
    public static void shownTexts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Opens the app as a user does: the launcher, then the screen it forwards to.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch() throws ClassNotFoundException {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Class<? extends Activity> screen =
                (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        T activity = (T) Robolectric.buildActivity(screen, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The activity the given one has started last, or null.
     */
    public static String startedActivity(Activity activity) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Clicks the view with this id on the activity's current page and runs the main looper.
     */
    public static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks a view as a finger would: scrolls it into sight where a list or scroll view holds it,
     * and fails unless it is then shown, has a size and lies, at least in part, inside its window.
     */
    public static void tap(View view) {
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0
                || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            throw new AssertionError("can't be tapped (hidden, no size or out of sight): " + view);
        }
        view.performClick();
    }

    /**
     * Types into a widget.CustomEditText (its inner EditText).
     */
    public static void type(View customEditText, String text) {
        ((EditText) customEditText.findViewById(R.id.content)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the first box of a widget.VerificationCodeView and types the code digit by digit, each
     * digit into the box that has the focus.
     */
    public static void typeCode(View codeView, String code) {
        codeView.findViewById(R.id.et_sms_code1).requestFocus();
        for (char digit : code.toCharArray()) {
            View focused = codeView.findFocus();
            if (!(focused instanceof EditText)) {
                throw new AssertionError("no code box has the focus");
            }
            ((EditText) focused).setText(String.valueOf(digit));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The first view of this class under the view (itself included), or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Makes an account on the stand-in through its own REST calls (code, then register);
     * sentPassword is the password as the app sends it (SHA-256 hex).
     */
    public static void register(CloudServer server, String account, String sentPassword) throws Exception {
        String key = RegexPatternUtil.isEmail(account) ? "email" : "cellphone";
        post("/user/code", new JSONObject().put(key, account).put("codeUsage", "register"));
        post("/user/register", new JSONObject().put(key, account)
                .put("smscode", server.code(account, "register"))
                .put("password", sentPassword));
    }

    /** A web page as the app's HTTP client gets it (GET); fails unless it answers 200. */
    public static String webPage(String url) throws Exception {
        OkHttpClient client = new DefaultHttpClientFactory().getHttpClient(Collections.emptyList());
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (response.code() != 200) {
                throw new AssertionError(url + " -> " + response.code());
            }
            return response.body().string();
        }
    }

    private static void post(String path, JSONObject body) throws Exception {
        OkHttpClient client = new DefaultHttpClientFactory().getHttpClient(Collections.emptyList());
        Request request = new Request.Builder()
                .url("https://iot-server.example:" + CloudServer.USER_PORT + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString()))
                .build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new AssertionError(path + " -> " + response.code() + " " + response.body().string());
            }
        }
    }
}
