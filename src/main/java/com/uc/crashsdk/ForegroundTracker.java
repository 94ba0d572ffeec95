/*
 * Registered as application activity lifecycle callbacks, it records each activity's latest state
 * code in the shared activityStates map and derives two flags from that map: whether any activity
 * is in state 1, and whether the map is empty. Creation, pause and stop store 2; start and resume
 * store 1; destruction removes the entry. Nothing is recorded unless
 * CrashConfig.shouldTrackActivities returns true. Each change of a flag is reported once to
 * CrashSdkManager: every foreground flip goes to setForeground, and becoming empty calls
 * onAllActivitiesDestroyed. Every map update and flag update happens under the map's lock.
 */
package com.uc.crashsdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Map;

final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Last value sent to setForeground. Comparing against it keeps repeated events from re-sending
     * the same state.
     */
    private boolean isForeground = false;
    /**
     * Whether activityStates was empty at the last update. It starts false, so the first
     * transition to an empty map triggers the callback once.
     */
    private boolean allActivitiesStopped = false;

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        recordActivityState(activity, 2);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        recordActivityState(activity, 1);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
        recordActivityState(activity, 1);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
        recordActivityState(activity, 2);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        recordActivityState(activity, 2);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        if (CrashConfig.shouldTrackActivities()) {
            Map map = CrashSdkManager.activityStates;
            synchronized (map) {
                map.remove(activity);
                updateForegroundState(2);
            }
        }
    }

    private void recordActivityState(Activity activity, int state) {
        if (CrashConfig.shouldTrackActivities()) {
            Map map = CrashSdkManager.activityStates;
            synchronized (map) {
                map.put(activity, Integer.valueOf(state));
                updateForegroundState(state);
            }
        }
    }

    // State 1 means started/resumed; the app is in the foreground while any activity is in state 1.
    private void updateForegroundState(int state) {
        // A state-1 event settles the answer at once, while any other event needs a scan. For
        // example, pausing activity A while activity B is mapped to 1 keeps the app in the
        // foreground.
        boolean foreground = 1 == state;
        if (!foreground) {
            for (Object entry : CrashSdkManager.activityStates.entrySet()) {
                Object value = ((Map.Entry) entry).getValue();
                if (value != null && ((Integer) value).intValue() == 1) {
                    foreground = true;
                    break;
                }
            }
        }
        if (this.isForeground != foreground) {
            CrashSdkManager.setForeground(foreground);
            this.isForeground = foreground;
        }
        // Checked after every event, so onAllActivitiesDestroyed fires once per transition to
        // empty. It fires again only after some activity has been recorded since.
        boolean isEmpty = CrashSdkManager.activityStates.isEmpty();
        if (this.allActivitiesStopped != isEmpty) {
            if (isEmpty) {
                CrashSdkManager.onAllActivitiesDestroyed();
            }
            this.allActivitiesStopped = isEmpty;
        }
    }
}
