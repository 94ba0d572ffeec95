/*
 * Logs in through LoginModel, then swaps the session's tokens for ones the server issued with a
 * lifetime of 0 seconds. The tests then check either that a request is retried with a refreshed
 * token, or that a failed refresh puts up the ErrorToken dialog leading back to login. The
 * lifetimes are passed to the server through system properties. They are set only around the
 * second login and cleared both right after it and in tearDown.
 */
package com.tellevan.stellarhome.login;

import static com.tellevan.stellarhome.TestCloud.tap;
import static com.tellevan.stellarhome.TestCloud.startedActivity;
import static com.tellevan.stellarhome.TestCloud.waitUntil;
import static com.tellevan.stellarhome.login.LoginJobsTest.CELLPHONE;
import static com.tellevan.stellarhome.login.LoginJobsTest.PASSWORD;
import static com.tellevan.stellarhome.login.LoginJobsTest.PASSWORD_SENT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import androidx.fragment.app.DialogFragment;

import com.tellevan.appnetmodule.INetResponse;
import com.tellevan.appnetmodule.mqtt.NetMqttService;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TestCloud;
import com.tellevan.stellarhome.main.MainActivity;
import com.tellevan.stellarhome.user.UserDataManager;
import com.tellevan.stellarhome.util.UserUtils;
import com.tellevan.stellarhome.util.VoBeanConvert;
import com.tellevan.stellarhome.vo.UserInfoVo;
import com.tellevan.stellarhome.vo.UserTokenVo;

import io.reactivex.observers.TestObserver;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 60: an expired access token is refreshed and the request sent again; when the refresh
 * fails too, the home screen asks to log in again. The stand-in issues the expired tokens with
 * a lifetime of 0 seconds (cloud.token.ttl.seconds, cloud.refresh.ttl.seconds).
 */
@RunWith(RobolectricTestRunner.class)
public class TokenExpiryTest extends TestCloud.NewServerEachTest {


    @Before
    public void setUp() throws Exception {
        // Each test logs in, so the account must exist on the fresh server before any test body
        // runs.
        TestCloud.register(server, CELLPHONE, PASSWORD_SENT);
    }

    @After
    public void tearDown() throws Exception {
        // Cleared again here so a test that fails between setting and clearing does not leave
        // 0-second tokens for the next test.
        System.clearProperty("cloud.token.ttl.seconds");
        System.clearProperty("cloud.refresh.ttl.seconds");
    }

    @Test
    public void expiredTokenIsRefreshedAndRequestRetried() throws Exception {
        logInAndLetTokensExpire(false);
        // Kept so the test can show, at the end, that the session now carries a different access
        // token.
        String expired = UserDataManager.get().getTokenData().getAccessToken();

        // The request goes out with the expired access token; the retry must succeed without an
        // error reaching the observer.
        TestObserver<UserInfoVo> info = UserDataManager.get().getUserInfo().test();
        // Waits for either outcome so an error fails the assertion below instead of timing out.
        waitUntil("user info", () -> info.valueCount() + info.errorCount() > 0);
        info.assertNoErrors();
        assertEquals(UserDataManager.get().getUserInfoLiveData().getValue().getUserid(), info.values().get(0).getUserid());
        // A changed access token shows a refresh happened behind the request.
        assertNotEquals(expired, UserDataManager.get().getTokenData().getAccessToken());
    }

    @Test
    public void failedRefreshLeadsBackToLogin() throws Exception {
        // Both tokens expire, so the refresh itself is refused.
        logInAndLetTokensExpire(true);

        // MQTT plays no part here (and Robolectric would hand its client a null binder): the
        // service stays unbound.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), NetMqttService.class));
        // Built only after MQTT binding is blocked, since setup starts the activity's lifecycle.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the token dialog", () -> main.getSupportFragmentManager().findFragmentByTag("ErrorToken") != null);
        // Found again after the wait, since the lambda above cannot hand its result out.
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ErrorToken");
        assertTrue(dialog.getDialog().isShowing());
        // Confirming the dialog is what opens the login screen.
        tap(dialog.getDialog().findViewById(R.id.tv_confirm_btn));
        waitUntil("LoginActivity", () -> LoginActivity.class.getName().equals(startedActivity(main)));
        // The session is gone, not just the screen changed.
        assertFalse(UserDataManager.get().isLogined());
    }

    /**
     * Logs in with the password through the app's login model, as the password page does; then
     * the tokens' lifetime passes: the session gets tokens the stand-in issued with none left
     * (the access token, and the refresh token too if asked).
     */
    private static void logInAndLetTokensExpire(boolean refreshTokenToo) {
        // Atomic holders, because the callbacks are written from a lambda scope and may run on
        // another thread.
        AtomicBoolean done = new AtomicBoolean();
        AtomicReference<String> failed = new AtomicReference<>();
        LoginModel.requestLoginByPassword(CELLPHONE, PASSWORD, new INetResponse() {
            @Override
            public void dataResponse(int code, Object data) {
                done.set(true);
            }

            @Override
            public void errorResponse(int code, String reason) {
                failed.set(code + " " + reason);
            }
        });
        // Stops on success or on failure, so a refused login shows its code and reason instead of
        // a timeout.
        waitUntil("login", () -> done.get() || failed.get() != null);
        assertNull(failed.get());

        // Set only now, so the first login above gets normal tokens and a normal session.
        System.setProperty("cloud.token.ttl.seconds", "0");
        if (refreshTokenToo) {
            System.setProperty("cloud.refresh.ttl.seconds", "0");
        }
        // A second login, through UserUtils, only to obtain tokens issued under the 0-second
        // lifetimes.
        UserTokenVo expired = UserUtils.login(CELLPHONE, PASSWORD).blockingGet();
        // Cleared at once, so the tokens handed out by a later refresh carry the normal lifetime
        // again.
        System.clearProperty("cloud.token.ttl.seconds");
        System.clearProperty("cloud.refresh.ttl.seconds");
        // Replaces the session's tokens with the expired ones; getTokenData in the tests reads
        // these back.
        UserDataManager.get().setTokenDataNotLiveDataEvent(VoBeanConvert.to(expired));
    }
}
