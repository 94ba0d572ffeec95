/*
 * Tests sign-in through a ShareSDK platform. signInWith installs the vendor's app package in the
 * shadow package manager, launches the login screen and taps the third-party button.
 * registerBoundTo prepares accounts over the server's REST endpoints through call, so a test can
 * start with the platform user already bound. platformRecord reads back what the voice-platform
 * SDK reports. Each test gets a fresh CloudServer from the base class, and activity is set only by
 * signInWith.
 */
package com.tellevan.stellarhome.login;

import static com.tellevan.stellarhome.TestCloud.click;
import static com.tellevan.stellarhome.TestCloud.startedActivity;
import static com.tellevan.stellarhome.TestCloud.type;
import static com.tellevan.stellarhome.TestCloud.typeCode;
import static com.tellevan.stellarhome.TestCloud.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.quavador.dca.DcaListener;
import com.quavador.dca.DcaSdk;
import com.quavador.dui.account.AccountManager;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TestCloud;
import com.tellevan.stellarhome.data.UserInfo;
import com.tellevan.stellarhome.data.login.ThirdPartInfo;
import com.tellevan.stellarhome.http.DefaultHttpClientFactory;
import com.tellevan.stellarhome.login.fragment.RegisterThirdPartFragment;
import com.tellevan.stellarhome.main.MainActivity;
import com.tellevan.stellarhome.mine.utils.AvatorUtil;
import com.tellevan.stellarhome.user.DcaManager;
import com.tellevan.stellarhome.user.UserDataManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.CloudServer;

/**
 * Third-party sign-in (JOBS.md 2 A 5, 6) and the voice-platform link (L 62), from the first
 * page's third-party button, with the sign-in and voice-platform stand-ins and the cloud
 * stand-in. The system language picks the platform: WeChat for zh, Facebook for en.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartJobsTest extends TestCloud.NewServerEachTest {

    /**
     * Typed into the phone field without a country prefix; the app sends it in the CELLPHONE form.
     */
    static final String PHONE = "13800138000";
    /**
     * The "+86-" form is the one the server keys accounts and codes by, so server.code and
     * assertions use it.
     */
    static final String CELLPHONE = "+86-" + PHONE;
    static final String PASSWORD = "abc123";

    /**
     * Set by signInWith; the helpers that read it must run after that call.
     */
    private LoginActivity activity;

    @Test
    @Config(qualifiers = "+zh-rCN")
    public void logInWithWechat() throws Exception {
        // Binding the WeChat user to an account beforehand means sign-in finds it and goes
        // straight to MainActivity, not to sign-up.
        String userId = registerBoundTo(Wechat.NAME, "13900139000");
        signInWith("com.tencent.mm");
        waitUntil("MainActivity", () -> MainActivity.class.getName().equals(startedActivity(activity)));
        // The session belongs to the account prepared above, not to a new one.
        assertEquals(userId, UserDataManager.get().getUserInfoLiveData().getValue().getUserId());
    }

    @Test
    public void signUpWithFacebook() throws Exception {
        // No language qualifier, so the default locale applies and Facebook is the platform in
        // use.
        signInWith("com.facebook.katana");
        waitForSignUpPage();
        bindPhoneAndSetPassword();
        waitUntil("MainActivity", () -> MainActivity.class.getName().equals(startedActivity(activity)));
        // The account as the cloud now has it: the phone, bound to the Facebook user, with that
        // user's nickname; the avatar taken from the platform is the user's avatar.
        UserInfo info = UserDataManager.get().getUserInfoLiveData().getValue();
        assertEquals(CELLPHONE, info.getCellphone());
        assertEquals("Facebook user", info.getNickName());
        ThirdPartInfo bound = info.getThirdPartInfo().get(0);
        assertEquals("facebook", bound.getThirdPartType());
        // unionId reads the Facebook user's "id" key, the same value the app sent as thirdPartId.
        assertEquals(unionId(Facebook.NAME), bound.getThirdPartId());
        // Compares the bytes of the file the platform's avatar came from with the avatar file the
        // app stored.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/third_part/avatar.png")),
                Files.readAllBytes(AvatorUtil.get().getAvatorFile().toPath()));
    }

    /** An id bound meanwhile to another account stops the sign-up with its message. */
    @Test
    public void signUpWithAnIdAlreadyBound() throws Exception {
        // Reaching the sign-up page first means the id is still free when sign-in runs.
        signInWith("com.facebook.katana");
        waitForSignUpPage();
        // The id is bound to another phone only now, so the conflict shows up when the phone is
        // submitted.
        registerBoundTo(Facebook.NAME, "13900139000");
        bindPhoneAndSetPassword();
        TextView error = activity.findViewById(R.id.tv_error_msg);
        // Waits for any text at all rather than for visibility, then checks the exact message.
        waitUntil("the error message", () -> error.getText().length() > 0);
        assertEquals("UNKOWN ERROR(10014)", error.getText().toString());
        // No screen was started, so the app stayed on the login flow.
        assertNull(startedActivity(activity));
    }

    @Test
    @Config(qualifiers = "+zh-rCN")
    public void voicePlatformLinkedAfterLoginAndClearedOnLogout() throws Exception {
        String userId = registerBoundTo(Wechat.NAME, "13900139000");
        // Taken before sign-in, so a tokenTime at or after it shows the tokens were pushed during
        // this login.
        long start = System.currentTimeMillis();
        signInWith("com.tencent.mm");
        waitUntil("MainActivity", () -> MainActivity.class.getName().equals(startedActivity(activity)));
        // Linked as this user, with the smart-home tokens pushed.
        assertEquals(userId, AccountManager.getInstance().getUserId());
        assertTrue(platformRecord().getLong("tokenTime") >= start);
        // Device names are synced after a device change.
        int syncs = platformRecord().getInt("aliasSyncs");
        // A one-element array lets the lambda set a flag, since a local captured by a lambda must
        // be effectively final.
        boolean[] synced = new boolean[1];
        DcaManager.get().applianceAliasSync().subscribe(() -> synced[0] = true);
        waitUntil("the alias sync", () -> synced[0]);
        // The platform's sync counter went past the baseline taken above.
        assertTrue(platformRecord().getInt("aliasSyncs") > syncs);

        // Logout must clear both the voice-platform link and the ShareSDK WeChat session, as the
        // checks below show.
        UserDataManager.get().loginOut(activity);
        assertNull(AccountManager.getInstance().getUserId());
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        assertFalse(wechat.isAuthValid());
        assertNull(wechat.getDb().getUserId());
    }

    /** Opens the first page with the platform's app installed and taps the third-party button. */
    private void signInWith(String vendorPackage) throws Exception {
        // An empty PackageInfo with just the package name is enough for the package manager to
        // report the vendor's app as installed.
        PackageInfo vendorApp = new PackageInfo();
        vendorApp.packageName = vendorPackage;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(vendorApp);
        // Launched after the package is installed, so the screen sees the vendor app from the
        // start.
        activity = TestCloud.launch();
        click(activity, R.id.btn_third_login);
    }

    /** A third-party user no account is bound to (10013) is taken to the sign-up page. */
    private void waitForSignUpPage() {
        // The sign-up page is detected by the fragment type in the container, since its views
        // share ids with other pages.
        waitUntil("the sign-up page", () -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.layout_fragment_container) instanceof RegisterThirdPartFragment);
    }

    /** The sign-up page's phone, the code page and the password page, as job 6 runs them. */
    private void bindPhoneAndSetPassword() {
        type(activity.findViewById(R.id.ce_account), PHONE);
        click(activity, R.id.btn_login);
        waitUntil("the code page", () -> activity.findViewById(R.id.verificationcodeview) != null);
        // The code is read from the server under the "register" usage, the one this flow requests.
        typeCode(activity.findViewById(R.id.verificationcodeview), server.code(CELLPHONE, "register"));
        // The password page reuses ce_account, so that id reappearing after the code page marks
        // its arrival.
        waitUntil("the password page", () -> activity.findViewById(R.id.ce_account) != null);
        type(activity.findViewById(R.id.ce_account), PASSWORD);
        click(activity, R.id.btn_login);
    }

    /**
     * Facebook keeps the user id under "id"; every other platform is read from "unionid". A
     * missing key gives null.
     */
    private static String unionId(String platform) {
        return (String) ShareSDK.getPlatform(platform).user().get(
                Facebook.NAME.equals(platform) ? "id" : "unionid");
    }

    /**
     * Makes an account on the cloud stand-in bound to the platform's user, through its REST
     * calls; returns its user id.
     */
    private String registerBoundTo(String platform, String phone) throws Exception {
        // The same "+86-" form the app uses, so server.code below finds the code.
        String cellphone = "+86-" + phone;
        // The platform name is lowercased into thirdPartType, and thirdPartId is the same id the
        // app will present at sign-in.
        JSONObject bound = new JSONObject().put("thirdPartType", platform.toLowerCase())
                .put("thirdPartId", unionId(platform));
        // The code must be requested first, because register reads it back from the server through
        // server.code.
        call("/user/code", new JSONObject().put("cellphone", cellphone).put("codeUsage", "register"), null);
        // Registers the phone with the platform user already in its thirdPartInfo and the fixed
        // password "x".
        call("/user/register", new JSONObject().put("cellphone", cellphone)
                .put("smscode", server.code(cellphone, "register")).put("password", "x")
                .put("thirdPartInfo", new JSONArray().put(bound)), null);
        // A login with "x" yields the accessToken the info call below needs.
        JSONObject token = call("/user/login", new JSONObject().put("cellphone", cellphone).put("password", "x"), null);
        // The GET form of call sends the token as a Bearer header; the returned "userid" is what
        // tests compare with the app's session.
        return call("/user/info", null, token.getString("accessToken")).getString("userid");
    }

    /**
     * body decides the method: null sends a GET with the token in an Authorization header, and
     * otherwise the JSON body is POSTed without a token.
     */
    private static JSONObject call(String path, JSONObject body, String token) throws Exception {
        // The app's own client factory, given an empty list, so requests go out the way the app's
        // own clients send them.
        OkHttpClient client = new DefaultHttpClientFactory().getHttpClient(Collections.emptyList());
        Request.Builder request = new Request.Builder()
                .url("https://iot-server.example:" + CloudServer.USER_PORT + path);
        if (body == null) {
            request.get().header("Authorization", "Bearer " + token);
        } else {
            request.post(RequestBody.create(MediaType.parse("application/json"), body.toString()));
        }
        // try-with-resources closes the response on both paths.
        try (Response response = client.newCall(request.build()).execute()) {
            // The body is read before the status check so a failing setup step reports the
            // server's reply in the AssertionError.
            String text = response.body().string();
            if (!response.isSuccessful()) {
                throw new AssertionError(path + " -> " + response.code() + " " + text);
            }
            return new JSONObject(text);
        }
    }

    /** What the voice platform holds for the linked account, as it answers the app. */
    private static JSONObject platformRecord() {
        // A one-element holder that the callback fills; null means no answer yet.
        JSONObject[] record = new JSONObject[1];
        DcaSdk.getSmartHomeManager().queryAllSmartHomeAppliance(DcaSdk.productId(), new DcaListener() {
            @Override
            public void onResult(int httpResponseCode, String body) {
                try {
                    // Any status other than 200 yields an empty object, so a later getLong or
                    // getInt on it throws a JSONException instead of returning a value.
                    record[0] = httpResponseCode == 200 ? new JSONObject(body) : new JSONObject();
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }

            @Override
            public void onFailure(IOException e) {
                throw new AssertionError(e);
            }
        });
        // Blocks until the callback has stored a record, then hands it to the caller.
        waitUntil("the voice platform's answer", () -> record[0] != null);
        return record[0];
    }
}
