/*
 * Stand-in for cn.sharesdk.facebook.Facebook (ShareSDK's Facebook platform, not available here).
 */
package cn.sharesdk.facebook;

import cn.sharesdk.framework.Platform;

public class Facebook extends Platform {

    public static final String NAME = "Facebook";

    public Facebook() {
        super(NAME);
    }
}
