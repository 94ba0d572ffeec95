/*
 * Stand-in for com.mob.MobSDK (the MobTech SDK core behind ShareSDK, not available here). It keeps
 * the user's answer to the SDK's privacy policy; the platforms (cn.sharesdk) sign no one in
 * before it was granted.
 */
package com.mob;

public final class MobSDK {

    private static volatile boolean sGranted;

    private MobSDK() {
    }

    /**
     * Reports whether the user accepted the SDK's privacy policy; the answer is kept. There is no
     * remote party to report to, so the callback is never called.
     */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        sGranted = granted;
    }

    /** The last answer submitted; false before any. */
    public static boolean isPolicyGranted() {
        return sGranted;
    }
}
