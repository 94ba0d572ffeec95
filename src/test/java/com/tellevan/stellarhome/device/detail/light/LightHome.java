package com.tellevan.stellarhome.device.detail.light;

import static com.tellevan.stellarhome.TestCloud.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TestCloud;
import com.tellevan.stellarhome.TestHome;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.device.detail.light.activity.LightDeviceDetailActivity;
import com.tellevan.stellarhome.device.lightcontrol.DeviceDataManager;

import java.util.List;

/**
 * A signed-in user of the cloud stand-in (server.CloudServer, with the devices every new account
 * gets) who opens the home screen and then a light, as the light jobs start.
 */
public final class LightHome {

    private LightHome() {
    }

    /**
     * The app as a later run finds it (TestHome.SignedIn), with the permissions granted. The
     * account's ceiling lamp (WL0006A00001, with the radar) is online and switched on.
     */
    public static class SignedIn extends TestHome.SignedIn {
        @Override
        protected void before() {
            TestHome.server.devices.report(TestHome.userid, "WL0006A00001", "online", true);
            TestHome.server.devices.report(TestHome.userid, "WL0006A00001", "onOff", "on");
            shadowOf(this).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN);
        }
    }

    /** Opens the app from the launcher and waits until the home screen has loaded this device. */
    public static Activity home(String sn) throws Exception {
        Activity main = TestCloud.launch();
        waitUntil("the device " + sn, () -> device(sn) != null);
        return main;
    }

    /** The device as the app holds it, or null. */
    public static TellevanDevice device(String sn) {
        MutableLiveData<TellevanDevice> device = DeviceDataManager.get().getDeviceInfo(sn);
        return device == null ? null : device.getValue();
    }

    /** Opens the light's screen from the home screen, as tapping its card does (job 8). */
    public static LightDeviceDetailActivity open(Activity main, String sn) {
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the home screen started before (a permission request)
        }
        LightDeviceDetailActivity.entryActivity(main, sn, device(sn).getFwType());
        return TestHome.next(main);
    }

    /** Waits until the light screen's switch label is this string. */
    public static void waitForSwitch(Activity light, int label) {
        waitUntil("the switch showing " + light.getString(label),
                () -> text(light.getWindow().getDecorView(), R.id.tv_switch).equals(light.getString(label)));
    }

    /** The text of the TextView with this id under root, or "". */
    public static String text(View root, int id) {
        View view = root.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    /** The root view of the screen's page (tab or palette) of this class, once it is shown. */
    public static View page(FragmentActivity screen, Class<? extends Fragment> page) {
        waitUntil("the page " + page.getSimpleName(), () -> shownPage(screen, page) != null);
        return shownPage(screen, page);
    }

    /** The root view of the screen's shown page of this class, or null. */
    public static View shownPage(FragmentActivity screen, Class<? extends Fragment> page) {
        return shown(screen.getSupportFragmentManager().getFragments(), page);
    }

    private static View shown(List<Fragment> fragments, Class<? extends Fragment> page) {
        for (Fragment fragment : fragments) {
            if (page.isInstance(fragment) && fragment.isVisible()) {
                return fragment.getView();
            }
            View inner = fragment.isAdded() ? shown(fragment.getChildFragmentManager().getFragments(), page) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Taps the view with this id under root. */
    public static void tap(View root, int id) {
        TestCloud.tap(root.findViewById(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap at x, y on the view, as a finger gives it. */
    public static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
