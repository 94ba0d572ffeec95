/*
 * Stores values in the private SharedPreferences file "wifi", choosing the typed getter or setter
 * from the runtime type of the value or default. A helper keeps only the last four characters of
 * an SSID under the key "ssid". Every write goes through SharedPreferencesCompat.apply, which
 * calls Editor.apply found by reflection and falls back to commit.
 */
package com.tellevan.stellarhome.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

public class SPUtils {
    private static final String FILE_NAME = "wifi";
    private static final String FILE_SSID_LAST_4_BIT = "ssid";

    public static void saveSsid (Context context, String value) {
        // A value of four characters or fewer is ignored and leaves any earlier stored value in
        // place; longer values keep their last four, so "abcdefgh" stores "efgh".
        if (value.length() <= 4) {
            return;
        }
        String substring = value.substring(value.length()-4);

        Log.i("SPUtils", " "+substring);

        // Removal and the new value are written through two separate editors, each applied on its
        // own.
        SPUtils.remove(context, FILE_SSID_LAST_4_BIT);
        SPUtils.put(context, FILE_SSID_LAST_4_BIT, substring);
    }

    public static String getSsid (Context context) {
        // A single space is returned when nothing is stored; because the default is a String, get
        // reads the value with getString.
        return (String) SPUtils.get(context, FILE_SSID_LAST_4_BIT, " ");
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Set) {
            editor.putStringSet(key, (Set<String>) object);
        } else {
            // Any other type is cast to String, so a non-String object of an unlisted type throws
            // ClassCastException here.
            editor.putString(key, (String) object);
        }

        SPUtils.SharedPreferencesCompat.apply(editor);
    }

    /**
     * The type of defaultObject picks the getter, so it has to match the type the key was stored
     * with, or the SharedPreferences getter throws ClassCastException.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Set) {
            return sp.getStringSet(key, (Set<String>) defaultObject);
        } else {
            return sp.getString(key, (String) defaultObject);
        }
    }

    /**
     * Clears every key in the "wifi" file, including the stored SSID suffix.
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        SPUtils.SharedPreferencesCompat.apply(editor);
    }

    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SPUtils.SharedPreferencesCompat.apply(editor);
    }

    public static class SharedPreferencesCompat {
        /**
         * Looked up once, when the nested class is initialised, and reused for every write.
         */
        private static Method sApplyMethod = findApplyMethod();

        /**
         * Returns null when Editor has no public apply method, which sends every later write to
         * commit.
         */
        private static Method findApplyMethod() {
            try {
                Class cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * apply writes to disk asynchronously; the early return keeps commit from also running. A
         * null method or a reflection failure falls through to the synchronous commit.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            editor.commit();
        }
    }
}
