/*
 * Stand-in for com.mob.MobSDK (the MobTech SDK core behind ShareSDK, not available here).
 */
package com.mob;

public final class MobSDK {

    private MobSDK() {
    }

    /**
     * Reports whether the user accepted the SDK's privacy policy. There is no SDK to report to,
     * so nothing happens and the callback is never called.
     */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }
}
