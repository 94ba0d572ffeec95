/*
 * Checks that RxBus hands each sent object only to the subscribers of its class. It also checks
 * that unSubcribe, called from an activity's onDestroy, ends that activity's subscriptions and
 * leaves those of other live activities in place. Each test idles the main looper after sending
 * and before asserting, and the shared singleton is unsubscribed after every test.
 */
package com.tellevan.stellarhome.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.activity.ComponentActivity;

import com.tellevan.stellarhome.scene.entity.RxbusSceneFinishActivityBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RxBusTest {

    @After
    public void tearDown() {
        // RxBus is a single shared instance, so without this, subscribers from one test would
        // still receive the next test's events.
        RxBus.getInstance().unSubcribe();
    }

    /** Strings (MQTT upgrade progress, refresh requests) and scene beans each reach only their own subscribers. */
    @Test
    public void eventsReachOnlySubscribersOfTheirClass() {
        List<String> strings = new ArrayList<>();
        List<RxbusSceneFinishActivityBean> beans = new ArrayList<>();
        RxBus.getInstance().subscribe(String.class, strings::add);
        RxBus.getInstance().subscribe(RxbusSceneFinishActivityBean.class, beans::add);

        RxBus.getInstance().send("upgradeProgress/42");
        RxBus.getInstance().send(new RxbusSceneFinishActivityBean(true));
        // Runs whatever was queued on the main looper, so deliveries made there have happened
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one item each: the bean did not reach the String subscriber, and the string did
        // not reach the bean subscriber.
        assertEquals(1, strings.size());
        assertEquals("upgradeProgress/42", strings.get(0));
        assertEquals(1, beans.size());
        assertTrue(beans.get(0).isFinishActivity());
    }

    /** A screen's onDestroy calls unSubcribe: its subscribers hear no more, those of the screens below it still do. */
    @Test
    public void unSubcribeEndsOnlyTheDestroyedScreensSubscriptions() {
        // setup runs onCreate, so each Screen subscribes; below is created first and stays alive
        // through the send.
        ActivityController<Screen> below = Robolectric.buildActivity(Screen.class).setup();
        ActivityController<Screen> above = Robolectric.buildActivity(Screen.class).setup();

        above.destroy();
        RxBus.getInstance().send("REFRESHDEVICES");
        shadowOf(Looper.getMainLooper()).idle();

        // The only subscriber left, below's, hears the event once, while the destroyed screen's
        // list stays empty.
        assertEquals(1, below.get().heard.size());
        assertTrue(above.get().heard.isEmpty());
        // Ends below's subscription as well, before tearDown's unSubcribe.
        below.destroy();
    }

    /** Subscribes in its own code and ends its subscriptions in onDestroy, as BaseActivity does. */
    public static class Screen extends ComponentActivity {
        /**
         * Filled by the subscriber lambda on each delivered String.
         */
        final List<String> heard = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            RxBus.getInstance().subscribe(String.class, s -> heard.add(s));
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // unSubcribe takes no argument, yet the test expects it to end only the calling
            // screen's subscriptions.
            RxBus.getInstance().unSubcribe();
        }
    }
}
