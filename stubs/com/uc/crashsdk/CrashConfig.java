/*
 * Stand-in for the crash-reporting SDK's CrashConfig (vendor SDK, not available): the switch
 * that ForegroundTracker reads. Activity tracking is on.
 */
package com.uc.crashsdk;

public final class CrashConfig {

    private CrashConfig() {
    }

    public static boolean shouldTrackActivities() {
        return true;
    }
}
