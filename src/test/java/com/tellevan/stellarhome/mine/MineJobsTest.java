/*
 * Exercises the account screens as a signed-in user. SignedIn starts a CloudServer, stores a
 * signed-in session and only then lets the app start, so every test begins logged in. The tests
 * walk screens through the started-activity queue: open clicks and launches what a click started,
 * while started peeks and waitForStart and opens take the intent off the queue. proveIdentity
 * stores an access code through MineModel, so the change screens open without the identity dialog.
 * enterCode reads the code the server issued and types it into the code boxes.
 */
package com.tellevan.stellarhome.mine;

import static com.tellevan.stellarhome.TestCloud.tap;
import static com.tellevan.stellarhome.TestCloud.click;
import static com.tellevan.stellarhome.TestCloud.find;
import static com.tellevan.stellarhome.TestCloud.type;
import static com.tellevan.stellarhome.TestCloud.typeCode;
import static com.tellevan.stellarhome.TestCloud.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.Screenshots;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.TestCloud;
import com.tellevan.stellarhome.TestHome;
import com.tellevan.stellarhome.TestTellevanApplication;
import com.tellevan.stellarhome.data.UserInfo;
import com.tellevan.stellarhome.exception.ApiException;
import com.tellevan.stellarhome.exception.UserNotFoundException;
import com.tellevan.stellarhome.http.HttpClient;
import com.tellevan.stellarhome.login.LoginActivity;
import com.tellevan.stellarhome.login.fragment.PrivacyFragment;
import com.tellevan.stellarhome.main.MainActivity;
import com.tellevan.stellarhome.mine.activity.AboutusActivity;
import com.tellevan.stellarhome.mine.activity.AccountInfoActivity;
import com.tellevan.stellarhome.mine.activity.AlarmMsgManageActivity;
import com.tellevan.stellarhome.mine.activity.ChangeInfoActivity;
import com.tellevan.stellarhome.mine.activity.OpinionFeedbackActivity;
import com.tellevan.stellarhome.mine.activity.VerifyDialogActivity;
import com.tellevan.stellarhome.mine.model.MineModel;
import com.tellevan.stellarhome.mine.utils.AvatorUtil;
import com.tellevan.stellarhome.user.UserDataManager;
import com.tellevan.stellarhome.util.AccessCodeManager;
import com.tellevan.stellarhome.util.BeanManager;
import com.tellevan.stellarhome.util.ErrorMessageUtil;
import com.tellevan.stellarhome.util.FilesPath;
import com.tellevan.stellarhome.util.UserUtils;
import com.tellevan.stellarhome.util.VoBeanConvert;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import server.CloudServer;

/**
 * The mine and account jobs (JOBS.md 2 K 47-58), run from the launcher as a signed-in user
 * against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MineJobsTest.SignedIn.class)
public class MineJobsTest {

    /**
     * The signed-in account's e-mail, used both by signIn and for later e-mail logins.
     */
    static final String EMAIL = "ann@example.com";
    static final String CELLPHONE = "+86-13800138000";
    static final String PASSWORD = "abc123";
    // SHA-256 of PASSWORD, as the app sends it.
    static final String PASSWORD_SENT = "6caf6c498a81007b510225a8f7a18e73c5fe03d7fa61fa5de97d7a2afba29c1a";

    /**
     * Static because SignedIn.onCreate creates it before any test instance exists; tearDown stops
     * it after each test.
     */
    static CloudServer server;

    /**
     * The app as a later run finds it: the stand-in is up and a login's session is stored. The
     * phone reports no network, which only the MQTT service looks at: these jobs need no broker,
     * and without one its reconnect loop would never let the main looper idle.
     */
    public static class SignedIn extends TestTellevanApplication {
        @Override
        public void onCreate() {
            shadowOf(getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            server = new CloudServer();
            try {
                // Started before signIn, which needs the running server.
                server.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // Creates the account on the server and returns its session; TestHome.store saves it
            // before super.onCreate, so the app finds a login when it starts.
            JsonObject session = server.signIn(EMAIL, CELLPHONE, PASSWORD_SENT);
            TestHome.store(this, session);
            super.onCreate();
        }
    }

    @After
    public void tearDown() {
        // Stops the server SignedIn started for this test's application.
        server.stop();
    }

    @Test
    public void seeProfileAndSetNickname() throws Exception {
        MainActivity main = mineTab();
        TextView nickname = main.findViewById(R.id.nickname);
        // The text shown while the account has no nickname.
        assertEquals("未设置昵称", nickname.getText().toString());

        click(main, R.id.nickname);
        // The latest dialog is the nickname dialog the click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText("Ann");
        tap(dialog.findViewById(R.id.tv_confirm));
        // The label changes only after the cloud round trip; contentEquals is used because getText
        // returns a CharSequence.
        waitUntil("the nickname from the cloud", () -> "Ann".contentEquals(nickname.getText()));

        // The account page reads its name, e-mail and phone from the cloud session, so the
        // nickname set above must show there.
        AccountInfoActivity info = open(main, R.id.rl_account_info);
        assertEquals("Ann", text(info, R.id.tv_user_name));
        assertEquals(EMAIL, text(info, R.id.tv_update_mail));
        assertEquals(CELLPHONE, text(info, R.id.tv_cellphone));
    }

    @Test
    public void changeAvatarKeptAcrossLogins() throws Exception {
        // Granted up front so the picture flow does not stop to ask for permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AccountInfoActivity info = open(mineTab(), R.id.rl_account_info);
        click(info, R.id.cl_avatar);
        // The picture dialog is a DialogFragment added under the tag "GetHeadPhotoFragment"; the
        // wait lets its transaction commit.
        waitUntil("the picture dialog", () -> info.getSupportFragmentManager().findFragmentByTag("GetHeadPhotoFragment") != null);
        DialogFragment pictures = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("GetHeadPhotoFragment");
        tap(pictures.getView().findViewById(R.id.tv_album));

        // The host's part: the gallery hands back a picture, the crop app writes its square where
        // it is asked to.
        IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        // The album option must start a gallery pick.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Answers the pick with a content URI, as a gallery would; the app then starts its crop.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        // The crop request's EXTRA_OUTPUT names the file the app will read the square from.
        File cropped = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        byte[] picture = png();
        // The directory may not exist yet, and Files.write would fail without it.
        cropped.getParentFile().mkdirs();
        Files.write(cropped.toPath(), picture);
        // An empty result Intent is enough, since the app reads the cropped file from the path it
        // gave.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        ImageView avatar = info.findViewById(R.id.iv_avatar);
        waitUntil("the new avatar stored", () -> AvatorUtil.get().getAvatorFile() != null);
        // The stored avatar is the very bytes written as the crop's output.
        assertArrayEquals(picture, Files.readAllBytes(AvatorUtil.get().getAvatorFile().toPath()));
        waitUntil("the new avatar shown", () -> avatar.getDrawable() instanceof BitmapDrawable);

        // Logging out drops the local copy; a new login fetches it from the cloud's storage.
        logOut(info);
        // Logout deletes the local avatar file.
        assertNull(AvatorUtil.get().getAvatorFile());
        // A fresh login screen, since the app's own started activities are not launched here.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The first tap on btn_login leaves the first page; btn_login_by_email switches to the
        // e-mail form.
        click(login, R.id.btn_login);
        click(login, R.id.btn_login_by_email);
        type(login.findViewById(R.id.ce_account), EMAIL);
        type(login.findViewById(R.id.ce_password), PASSWORD);
        click(login, R.id.btn_login);
        // The avatar returns only by download, because the local copy was deleted at logout.
        waitUntil("the avatar from the cloud", () -> AvatorUtil.get().getAvatorFile() != null);
        assertArrayEquals(picture, Files.readAllBytes(AvatorUtil.get().getAvatorFile().toPath()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void proveIdentityByPasswordOrSmsCode() throws Exception {
        AccountInfoActivity info = open(mineTab(), R.id.rl_account_info);
        VerifyDialogActivity verify = open(info, R.id.cl_update_pwd);
        // Saves the identity-choice dialog as a picture; NATIVE graphics mode lets it render.
        Screenshots.save(verify, "identity-choice");
        // cl_item2 is the password option; cl_item1 and cl_item3 below choose the phone code and
        // the e-mail code.
        click(verify, R.id.cl_item2);
        EditText password = verify.findViewById(R.id.et_pwd_input);
        password.setText("wrong12");
        click(verify, R.id.btn_verify);
        // A wrong password gets the "密码错误" toast and stores no access code.
        waitUntil("the refusal", () -> "密码错误".equals(lastToast()));
        assertFalse(accessCodes().isValid());

        password.setText(PASSWORD);
        click(verify, R.id.btn_verify);
        // waitForStart also takes the intent off the queue, so a later check sees only newer
        // starts.
        Intent change = waitForStart(verify);
        assertEquals(ChangeInfoActivity.class.getName(), change.getComponent().getClassName());
        // The change screen is told by its "tag" extra what to change: 103 follows cl_update_pwd,
        // and 102 below follows cl_cellphone.
        assertEquals(103, change.getIntExtra("tag", 0));
        assertTrue(accessCodes().isValid());

        // Once it has run out, the next change asks again; this time by a code sent to the phone.
        accessCodes().clear();
        verify = open(info, R.id.cl_cellphone);
        click(verify, R.id.cl_item1);
        // The code goes to the signed-in phone under the "check_identify" usage.
        enterCode(verify, CELLPHONE, "check_identify");
        assertEquals(102, waitForStart(verify).getIntExtra("tag", 0));
        assertTrue(accessCodes().isValid());
    }

    @Test
    public void changePhoneNumber() throws Exception {
        AccountInfoActivity info = open(mineTab(), R.id.rl_account_info);
        // With a valid access code stored, cl_cellphone opens the change screen directly instead
        // of the identity dialog.
        proveIdentity();
        ChangeInfoActivity change = open(info, R.id.cl_cellphone);
        assertEquals("当前绑定手机号：" + CELLPHONE, text(change, R.id.tv_cellphone));
        click(change, R.id.btn_verify_cellphone);
        // Typed without the country prefix; the code is then sent to the "+86-" form of the
        // number.
        type(change.findViewById(R.id.til_cellphone_input), "13900139000");
        click(change, R.id.btn_get_new_cellphone_sms_code);
        enterCode(change, "+86-13900139000", "check_identify");

        // The screen finishes once the server has accepted the new number.
        waitUntil("the page closed", change::isFinishing);
        assertEquals("手机号操作成功", lastToast());
        // The account now answers to the new number with the unchanged password.
        assertNotNull(UserUtils.login("+86-13900139000", PASSWORD).blockingGet().getId());
    }

    @Test
    public void changeEmailAfterEmailCode() throws Exception {
        AccountInfoActivity info = open(mineTab(), R.id.rl_account_info);
        // No identity proof beforehand, so cl_update_mail opens the identity dialog first.
        VerifyDialogActivity verify = open(info, R.id.cl_update_mail);
        click(verify, R.id.cl_item3);
        enterCode(verify, EMAIL, "check_identify");
        Intent next = waitForStart(verify);
        // The started intent is launched by hand, since started activities are only recorded here,
        // not created.
        ChangeInfoActivity change = Robolectric.buildActivity(ChangeInfoActivity.class, next).setup().get();
        // Runs the new screen's pending main-thread work before its buttons are used.
        shadowOf(Looper.getMainLooper()).idle();
        click(change, R.id.btn_change_mail);
        type(change.findViewById(R.id.ce_account), "bob@example.com");
        click(change, R.id.btn_next);
        // The new address must be confirmed by a code sent to it, not to the old one.
        enterCode(change, "bob@example.com", "check_identify");

        waitUntil("the page closed", change::isFinishing);
        assertEquals("邮箱操作成功", lastToast());
        // The account now logs in with the new address and the old password.
        assertNotNull(UserUtils.login("bob@example.com", PASSWORD).blockingGet().getId());
    }

    @Test
    public void changePasswordThenLogIn() throws Exception {
        AccountInfoActivity info = open(mineTab(), R.id.rl_account_info);
        proveIdentity();
        ChangeInfoActivity change = open(info, R.id.cl_update_pwd);
        type(change.findViewById(R.id.ce_password), "new-secret");
        click(change, R.id.btn_next);

        waitUntil("the page closed", change::isFinishing);
        assertEquals("密码修改成功", lastToast());
        // The new password logs in, and the old one is refused with the same 10010 a wrong
        // password gets.
        assertNotNull(UserUtils.login(EMAIL, "new-secret").blockingGet().getId());
        assertEquals(10010, ((ApiException) UserUtils.login(EMAIL, PASSWORD).test().await().errors().get(0)).getCode());
    }

    /**
     * Binds the WeChat user, then unbinds it. The card always shows WeChat (LanguageUtils.isChina
     * is always true); the system language picks the platform bound, so it is Chinese here.
     */
    @Test
    @Config(qualifiers = "+zh-rCN")
    public void bindAndUnbindWechat() throws Exception {
        // WeChat counts as installed only once its package is in the package manager.
        PackageInfo wechatApp = new PackageInfo();
        wechatApp.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechatApp);
        AccountInfoActivity info = open(mineTab(), R.id.rl_account_info);
        ChangeInfoActivity binding = open(info, R.id.cl_account_bind);
        // The binding page lives in the cl_create_stream container of the change screen.
        Fragment page = binding.getSupportFragmentManager().findFragmentById(R.id.cl_create_stream);
        // Waits until the page's child back stack is empty, which the test takes as its user info
        // having loaded.
        waitUntil("the user info loaded", () -> page.getChildFragmentManager().getBackStackEntryCount() == 0);
        TextView action = binding.findViewById(R.id.txt_action);
        // The action reads "bind" while no WeChat user is bound.
        assertEquals(binding.getString(R.string.bind_zh), action.getText().toString());

        click(binding, R.id.cl_execute);
        // The label turns to "unbind" once the cloud has taken the binding.
        waitUntil("bound", () -> binding.getString(R.string.unbind_zh).contentEquals(action.getText()));
        String nickname = (String) ShareSDK.getPlatform(Wechat.NAME).user().get("nickname");
        // The page shows the bound WeChat user's nickname.
        assertEquals(nickname, text(binding, R.id.tv_user_name));
        // The account had no nickname, so it takes the WeChat user's.
        waitUntil("the nickname on the cloud", () -> nickname.equals(cloudUserInfo().getNickName()));

        // A second tap, now on "unbind", opens the confirmation dialog.
        click(binding, R.id.cl_execute);
        // The confirm button of UnbindThirdAccountDialogView is btn_remove.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_remove));
        waitUntil("unbound", () -> binding.getString(R.string.bind_zh).contentEquals(action.getText()));
        // After unbinding, the cloud account has no third-party entries left.
        assertTrue(cloudUserInfo().getThirdPartInfo().isEmpty());
    }

    @Test
    public void destroyAccount() throws Exception {
        AccountInfoActivity info = open(mineTab(), R.id.rl_account_info);
        // Account destruction needs a stored access code, just like the other changes.
        proveIdentity();
        ChangeInfoActivity change = open(info, R.id.destroyAccount);
        // On this page btn_verify_cellphone opens the destruction dialog.
        click(change, R.id.btn_verify_cellphone);
        // The confirm label "确定销毁" sits on btn_cancel (DestroyAccountDialogView crosses them).
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));

        // Destruction ends the session and starts the login screen.
        waitUntil("the login page", () -> LoginActivity.class.getName().equals(started(change)));
        assertFalse(UserDataManager.get().isLogined());
        // The account is gone on the server, so a login fails with UserNotFoundException.
        assertTrue(UserUtils.login(EMAIL, PASSWORD).test().await().errors().get(0) instanceof UserNotFoundException);
    }

    @Test
    public void chooseHowAlarmsArrive() throws Exception {
        AccountInfoActivity info = open(mineTab(), R.id.rl_account_info);
        AlarmMsgManageActivity alarms = open(info, R.id.cl_on_off_alert_msg);
        // Each button toggles its way: e-mail on gives [email], phone on gives [email, cellphone],
        // and e-mail again gives [cellphone].
        click(alarms, R.id.btn_receive_msg_by_email);
        // List.equals depends on order, so the cloud must list the ways in the order asserted.
        waitForAlertWays(List.of("email"));
        click(alarms, R.id.btn_receive_msg_by_phone);
        waitForAlertWays(List.of("email", "cellphone"));
        click(alarms, R.id.btn_receive_msg_by_email);
        waitForAlertWays(List.of("cellphone"));
    }

    /** What logout clears: the session, the access code, the avatar; then the login page. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void logOutClearsTheSession() throws Exception {
        AccountInfoActivity info = open(mineTab(), R.id.rl_account_info);
        Screenshots.save(info, "account");
        proveIdentity();
        // The avatar file is named after mHeadPhoto in FilesPath.avatarPath; it is written here so
        // its deletion can be checked.
        File avatar = new File(FilesPath.avatarPath, TellevanApplication.get().mHeadPhoto + ".png");
        avatar.getParentFile().mkdirs();
        Files.write(avatar.toPath(), png());

        logOut(info);
        // Logout finishes the account page.
        assertTrue(info.isFinishing());
        assertFalse(UserDataManager.get().isLogined());
        // The "user" preferences end up fully empty, not just without the token.
        assertTrue(info.getSharedPreferences("user", Context.MODE_PRIVATE).getAll().isEmpty());
        // The access code from proveIdentity is cleared too.
        assertNull(accessCodes().getAccessCode());
        assertFalse(avatar.exists());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aboutUs() throws Exception {
        AboutusActivity about = open(mineTab(), R.id.rl_about_us);
        // Waits for the version text to end with " 221215 1846".
        waitUntil("the version", () -> text(about, R.id.version).endsWith(" 221215 1846"));
        Screenshots.save(about, "about");

        click(about, R.id.company_url);
        // The site link starts a view intent; its URI is checked and then the page is fetched.
        Uri site = shadowOf(about).getNextStartedActivity().getData();
        assertEquals(Uri.parse("https://terms.example/"), site);
        assertTrue(TestCloud.webPage(site.toString()).contains("<title>官方网站</title>"));

        // Calling asks for CALL_PHONE first and dials once it is granted.
        click(about, R.id.email);
        // The view with id "email" asks for CALL_PHONE before anything is dialled.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(about).getLastRequestedPermission().requestedPermissions[0]);
        // The grant is delivered by calling the callback directly with the screen's request code.
        about.onRequestPermissionsResult(AboutusActivity.RequestPermissionType.REQUEST_CODE_ASK_CALL_PHONE,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:+1-555-0100"), dial.getData());

        // The terms link and the privacy link open their pages in PrivacyFragment.
        TextView links = about.findViewById(R.id.privacy_hint);
        ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class)[0].onClick(links);
        // Idling commits the fragment transaction so the tag lookup finds it.
        shadowOf(Looper.getMainLooper()).idle();
        PrivacyFragment terms = (PrivacyFragment) about.getSupportFragmentManager().findFragmentByTag("privacyFragment");
        WebView page = find(terms.getView(), WebView.class);
        // The terms page URL carries a language part, "zhs" here.
        assertEquals("https://terms.example/terms/zhs/", shadowOf(page).getLastLoadedUrl());
        assertTrue(TestCloud.webPage(shadowOf(page).getLastLoadedUrl()).contains("<title>用户协议</title>"));
        // Dismissed so the next "privacyFragment" lookup finds the privacy page, not this one.
        terms.dismiss();
        ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class)[1].onClick(links);
        shadowOf(Looper.getMainLooper()).idle();
        PrivacyFragment privacy = (PrivacyFragment) about.getSupportFragmentManager().findFragmentByTag("privacyFragment");
        page = find(privacy.getView(), WebView.class);
        assertEquals("https://terms.example/privacy.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(TestCloud.webPage(shadowOf(page).getLastLoadedUrl()).contains("<title>隐私政策</title>"));
    }

    @Test
    public void helpAndFeedback() throws Exception {
        MainActivity main = mineTab();
        click(main, R.id.rl_feed_help);
        Uri help = shadowOf(main).getNextStartedActivity().getData();
        // The help entry opens an outside page rather than an app screen.
        assertEquals(Uri.parse("https://terms.example/help/"), help);
        assertTrue(TestCloud.webPage(help.toString()).contains("<title>帮助中心</title>"));

        // The host's part: a mail app that takes mailto links.
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        ShadowPackageManager packages = shadowOf(main.getPackageManager());
        // Registers a compose activity with a SENDTO/mailto filter, so a mailto intent finds an
        // activity to handle it.
        packages.addActivityIfNotPresent(mail);
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        packages.addIntentFilterForActivity(mail, mailto);

        OpinionFeedbackActivity feedback = open(main, R.id.rl_feedback);
        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("More scenes, please");
        click(feedback, R.id.tv_feedback_submit);
        // The submit starts a mailto intent carrying the typed text as EXTRA_TEXT.
        Intent sent = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Uri.parse("mailto:feedback@terms.example"), sent.getData());
        assertEquals("More scenes, please", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * The identity check's access code spares a new check for 10 minutes; the cloud refuses an
     * unknown one, and without one the change is not even sent.
     */
    @Test
    public void accessCodeValidity() throws Exception {
        AccountInfoActivity info = open(mineTab(), R.id.rl_account_info);
        proveIdentity();
        // With a fresh access code, cl_update_pwd goes straight to the change screen; opens also
        // drops that intent.
        assertEquals(ChangeInfoActivity.class.getName(), opens(info, R.id.cl_update_pwd));
        // The same code, stored 10 minutes ago.
        info.getSharedPreferences("access_code", Context.MODE_PRIVATE).edit()
                .putLong("storeTime", System.currentTimeMillis() - 10 * 60 * 1000L).commit();
        assertFalse(accessCodes().isValid());
        // Once the code has expired, the same click opens the identity dialog instead.
        assertEquals(VerifyDialogActivity.class.getName(), opens(info, R.id.cl_update_pwd));

        // A code the cloud never issued is refused with 10011.
        accessCodes().setAccessCode("not-from-the-cloud");
        assertEquals(10011, changePasswordError().getCode());
        assertEquals("身份令牌错误", ErrorMessageUtil.get().getErrorMessage(10011));
        // With the code cleared, changePassword still fails with 10011.
        accessCodes().clear();
        assertEquals(10011, changePasswordError().getCode());
    }

    /**
     * A new e-mail or phone number goes on only when it fits its pattern (the phone number as
     * libphonenumber judges it for the chosen country) and no other account has it.
     */
    @Test
    public void newEmailAndPhoneFollowThePatterns() throws Exception {
        server.signIn("bob@example.com");
        AccountInfoActivity info = open(mineTab(), R.id.rl_account_info);
        proveIdentity();

        ChangeInfoActivity mail = open(info, R.id.cl_update_mail);
        click(mail, R.id.btn_change_mail);
        View next = mail.findViewById(R.id.btn_next);
        // "bob@example" lacks the part after a dot, so the next button stays disabled.
        type(mail.findViewById(R.id.ce_account), "bob@example");
        assertFalse(next.isEnabled());
        type(mail.findViewById(R.id.ce_account), "bob@example.com");
        assertTrue(next.isEnabled());
        click(mail, R.id.btn_next);
        // A well-formed but taken address is refused by the server with "用户已存在".
        waitUntil("the refusal", () -> "用户已存在".equals(lastToast()));

        ChangeInfoActivity phone = open(info, R.id.cl_cellphone);
        click(phone, R.id.btn_verify_cellphone);
        next = phone.findViewById(R.id.btn_get_new_cellphone_sms_code);
        // Ten digits are too few and "23800138000" has a wrong leading digit; only "13900139000"
        // enables the button.
        type(phone.findViewById(R.id.til_cellphone_input), "1380013800");
        assertFalse(next.isEnabled());
        type(phone.findViewById(R.id.til_cellphone_input), "23800138000");
        assertFalse(next.isEnabled());
        type(phone.findViewById(R.id.til_cellphone_input), "13900139000");
        assertTrue(next.isEnabled());
    }

    private static ApiException changePasswordError() throws Exception {
        // The first error from the change; any success or non-ApiException makes the test fail.
        return (ApiException) UserUtils.changePassword("new-secret").test().await().errors().get(0);
    }

    private static MainActivity mineTab() throws Exception {
        // Launched from the launcher with the stored session, then switched to the mine tab.
        MainActivity main = TestCloud.launch();
        click(main, R.id.tv_tab_mine);
        return main;
    }

    /** The identity check by password, as PwdCheckFragment makes it; it stores the access code. */
    private static void proveIdentity() {
        // blockingGet waits for the check to finish, so the access code is stored before the
        // caller continues.
        MineModel.onCheckPassword(PASSWORD_SENT).blockingGet();
    }

    private static AccessCodeManager accessCodes() {
        // The shared access-code store that proveIdentity fills and logout clears.
        return BeanManager.getInstance().getAccessCodeManager();
    }

    /** The user info on the cloud, as the app asks for it. */
    private static UserInfo cloudUserInfo() {
        // Uses the app's own user service, so the call carries the session's token.
        return VoBeanConvert.to(HttpClient.userService().getUserInfo().blockingGet());
    }

    /** Waits until the cloud and then the app's copy of the user info have these alert ways. */
    private static void waitForAlertWays(List<String> ways) {
        // The cloud is checked first and then the app's copy, which updates after the cloud.
        waitUntil("alert ways " + ways + " on the cloud", () -> ways.equals(cloudUserInfo().getAlertWays()));
        waitUntil("alert ways " + ways + " in the app",
                () -> ways.equals(UserDataManager.get().getUserInfoLiveData().getValue().getAlertWays()));
    }

    /** Confirms the logout dialog of AccountInfoActivity; the login page opens. */
    private static void logOut(AccountInfoActivity info) throws Exception {
        // tv_login_out opens the logout confirmation dialog.
        click(info, R.id.tv_login_out);
        Screenshots.save(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "log-out-dialog");
        // The confirm label "确定退出" sits on btn_cancel (DestroyAccountDialogView crosses them).
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        // Idling lets the logout work run and start the login screen before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), started(info));
    }

    /** Waits for the code the stand-in sends to this account and types it into the code boxes. */
    private static void enterCode(Activity activity, String account, String usage) {
        // The code request is asynchronous, so the test waits for the code boxes and the server's
        // code together.
        waitUntil("the code page and its code", () -> activity.findViewById(R.id.verificationcodeview) != null
                && server.code(account, usage) != null);
        typeCode(activity.findViewById(R.id.verificationcodeview), server.code(account, usage));
    }

    /** Waits until the activity has started one of the app's screens and returns (takes) it. */
    private static Intent waitForStart(Activity from) {
        waitUntil("a started screen", () -> started(from) != null);
        // Takes the intent off the queue, unlike started, which only peeks.
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * The class of the screen started last, or null; the runtime permission request MainActivity
     * makes (an intent without a component) counts as none.
     */
    private static String started(Activity from) {
        Intent next = shadowOf(from).peekNextStartedActivity();
        // A start without a component yields null, the same as no start at all.
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /** The text of the latest toast, of the app's own toast view or a plain one. */
    private static String lastToast() {
        // Null if no toast was shown in this test.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // The app's custom toast view holds its own TextView; a plain toast has no view, so its
        // text comes from ShadowToast.
        TextView text = toast.getView() == null ? null : find(toast.getView(), TextView.class);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** A small PNG picture. */
    private static byte[] png() throws Exception {
        // A 4-by-4 image encoded to PNG in memory; its bytes serve both as the crop output and as
        // the expected avatar.
        BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        image.setRGB(1, 1, 0xff8800);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Clicks the view with this id and returns the class of the screen the click started. */
    private static String opens(Activity from, int id) {
        click(from, id);
        String screen = started(from);
        // Takes the started intent off the queue so later started calls see only newer starts.
        shadowOf(from).getNextStartedActivity();
        return screen;
    }

    /** Clicks the view with this id and opens the activity the click started. */
    static <T extends Activity> T open(Activity from, int id) {
        click(from, id);
        // Launches the activity the click started through TestHome.next; the result is cast to the
        // caller's type.
        return TestHome.next(from);
    }

    static String text(Activity activity, int id) {
        // Fails with a ClassCastException if the view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
