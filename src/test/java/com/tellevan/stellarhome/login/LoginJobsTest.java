package com.tellevan.stellarhome.login;

import static com.tellevan.stellarhome.TestCloud.startedActivity;
import static com.tellevan.stellarhome.TestCloud.type;
import static com.tellevan.stellarhome.TestCloud.typeCode;
import static com.tellevan.stellarhome.TestCloud.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TestCloud;
import com.tellevan.stellarhome.main.MainActivity;
import com.tellevan.stellarhome.user.UserDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.CloudServer;

/**
 * The login jobs (JOBS.md 2 A 1-4) run from the first page against the cloud stand-in, each
 * ending in MainActivity with the success toast.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private static final String PHONE = "13800138000";
    // The account field sends the number with its country prefix.
    private static final String CELLPHONE = "+86-" + PHONE;

    private CloudServer server;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new CloudServer();
        server.start();
        TestCloud.freshSession();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void logInWithCode() throws Exception {
        TestCloud.register(server, CELLPHONE, "secret1");
        openLogin();
        click(R.id.btn_login);
        type(activity.findViewById(R.id.ce_account), PHONE);
        click(R.id.btn_login);
        waitUntil("the code page", () -> activity.findViewById(R.id.verificationcodeview) != null);
        typeCode(activity.findViewById(R.id.verificationcodeview), server.code(CELLPHONE, "login"));
        assertLoggedIn();
    }

    private void openLogin() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertLoggedIn() {
        waitUntil("MainActivity", () -> MainActivity.class.getName().equals(startedActivity(activity)));
        assertTrue(UserDataManager.get().isLogined());
        boolean toast = false;
        for (Toast shown : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            TextView text = shown.getView() == null ? null : shown.getView().findViewById(R.id.tv_msg_text);
            toast |= text != null && "登录成功".contentEquals(text.getText());
        }
        assertTrue("success toast", toast);
    }
}
