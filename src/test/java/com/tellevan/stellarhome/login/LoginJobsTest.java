/*
 * Drives LoginActivity through Robolectric on five sign-in routes: code login, password login by
 * phone, password login by email, registration and password reset. A sixth test recreates the
 * country picker. Tests that need an existing account first register it on the server with the
 * hashed password. Each test then launches the app, clicks through the pages and types its input.
 * On the code routes, enterCode fetches the code the server issued for that account and purpose.
 * assertLoggedIn is the shared final check.
 */
package com.tellevan.stellarhome.login;

import static com.tellevan.stellarhome.TestCloud.tap;
import static com.tellevan.stellarhome.TestCloud.click;
import static com.tellevan.stellarhome.TestCloud.find;
import static com.tellevan.stellarhome.TestCloud.startedActivity;
import static com.tellevan.stellarhome.TestCloud.type;
import static com.tellevan.stellarhome.TestCloud.typeCode;
import static com.tellevan.stellarhome.TestCloud.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TestCloud;
import com.tellevan.stellarhome.login.fragment.BottomWebView;
import com.tellevan.stellarhome.login.fragment.PrivacyFragment;
import com.tellevan.stellarhome.main.MainActivity;
import com.tellevan.stellarhome.user.UserDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The login jobs (JOBS.md 2 A 1-4) run from the first page against the cloud stand-in, each
 * ending in MainActivity with the success toast.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends TestCloud.NewServerEachTest {

    /**
     * The tests type the bare number; registration and code lookup use the prefixed CELLPHONE,
     * which is what the server stores.
     */
    static final String PHONE = "13800138000";
    // The account field sends the number with its country prefix.
    static final String CELLPHONE = "+86-" + PHONE;
    /**
     * The email is registered and typed unchanged.
     */
    static final String EMAIL = "ann@example.com";
    /**
     * This is what the user types; the server holds only PASSWORD_SENT, so a password login
     * succeeds only if the app turns this value into exactly that digest.
     */
    static final String PASSWORD = "abc123";
    // SHA-256 of PASSWORD, as the app sends it.
    static final String PASSWORD_SENT = "6caf6c498a81007b510225a8f7a18e73c5fe03d7fa61fa5de97d7a2afba29c1a";

    /**
     * openLogin sets this field and every helper reads it, so openLogin must run before any of
     * them.
     */
    private LoginActivity activity;

    @Test
    public void logInWithCode() throws Exception {
        TestCloud.register(server, CELLPHONE, PASSWORD_SENT);
        openLogin();
        // The first click leaves the first page; btn_login is then the submit button of the next
        // page, which is why it is clicked again after typing.
        click(activity, R.id.btn_login);
        type(activity.findViewById(R.id.ce_account), PHONE);
        click(activity, R.id.btn_login);
        // The usage string (login, register or reset_password) selects which issued code the
        // server returns.
        enterCode(CELLPHONE, "login");
        assertLoggedIn();
    }

    @Test
    public void logInWithPasswordByPhone() throws Exception {
        TestCloud.register(server, CELLPHONE, PASSWORD_SENT);
        openLogin();
        click(activity, R.id.btn_login);
        // Switches to the password form before typing, so the ce_account and ce_password fields
        // belong to that form.
        click(activity, R.id.btn_login_by_password);
        type(activity.findViewById(R.id.ce_account), PHONE);
        type(activity.findViewById(R.id.ce_password), PASSWORD);
        click(activity, R.id.btn_login);
        assertLoggedIn();
    }

    @Test
    public void logInWithPasswordByEmail() throws Exception {
        TestCloud.register(server, EMAIL, PASSWORD_SENT);
        openLogin();
        click(activity, R.id.btn_login);
        // The email form is a separate page; typing the address on the phone form would send a
        // phone account instead.
        click(activity, R.id.btn_login_by_email);
        type(activity.findViewById(R.id.ce_account), EMAIL);
        type(activity.findViewById(R.id.ce_password), PASSWORD);
        click(activity, R.id.btn_login);
        assertLoggedIn();
    }

    @Test
    public void register() throws Exception {
        openLogin();
        click(activity, R.id.btn_register);
        type(activity.findViewById(R.id.ce_account), PHONE);
        click(activity, R.id.btn_login);
        // Registration shows the privacy agreement before the code page, so it must be accepted
        // before enterCode can find the code view.
        agreeToPrivacy();
        enterCode(CELLPHONE, "register");
        // After the code, a new page reuses the ce_account id for the password field, so the wait
        // checks for that view on the new page.
        waitUntil("the password page", () -> activity.findViewById(R.id.ce_account) != null);
        type(activity.findViewById(R.id.ce_account), PASSWORD);
        click(activity, R.id.btn_login);
        assertLoggedIn();
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        TestCloud.register(server, CELLPHONE, PASSWORD_SENT);
        openLogin();
        click(activity, R.id.btn_login);
        click(activity, R.id.tv_forget_password);
        type(activity.findViewById(R.id.ce_account), PHONE);
        click(activity, R.id.btn_login);
        enterCode(CELLPHONE, "reset_password");
        waitUntil("the password page", () -> activity.findViewById(R.id.ce_account) != null);
        // The new password is only shown to lead to a login; the test does not compare it with
        // what the server stores.
        type(activity.findViewById(R.id.ce_account), "new-secret");
        click(activity, R.id.btn_login);
        assertLoggedIn();
    }

    /**
     * The country picker, open on the phone page, when the page is recreated (a rotation): the
     * restored picker has no field to report to, so it closes, and the prefix opens a new one. (The
     * field keeps its prefix hidden, so the prefix is clicked here, not tapped.)
     */
    @Test
    public void countryPickerIsRecreated() throws Exception {
        openLogin();
        // A separate ActivityController is built from the launched intent because recreate needs a
        // controller; later steps use login.get(), not the activity field.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, activity.getIntent()).setup();
        click(login.get(), R.id.btn_login);
        login.get().findViewById(R.id.prefix_proxy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(login.get().getSupportFragmentManager().findFragmentByTag("CountryPicker"));
        // Recreating restores the fragment manager from saved state, so the assertion after it
        // shows the restored picker removed itself.
        login.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(login.get().getSupportFragmentManager().findFragmentByTag("CountryPicker"));
        login.get().findViewById(R.id.prefix_proxy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(login.get().getSupportFragmentManager().findFragmentByTag("CountryPicker"));
    }

    private void openLogin() throws Exception {
        // launch returns the first activity, and the generic return type lets it be stored as
        // LoginActivity.
        activity = TestCloud.launch();
    }

    private void enterCode(String account, String usage) {
        // The code page appears only after the server answers, so the view is polled for before
        // typing.
        waitUntil("the code page", () -> activity.findViewById(R.id.verificationcodeview) != null);
        typeCode(activity.findViewById(R.id.verificationcodeview), server.code(account, usage));
    }

    /**
     * The privacy page (the stand-in serves it) is read to its end (the agree button is enabled
     * by scrolling it), then agreed to.
     */
    private void agreeToPrivacy() throws Exception {
        // The privacy fragment is a child of the page in layout_fragment_container, not of the
        // activity, so it is looked up in that page's child manager.
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_container);
        waitUntil("the privacy dialog", () -> page.getChildFragmentManager().findFragmentByTag("privacyFragment") != null);
        PrivacyFragment privacy = (PrivacyFragment) page.getChildFragmentManager().findFragmentByTag("privacyFragment");
        // Idling lets the fragment create its view and the web view start its load before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        BottomWebView text = find(privacy.getView(), BottomWebView.class);
        assertTrue(TestCloud.webPage(shadowOf(text).getLastLoadedUrl()).contains("<title>隐私政策</title>"));
        // Scrolling by a single pixel is enough here; the assertion that follows shows ok is then
        // enabled.
        text.scrollTo(0, 1);
        View ok = privacy.getView().findViewById(R.id.ok);
        assertTrue("agree enabled after reading", ok.isEnabled());
        tap(ok);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertLoggedIn() {
        // startedActivity gives the class name of the activity the login screen started, which
        // must be MainActivity.
        waitUntil("MainActivity", () -> MainActivity.class.getName().equals(startedActivity(activity)));
        assertTrue(UserDataManager.get().isLogined());
        boolean toast = false;
        for (Toast shown : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Toasts without a custom view, or whose view lacks tv_msg_text, are skipped; the
            // check passes if any shown toast carries the success text.
            TextView text = shown.getView() == null ? null : shown.getView().findViewById(R.id.tv_msg_text);
            toast |= text != null && "登录成功".contentEquals(text.getText());
        }
        assertTrue("success toast", toast);
    }
}
