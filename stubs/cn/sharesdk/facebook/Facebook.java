/*
 * Stand-in for cn.sharesdk.facebook.Facebook (ShareSDK's Facebook platform, not available here):
 * the sign-in of Platform, answering with Facebook's user-info keys (id, name, picture). Facebook
 * has a single user id, so the "unionid" the app reads from the PlatformDb is that id.
 */
package cn.sharesdk.facebook;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;

import java.util.HashMap;

public class Facebook extends Platform {

    public static final String NAME = "Facebook";

    public Facebook() {
        super(NAME);
    }

    @Override
    protected HashMap<String, Object> profile(PlatformDb db) {
        HashMap<String, Object> profile = new HashMap<>();
        profile.put("id", db.getUserId());
        profile.put("name", db.getUserName());
        profile.put("picture", db.getUserIcon());
        return profile;
    }

    @Override
    protected String unionId(String userId) {
        return userId;
    }
}
