/*
 * Stand-in for the crash-reporting SDK's CrashSdkManager (vendor SDK, not available): holds the
 * activity states ForegroundTracker records and logs what it reports. There is no crash report
 * to attach them to.
 */
package com.uc.crashsdk;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class CrashSdkManager {
    private static final String TAG = "CrashSdkManager";

    /**
     * Activity to state (1 started/resumed, 2 otherwise); callers lock the map while using it.
     */
    public static final Map activityStates = new HashMap();

    private CrashSdkManager() {
    }

    public static void setForeground(boolean foreground) {
        Log.i(TAG, "foreground: " + foreground);
    }

    public static void onAllActivitiesDestroyed() {
        Log.i(TAG, "all activities destroyed");
    }
}
