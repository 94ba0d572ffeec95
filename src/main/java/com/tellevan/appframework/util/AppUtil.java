package com.tellevan.appframework.util;

import android.os.Looper;

public class AppUtil {

    /**
     * True when called on the main (UI) thread, so LiveData can take setValue instead of postValue.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
