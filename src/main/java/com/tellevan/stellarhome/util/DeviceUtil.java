package com.tellevan.stellarhome.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

/**
 * Screen metrics, unit conversion, app version, system language and installed-app checks.
 */
public class DeviceUtil {

    private static final String PACKAGE_WECHAT = "com.tencent.mm";
    private static final String PACKAGE_FACEBOOK = "com.facebook.katana";

    /**
     * Screen width in pixels.
     */
    public static int getMetricsWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Screen width in pixels of the display the activity is on.
     */
    public static int getScreenWidth(Activity activity) {
        return getActivityMetrics(activity).widthPixels;
    }

    /**
     * {width px, height px} of the screen.
     */
    public static int[] getScreenDisplay(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * {width px, width dp, height px, height dp} of the activity's display. The dialogs size
     * themselves from index 1, the width in dp.
     */
    public static int[] getAndroiodScreenProperty(Activity activity) {
        DisplayMetrics dm = getActivityMetrics(activity);
        return new int[]{dm.widthPixels, (int) (dm.widthPixels / dm.density),
                dm.heightPixels, (int) (dm.heightPixels / dm.density)};
    }

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * versionName of this app, or "" if the package manager does not know it.
     */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Language code of the system locale, e.g. "zh" or "en".
     */
    public static String getSystemLanguege(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, PACKAGE_WECHAT);
    }

    public static boolean isFBAvilible(Context context) {
        return isInstalled(context, PACKAGE_FACEBOOK);
    }

    static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static DisplayMetrics getActivityMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }
}
