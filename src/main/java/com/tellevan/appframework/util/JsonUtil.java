/*
 * Reads typed values from an org.json object without throwing on a wrong type. Each getter fetches
 * the value with opt and returns it when its class matches. Otherwise the getter logs a warning
 * naming the key, the expected type, the actual type and the whole object, then returns null, 0 or
 * false. A missing key returns the same default without any warning.
 */
package com.tellevan.appframework.util;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    private static final String TAG = "JsonUtil";

    /**
     * 安全读取String，如果对应的Value不是String，返回null
     */
    public static String getString(JSONObject parent, String key) throws JSONException {
        Object origin = parent.opt(key);
        // An explicit JSON null becomes Java null with no warning. The other getters treat
        // JSONObject.NULL as a type mismatch and log it.
        if (origin == JSONObject.NULL) {
            return null;
        }
        if (origin instanceof String) {
            return (String) origin;
        }
        if (origin != null) logWarn(key, String.class, origin.getClass(), parent);
        return null;
    }

    private static void logWarn(String key, Class expectVal, Class actualVal, Object parent) {
        String strFormat = "%s expect:%s  actual:%s  -> %s";
        // For example, key "age" holding a String while an int is expected logs "age
        // expect:Integer  actual:String  -> {...}".
        Log.w(TAG, String.format(strFormat, key, expectVal.getSimpleName(), actualVal.getSimpleName(), parent));
    }


    /**
     * 安全读取int，如果对应的Value不是数字，返回0
     */
    public static int getInt(JSONObject parent, String key) throws JSONException {
        Object origin = parent.opt(key);
        // intValue narrows the number: a Double 3.9 gives 3, and a Long beyond int range wraps
        // around.
        if (origin instanceof Number) return ((Number) origin).intValue();
        if (origin != null) {
            if (origin instanceof String) {
                try {
                    // A numeric string such as "42" is accepted. Strings such as "4.2" or "" fail
                    // to parse, fall through to the warning, and return 0.
                    return Integer.parseInt((String) origin);

                } catch (NumberFormatException ignore) {
                }
            }
            logWarn(key, Integer.class, origin.getClass(), parent);
        }
        return 0;
    }

    /**
     * 安全读取boolean,如果对应的Value不是Boolean类型,返回false
     */
    public static boolean getBoolean(JSONObject parent, String key) throws JSONException {
        Object origin = parent.opt(key);
        if (origin instanceof Boolean) {
            // Strings such as "true" are not converted; they are logged and return false.
            return (Boolean) origin;
        }
        if (origin != null) logWarn(key, boolean.class, origin.getClass(), parent);
        return false;
    }

    /**
     * 安全读取JSONArray，如果对应的Value不是JSONArray类型，返回null
     */
    public static JSONArray getJsonArray(JSONObject parent, String key) throws JSONException {
        Object origin = parent.opt(key);
        if (origin instanceof JSONArray) {
            return (JSONArray) origin;
        }
        if (origin != null) logWarn(key, JSONArray.class, origin.getClass(), parent);
        return null;
    }

    /**
     * 安全读取JSONObject，如果对应的Value不是JSONObject类型，返回null
     */
    public static JSONObject getJsonObject(JSONObject parent, String key) throws JSONException {
        Object origin = parent.opt(key);
        if (origin instanceof JSONObject) {
            return (JSONObject) origin;
        }
        if (origin != null) logWarn(key, JSONObject.class, origin.getClass(), parent);
        return null;
    }

    /**
     * 安全读取long，如果对应的Value不是数字，返回0
     */
    public static long getLone(JSONObject parent, String key) throws JSONException {
        Object origin = parent.opt(key);
        if (origin instanceof Number) {
            // Unlike getInt, a digit string is not parsed here. It is logged and 0 is returned.
            long longValue = ((Number) origin).longValue();
            return longValue;
        }
        if (origin != null) logWarn(key, long.class, origin.getClass(), parent);
        return 0L;
    }
}
