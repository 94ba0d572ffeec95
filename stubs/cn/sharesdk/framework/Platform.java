/*
 * Stand-in for cn.sharesdk.framework.Platform (ShareSDK sign-in/share SDK, not available here).
 * It plays the platform's sign-in for one person per platform, made on first use and kept for the
 * process, so a second sign-in is the same person: a user id, a union id (the id the platform
 * gives across apps), a nickname and an icon URL on the cloud stand-in's file host
 * (stubs/server/data/third_part/avatar.png). showUser authorizes when no valid authorization is
 * stored (a new token, 7200 s), fills getDb() with the person, and answers the listener with
 * onComplete(ACTION_USER_INFOR, profile in the platform's own keys), or with onError when the
 * privacy policy was not granted through MobSDK. Answers come later on the main thread, as a real
 * SDK answers after its round trip. removeAccount drops the authorization and empties getDb().
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;

import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {

    /** Action code of a user-info request (showUser). */
    public static final int ACTION_USER_INFOR = 8;

    /** Where the platforms' profile pictures are served (the cloud stand-in's file host). */
    protected static final String ICON_URL = "https://static-files.example/third_part/avatar.png";

    private static final long TOKEN_SECONDS = 7200;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;
    // The person this platform signs in; made on first use.
    private String userId;
    private String unionId;

    protected Platform(String name) {
        this.name = name;
        this.db = new PlatformDb(name);
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Chooses single sign-on through the vendor app; the stand-in signs in the same either way. */
    public void SSOSetting(boolean disabled) {
    }

    /** Whether the vendor's client app can be used; the stand-in plays it, so always. */
    public boolean isClientValid() {
        return true;
    }

    /** Whether a stored authorization can be used: one exists and its token has not expired. */
    public boolean isAuthValid() {
        return db.getToken() != null && System.currentTimeMillis() < db.getExpiresTime();
    }

    /** Drops the stored authorization and the user data with it. */
    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    /**
     * Requests the signed-in user's profile, authorizing first when needed; answers the listener
     * set now, on the main thread.
     */
    public void showUser(String account) {
        final PlatformActionListener answerTo = listener;
        Runnable answer;
        if (!MobSDK.isPolicyGranted()) {
            answer = () -> answerTo.onError(this, ACTION_USER_INFOR,
                    new IllegalStateException("privacy policy not granted"));
        } else {
            HashMap<String, Object> profile;
            synchronized (this) {
                if (!isAuthValid()) {
                    authorize();
                }
                profile = profile(db);
            }
            answer = () -> answerTo.onComplete(this, ACTION_USER_INFOR, profile);
        }
        if (answerTo != null) {
            new Handler(Looper.getMainLooper()).post(answer);
        }
    }

    /**
     * The person this platform signs in, as showUser's profile, for a caller in the same process
     * (tests), as the user knows their own account.
     */
    public HashMap<String, Object> user() {
        PlatformDb person = new PlatformDb(name);
        fill(person);
        return profile(person);
    }

    /** The user-info reply in the platform's own keys, from the user data in db. */
    protected abstract HashMap<String, Object> profile(PlatformDb db);

    /** The nickname the platform's person has: the platform's name and " user". */
    protected String nickname() {
        return name + " user";
    }

    private synchronized void authorize() {
        fill(db);
        db.put("token", UUID.randomUUID().toString().replace("-", ""));
        db.put("expiresIn", String.valueOf(TOKEN_SECONDS));
        db.put("expiresTime", String.valueOf(System.currentTimeMillis() + TOKEN_SECONDS * 1000));
    }

    private synchronized void fill(PlatformDb target) {
        if (userId == null) {
            userId = name.toLowerCase() + "-" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            unionId = unionId(userId);
        }
        target.put("userID", userId);
        target.put("unionid", unionId);
        target.put("nickname", nickname());
        target.put("icon", ICON_URL);
    }

    /** The platform's id of the person across apps; by default a second id of its own. */
    protected String unionId(String userId) {
        return name.toLowerCase() + "-u" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }
}
