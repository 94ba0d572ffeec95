/*
 * Stand-in for the gcssloop logger library's Logger (not served by any registry): writes to
 * android.util.Log.
 */
package com.gcssloop.logger;

import android.util.Log;

public final class Logger {
    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void i(String msg) {
        // Log rejects a null message.
        Log.i(TAG, String.valueOf(msg));
    }
}
