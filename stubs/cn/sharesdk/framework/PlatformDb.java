/*
 * Stand-in for cn.sharesdk.framework.PlatformDb (ShareSDK sign-in/share SDK, not available here):
 * the authorization data a platform keeps, as named values. Platform fills it when it authorizes
 * and empties it on removeAccount: "userID", "unionid", "nickname", "icon", "token", "expiresIn"
 * (seconds) and "expiresTime" (epoch milliseconds).
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {

    private final String platformName;
    private final Map<String, String> values = new HashMap<>();

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public synchronized String get(String key) {
        return values.get(key);
    }

    public synchronized void put(String key, String value) {
        values.put(key, value);
    }

    synchronized void clear() {
        values.clear();
    }

    public String getUserId() {
        return get("userID");
    }

    public String getToken() {
        return get("token");
    }

    /** Token lifetime in seconds, 0 without an authorization. */
    public long getExpiresIn() {
        return number("expiresIn");
    }

    /** When the token expires, in epoch milliseconds, 0 without an authorization. */
    public long getExpiresTime() {
        return number("expiresTime");
    }

    public String getUserIcon() {
        return get("icon");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getPlatformNname() {
        return platformName;
    }

    private long number(String key) {
        String value = get(key);
        return value == null ? 0L : Long.parseLong(value);
    }
}
