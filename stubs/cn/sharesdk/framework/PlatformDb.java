/*
 * Stand-in for cn.sharesdk.framework.PlatformDb (ShareSDK sign-in/share SDK, not available here):
 * the authorization data a platform keeps. Without the SDK no sign-in ever happens, so it holds no
 * user: every user field reads null and the token lifetime 0.
 */
package cn.sharesdk.framework;

public class PlatformDb {

    private final String platformName;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public String get(String key) {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public String getToken() {
        return null;
    }

    /** Token lifetime in seconds. */
    public long getExpiresIn() {
        return 0L;
    }

    public String getUserIcon() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getPlatformNname() {
        return platformName;
    }
}
