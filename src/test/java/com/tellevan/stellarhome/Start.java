package com.tellevan.stellarhome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

import server.CloudServer;

/**
 * "Start the app": starts the cloud stand-in (server.CloudServer), launches the launcher activity
 * under Robolectric, follows it to the screen it opens, writes a screenshot of that screen and
 * stops the stand-in.
 * Not picked up by a plain `mvn test` (name doesn't match *Test). Run it with
 *   mvn -q test -Dtest=Start
 * Options (system properties, all optional):
 *   -Dstart.activity=com.tellevan.stellarhome.main.MainActivity   default: the manifest's launcher activity
 *   -Dstart.qualifiers=w411dp-h891dp-xxhdpi          default: w360dp-h640dp-xhdpi
 *   -Dstart.name=start                               PNG name under target/screenshots/
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        CloudServer cloud = new CloudServer();
        cloud.start();
        try {
            launch();
        } finally {
            cloud.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private void launch() throws Exception {
        String qualifiers = System.getProperty("start.qualifiers", "");
        if (!qualifiers.isEmpty()) {
            RuntimeEnvironment.setQualifiers(qualifiers);
        }
        Context context = RuntimeEnvironment.getApplication();
        String activityClass = System.getProperty("start.activity", "");
        Intent intent;
        if (activityClass.isEmpty()) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent == null) {
                throw new IllegalStateException("no MAIN/LAUNCHER activity in AndroidManifest.xml");
            }
            activityClass = intent.getComponent().getClassName();
        } else {
            intent = new Intent().setClassName(context, activityClass);
        }
        Activity activity = Robolectric
                .buildActivity((Class<? extends Activity>) Class.forName(activityClass), intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The launcher only forwards: follow it to the screen it opens.
        Intent next;
        while (activity.isFinishing() && (next = shadowOf(activity).getNextStartedActivity()) != null) {
            activityClass = next.getComponent().getClassName();
            activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(activityClass), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Let the page transition animations finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        File png = Screenshots.save(activity, System.getProperty("start.name", "start"));
        System.out.println("START: " + activityClass + " -> " + png.getAbsolutePath());
    }
}
