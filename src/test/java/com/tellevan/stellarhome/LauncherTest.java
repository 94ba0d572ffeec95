package com.tellevan.stellarhome;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.BLUETOOTH_ADMIN;
import static android.Manifest.permission.CAMERA;
import static com.tellevan.stellarhome.TestCloud.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tellevan.stellarhome.device.DeviceFragment;
import com.tellevan.stellarhome.login.LoginActivity;
import com.tellevan.stellarhome.login.fragment.FirstFragment;
import com.tellevan.stellarhome.main.MainActivity;
import com.tellevan.stellarhome.mine.fragment.MineFragment;
import com.tellevan.stellarhome.scene.fragment.newscene.SceneFragment;
import com.tellevan.stellarhome.smart.view.fragment.SmartFragment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start (job 1.1): the launcher opens the login flow without a stored session and the home
 * screen with its four tabs (job 7) when one is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest extends TestHome.CloudTest {

    @Test
    public void noSessionOpensLoginFirstPage() {
        FragmentActivity login = launch(LoginActivity.class);

        Fragment page = login.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_container);
        assertTrue(page instanceof FirstFragment);
        // isShown holds only if the view and every ancestor are visible and attached to a window.
        assertTrue(page.getView().findViewById(R.id.btn_login).isShown());
        assertTrue(page.getView().findViewById(R.id.btn_register).isShown());
    }

    @Test
    @Config(application = TestHome.SignedIn.class)
    public void storedSessionOpensHomeWithFourTabs() {
        FragmentActivity main = launch(MainActivity.class);
        // The device page is the one the home screen opens on.
        assertShown(main, DeviceFragment.class);
        // All permissions in one request: the platform drops a request made while one is pending.
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(ACCESS_FINE_LOCATION, CAMERA, BLUETOOTH_ADMIN)));

        // Tabs and pages pair up by index; the device tab comes last, so the loop also checks
        // switching back to the first page.
        int[] tabs = {R.id.tv_tab_scene, R.id.tv_tab_smart, R.id.tv_tab_mine, R.id.tv_tab_device};
        Class<?>[] pages = {SceneFragment.class, SmartFragment.class, MineFragment.class, DeviceFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            // tap fails unless the tab is shown, has a size and lies inside the window, so a
            // hidden tab fails here instead of being clicked regardless.
            tap(main.findViewById(tabs[i]));
            // Runs the fragment transaction the click queued before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(main.findViewById(tabs[i]).isSelected());
            assertShown(main, pages[i]);
        }
    }

    /** Starts the launcher and the screen it forwards to, which must be of the expected class. */
    private static FragmentActivity launch(Class<? extends FragmentActivity> expected) {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // A launcher that forwards finishes itself; a launcher still open would mean it showed a
        // screen of its own.
        assertTrue(launcher.isFinishing());
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Built from the forwarded intent so its extras reach the screen.
        FragmentActivity screen = Robolectric.buildActivity(expected, next).setup().get();
        // Runs work posted during setup, such as pending fragment transactions.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Exactly one fragment of the main container is visible, and it is of this class. */
    private static void assertShown(FragmentActivity main, Class<?> page) {
        int visible = 0;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                visible++;
                // An exact class match, so a subclass of the expected page fails.
                assertEquals(page, fragment.getClass());
            }
        }
        // Exactly one: no visible fragment fails, and so does an overlap of two.
        assertEquals(1, visible);
        View container = main.findViewById(R.id.layout_fragment);
        assertTrue(container.isShown());
    }
}
