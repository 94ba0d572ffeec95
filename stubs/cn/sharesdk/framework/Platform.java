/*
 * Stand-in for cn.sharesdk.framework.Platform (ShareSDK sign-in/share SDK, not available here).
 * A platform can't sign anyone in without the SDK and the vendor app: it is never authorized, its
 * client is never valid, and showUser answers the listener with onError ("not available").
 */
package cn.sharesdk.framework;

public class Platform {

    /** Action code of a user-info request (showUser). */
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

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

    /** Chooses single sign-on through the vendor app; without the SDK there is none to choose. */
    public void SSOSetting(boolean disabled) {
    }

    /** Whether the vendor's client app can be used; the SDK is missing, so never. */
    public boolean isClientValid() {
        return false;
    }

    /** Whether a stored authorization can be used; none is ever stored. */
    public boolean isAuthValid() {
        return false;
    }

    /** Drops the stored authorization; none is ever stored. */
    public void removeAccount(boolean removeCookie) {
    }

    /** Requests the signed-in user's profile. Without the SDK this fails at once. */
    public void showUser(String account) {
        if (listener != null) {
            listener.onError(this, ACTION_USER_INFOR,
                    new UnsupportedOperationException(name + " sign-in is not available"));
        }
    }
}
