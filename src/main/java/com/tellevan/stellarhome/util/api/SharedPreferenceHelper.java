/*
 * Stores and reads app settings as key-value pairs: boolean flags for first load, location ignore,
 * logging, private mode, remote provisioning and fast provisioning, a directory path string, and
 * two int addresses. Each getter and setter looks up the same preferences file afresh and works on
 * one key, so a pair shares state only through that file. No call order is required; a getter
 * called before its setter returns the default.
 */
package com.tellevan.stellarhome.util.api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All settings live in the one private file "tellevan_shared". apply() updates memory at once, so
 * later reads in this process see the value, but the disk write is asynchronous and can be lost if
 * the process dies first.
 */
public class SharedPreferenceHelper {
    private static final String DEFAULT_NAME = "tellevan_shared";
    /**
     * Each key must be read with the same type it was written with, since SharedPreferences throws
     * ClassCastException on a mismatch.
     */
    private static final String KEY_FIRST_LOAD = "com.tellevan.bluetooth.light.KEY_FIRST_LOAD";
    private static final String KEY_DIR_PATH = "com.tellevan.bluetooth.light.KEY_DIR_PATH";
    private static final String KEY_LOCATION_IGNORE = "com.tellevan.bluetooth.light.KEY_LOCATION_IGNORE";
    private static final String KEY_LOG_ENABLE = "com.tellevan.bluetooth.light.KEY_LOG_ENABLE";
    private static final String KEY_PRIVATE_MODE = "com.tellevan.bluetooth.light.KEY_PRIVATE_MODE";
    private static final String KEY_REMOTE_PROVISION = "com.tellevan.bluetooth.light.KEY_REMOTE_PROVISION";
    private static final String KEY_FAST_PROVISION = "com.tellevan.bluetooth.light.KEY_FAST_PROVISION";
    private static final String KEY_GEN_MESHADR = "com.tellevan.bluetooth.light.KEY_GEN_MESHADR";
    private static final String KEY_GEN_GROUPADR = "com.tellevan.bluetooth.light.KEY_GEN_GROUPADR";
    private static final String KEY_LOCAL_UUID = "com.tellevan.bluetooth.light.KEY_LOCAL_UUID";

    /**
     * Returns true until setFirst stores false, so a fresh install or cleared app data counts as a
     * first load.
     */
    public static boolean isFirstLoad(Context context) {
        final SharedPreferences preferences = context.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(KEY_FIRST_LOAD, true);
    }

    /**
     * Every setter opens its own editor and saves it with apply, so settings written back to back
     * are separate edits, each visible to the getters here at once.
     */
    public static void setFirst(Context context, boolean flag) {
        final SharedPreferences preferences = context.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(KEY_FIRST_LOAD, flag).apply();
    }

    public static void saveDirPath(Context context, String path) {
        final SharedPreferences preferences = context.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
        preferences.edit().putString(KEY_DIR_PATH, path).apply();
    }

    /**
     * Returns null until saveDirPath has run. The path is stored as given, with no check that it
     * exists, and saving null removes the key.
     */
    public static String getDirPath(Context context) {
        final SharedPreferences preferences = context.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
        return preferences.getString(KEY_DIR_PATH, null);
    }


    /**
     * Defaults to false, like every flag here except first load.
     */
    public static boolean isLocationIgnore(Context context) {
        final SharedPreferences preferences = context.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(KEY_LOCATION_IGNORE, false);
    }

    public static void setLocationIgnore(Context context, boolean flag) {
        final SharedPreferences preferences = context.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(KEY_LOCATION_IGNORE, flag).apply();
    }


    public static boolean isLogEnable(Context context) {
        final SharedPreferences preferences = context.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(KEY_LOG_ENABLE, false);
    }

    public static void setLogEnable(Context context, boolean flag) {
        final SharedPreferences preferences = context.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(KEY_LOG_ENABLE, flag).apply();
    }
    public static boolean isPrivateMode(Context context) {
        final SharedPreferences preferences = context.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(KEY_PRIVATE_MODE, false);
    }

    public static void setPrivateMode(Context context, boolean flag) {
        final SharedPreferences preferences = context.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(KEY_PRIVATE_MODE, flag).apply();
    }
    /**
     * The remote and fast provisioning flags are independent keys; nothing here stops both from
     * being true at once.
     */
    public static boolean isRemoteProvisionEnable(Context context) {
        final SharedPreferences preferences = context.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(KEY_REMOTE_PROVISION, false);
    }

    public static void setRemoteProvisionEnable(Context context, boolean flag) {
        final SharedPreferences preferences = context.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(KEY_REMOTE_PROVISION, flag).apply();
    }

    public static boolean isFastProvisionEnable(Context context) {
        final SharedPreferences preferences = context.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(KEY_FAST_PROVISION, false);
    }

    public static void setFastProvisionEnable(Context context, boolean flag) {
        final SharedPreferences preferences = context.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(KEY_FAST_PROVISION, flag).apply();
    }

    /**
     * Returns 0 when nothing was saved, so a caller cannot tell a stored 0 from an unset value.
     */
    public static int getMeshAddress(Context context) {
        final SharedPreferences preferences = context.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
        return preferences.getInt(KEY_GEN_MESHADR, 0);
    }

    /**
     * Any int is accepted and stored with no range check; the same holds for setGroupAddress.
     */
    public static void setMeshAddress(Context context, int address) {
        final SharedPreferences preferences = context.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
        preferences.edit().putInt(KEY_GEN_MESHADR, address).apply();
    }

    /**
     * Reads a key separate from the mesh address, with the same default of 0.
     */
    public static int getGroupAddress(Context context) {
        final SharedPreferences preferences = context.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
        return preferences.getInt(KEY_GEN_GROUPADR, 0);
    }

    public static void setGroupAddress(Context context, int address) {
        final SharedPreferences preferences = context.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
        preferences.edit().putInt(KEY_GEN_GROUPADR, address).apply();
    }
}
