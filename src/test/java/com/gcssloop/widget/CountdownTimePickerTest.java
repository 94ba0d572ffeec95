/*
 * Checks under Robolectric that a countdown started on a CountdownTimePicker survives its screen
 * being paused, stopped, saved and brought back. An ActivityController drives the lifecycle, and
 * afterwards the stop listener must not have fired and a CountDownThread must still be alive among
 * the JVM's threads.
 */
package com.gcssloop.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The countdown ring, in a screen that goes to the background and comes back. */
@RunWith(RobolectricTestRunner.class)
public class CountdownTimePickerTest {

    @Test
    public void aCountdownGoesOnWhileItsScreenIsInTheBackground() throws Exception {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        CountdownTimePicker picker = new CountdownTimePicker(screen.get());
        picker.setId(1);
        picker.setAdapter(new DefaultTimeAdapter());
        screen.get().setContentView(picker);
        // A one-element array lets the lambda count stops; the count must still be 0 at the end.
        int[] stops = {0};
        picker.setCountdownStopListener(() -> stops[0]++);
        picker.startCountdown();

        screen.pause().stop().saveInstanceState(new Bundle());
        // Real time passes here for the countdown's own thread while the screen is stopped; the
        // idle that follows runs any main-looper work queued meanwhile.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        screen.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("countdown stops", 0, stops[0]);
        assertTrue("the countdown running", Thread.getAllStackTraces().keySet().stream()
                .anyMatch(thread -> thread instanceof CountdownTimePicker.CountDownThread));
        // Ends the countdown thread so that it does not stay alive after the test.
        picker.stopCountdown();
    }
}
