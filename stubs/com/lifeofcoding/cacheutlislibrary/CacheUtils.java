/*
 * Stand-in for com.lifeofcoding.cacheutlislibrary.CacheUtils (a small file-cache library): each key
 * is one UTF-8 file in the app's private files dir; objects and maps are stored as JSON via Gson.
 * configureCache(Context) must be called once (from the Application) before any other call.
 */
package com.lifeofcoding.cacheutlislibrary;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class CacheUtils {

    private static final String DIR_NAME = "cache_utils";
    private static final Gson GSON = new Gson();
    private static File sCacheDir;

    private CacheUtils() {
    }

    /** Sets the folder the cache lives in: files/cache_utils of the given context's app. */
    public static synchronized void configureCache(Context context) {
        File dir = new File(context.getApplicationContext().getFilesDir(), DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        sCacheDir = dir;
    }

    /** The stored text for key, or null when nothing was stored (or it can't be read). */
    public static synchronized String readFile(String key) {
        File file = fileFor(key);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** Stores value under key, replacing what was there; a null value removes the key. */
    public static synchronized void writeFile(String key, String value) {
        File file = fileFor(key);
        if (value == null) {
            file.delete();
            return;
        }
        try (OutputStream out = new FileOutputStream(file, false)) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            android.util.Log.e("CacheUtils", "write " + key + " failed", e);
        }
    }

    /** Stores the object as JSON under key. */
    public static void writeObjectFile(String key, Object object) {
        writeFile(key, GSON.toJson(object));
    }

    /** Reads the JSON stored under key back as the given type; null when nothing was stored. */
    public static <T> T readObjectFile(String key, Type type) {
        String json = readFile(key);
        if (json == null) {
            return null;
        }
        return GSON.fromJson(json, type);
    }

    /** Reads a string map stored (as JSON) under key; an empty map when nothing was stored. */
    public static Map<String, String> readDataMapFile(String key) {
        Map<String, String> map = readObjectFile(key, new TypeToken<HashMap<String, String>>() {
        }.getType());
        return map != null ? map : new HashMap<>();
    }

    private static File fileFor(String key) {
        if (sCacheDir == null) {
            throw new IllegalStateException("CacheUtils.configureCache(Context) has not been called");
        }
        return new File(sCacheDir, key);
    }
}
