/*
 * Stand-in for cn.sharesdk.framework.ShareSDK (ShareSDK sign-in/share SDK, not available here):
 * hands out the Facebook and Wechat platform objects by name. No platform is registered with an
 * SDK, so the list of platforms is empty.
 */
package cn.sharesdk.framework;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.wechat.friends.Wechat;

public final class ShareSDK {

    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    private ShareSDK() {
    }

    /** The platform with this name (Facebook.NAME, Wechat.NAME), or null for an unknown name. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            if (Facebook.NAME.equals(name)) {
                platform = new Facebook();
            } else if (Wechat.NAME.equals(name)) {
                platform = new Wechat();
            } else {
                return null;
            }
            PLATFORMS.put(name, platform);
        }
        return platform;
    }

    /** Platforms registered with the SDK: none. */
    public static Platform[] getPlatformList() {
        return new Platform[0];
    }

    /** Names the activity an authorization would run on; without the SDK nothing runs there. */
    public static void setActivity(Activity activity) {
    }
}
