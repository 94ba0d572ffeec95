/*
 * Checks whether the Weibo app is installed by asking the application's package manager for that
 * package's info, treating NameNotFoundException as not installed.
 */
package com.tellevan.stellarhome.mine.utils;

import android.content.pm.PackageManager;

import com.tellevan.stellarhome.TellevanApplication;

public class CheckAppInstalledUtil {

    private static final String PACKAGE_WEIBO = "com.sina.weibo";

    /**
     * True when the Weibo app is installed on this phone.
     */
    public static boolean isWeiboInstalled() {
        try {
            // Flags 0 asks for no extra details, since only whether the lookup succeeds matters.
            TellevanApplication.get().getPackageManager().getPackageInfo(PACKAGE_WEIBO, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
