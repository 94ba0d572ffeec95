/*
 * Stand-in for cn.sharesdk.wechat.friends.Wechat (ShareSDK's WeChat platform, not available
 * here): the sign-in of Platform, answering with WeChat's user-info keys (openid, unionid,
 * nickname, headimgurl).
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;

import java.util.HashMap;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }

    @Override
    protected HashMap<String, Object> profile(PlatformDb db) {
        HashMap<String, Object> profile = new HashMap<>();
        profile.put("openid", db.getUserId());
        profile.put("unionid", db.get("unionid"));
        profile.put("nickname", db.getUserName());
        profile.put("headimgurl", db.getUserIcon());
        return profile;
    }
}
