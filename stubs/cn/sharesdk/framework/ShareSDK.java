/*
 * Stand-in for cn.sharesdk.framework.ShareSDK (ShareSDK sign-in/share SDK, not available here):
 * hands out the Facebook and Wechat platform objects by name, one object per platform for the
 * process (see Platform for the sign-in it plays); the list of platforms holds both.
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

    /** Platforms registered with the SDK: Facebook and Wechat. */
    public static Platform[] getPlatformList() {
        return new Platform[]{getPlatform(Facebook.NAME), getPlatform(Wechat.NAME)};
    }

    /** Names the activity an authorization would run on; without the SDK nothing runs there. */
    public static void setActivity(Activity activity) {
    }
}
