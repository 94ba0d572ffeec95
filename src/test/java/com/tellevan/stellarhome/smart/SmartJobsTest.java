package com.tellevan.stellarhome.smart;

import static com.tellevan.stellarhome.TestCloud.click;
import static com.tellevan.stellarhome.TestCloud.waitUntil;
import static com.tellevan.stellarhome.TestHome.api;
import static com.tellevan.stellarhome.TestHome.page;
import static com.tellevan.stellarhome.TestHome.row;
import static com.tellevan.stellarhome.TestHome.rows;
import static com.tellevan.stellarhome.TestHome.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tellevan.stellarhome.LauncherActivity;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TestHome;
import com.tellevan.stellarhome.main.MainActivity;
import com.tellevan.stellarhome.smart.view.activity.SmartDetailsActivity;
import com.tellevan.stellarhome.smart.view.fragment.SmartFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The automation jobs (JOBS.md 2 J 42-46) from the Smart tab of a signed-in user whose account has
 * the stand-in's devices. Times are stored in UTC and shown in China Standard Time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestHome.SignedIn.class, qualifiers = "w360dp-h1600dp")
public class SmartJobsTest {

    static final String BULB = "ML0003A00001";        // living room

    static final String ON_WORKDAYS = "{\"name\":\"Wake\",\"conditionsRelation\":\"and\",\"enable\":false,"
            + "\"condition\":[{\"type\":\"timing\",\"params\":{\"weekdays\":[1,2,3,4,5],\"time\":\"2024-01-01T23:30:00Z\"}}],"
            + "\"actions\":[{\"device\":\"" + BULB + "\",\"groupId\":0,\"execution\":[{\"command\":\"onOff\",\"params\":{\"onOff\":\"on\"}}]}]}";
    static final String ON_MONDAY_WEDNESDAY = "{\"name\":\"Dusk\",\"conditionsRelation\":\"and\",\"enable\":false,"
            + "\"condition\":[{\"type\":\"timing\",\"params\":{\"weekdays\":[1,3],\"time\":\"2024-01-01T10:00:00Z\"}}],"
            + "\"actions\":[{\"room\":1,\"groupId\":0,\"execution\":[{\"command\":\"onOff\",\"params\":{\"onOff\":\"on\"}}]}]}";
    static final String IN_FIVE_MINUTES = "{\"name\":\"Nap\",\"conditionsRelation\":\"and\",\"enable\":false,"
            + "\"condition\":[{\"type\":\"countdown\",\"params\":{\"countdownTime\":300}}],"
            + "\"actions\":[{\"room\":2,\"groupId\":0,\"execution\":[{\"command\":\"onOff\",\"params\":{\"onOff\":\"off\"}}]}]}";

    private ActivityController<MainActivity> home;

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void seeAutomationsAsCardsWithTheirDays() throws Exception {
        api("POST", "/Intelligents", ON_WORKDAYS);
        api("POST", "/Intelligents", ON_MONDAY_WEDNESDAY);
        api("POST", "/Intelligents", IN_FIVE_MINUTES);
        RecyclerView cards = openSmartTab();
        waitUntil("three cards", () -> rows(cards).size() == 3);

        assertEquals("Wake", text(cards, 0, R.id.tv_smart_name));
        assertEquals("工作日 07:30", text(cards, 0, R.id.tv_rate));
        assertEquals(" 周一 周三 18:00", text(cards, 1, R.id.tv_rate));
        assertEquals("倒计时 5分钟", text(cards, 2, R.id.tv_countdown));
    }

    @Test
    public void enableFromTheCardAndStopFromTheDetails() throws Exception {
        String wake = id(api("POST", "/Intelligents", ON_WORKDAYS));
        String nap = id(api("POST", "/Intelligents", IN_FIVE_MINUTES));
        api("POST", "/Intelligents/" + nap + "/enable", null);
        RecyclerView cards = openSmartTab();
        waitUntil("two cards", () -> rows(cards).size() == 2);

        rows(cards).get(0).findViewById(R.id.btn_action).performClick();
        waitUntil("Wake enabled", () -> smart(wake).get("enable").getAsBoolean());
        waitUntil("the card switched on", () -> ((Checkable) rows(cards).get(0).findViewById(R.id.btn_action)).isChecked());

        rows(cards).get(1).findViewById(R.id.layout_root).performClick();
        SmartDetailsActivity details = next(home.get());
        TextView stop = details.findViewById(R.id.btn_confirm);
        assertEquals("停止", stop.getText().toString());
        stop.performClick();
        waitUntil("Nap disabled", () -> !smart(nap).get("enable").getAsBoolean());
        waitUntil("the details editable again", () -> "保存".contentEquals(stop.getText()));
    }

    /** Opens the app from the launcher and goes to the Smart tab; its list of cards. */
    private RecyclerView openSmartTab() throws Exception {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        home = Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        click(home.get(), R.id.tv_tab_smart);
        return page(home.get(), SmartFragment.class).getView().findViewById(R.id.recycler);
    }

    /** The activity that this one started last, created and shown. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        T activity = (T) Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(RecyclerView cards, int card, int id) {
        return ((TextView) rows(cards).get(card).findViewById(id)).getText().toString();
    }

    private static String id(String automation) {
        return JsonParser.parseString(automation).getAsJsonObject().get("id").getAsString();
    }

    /** The stand-in's automation with this id. */
    private static JsonObject smart(String id) {
        try {
            for (JsonElement smart : JsonParser.parseString(api("GET", "/Intelligents", null)).getAsJsonArray()) {
                if (id.equals(smart.getAsJsonObject().get("id").getAsString())) {
                    return smart.getAsJsonObject();
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no automation " + id);
    }
}
