/*
 * Holds storage path constants that are computed once at class initialization. They cover the
 * camera folder and an app folder on external storage, an image folder inside it, and an avatar
 * folder in app-internal storage.
 */
package com.tellevan.stellarhome.util;

import android.os.Environment;

import com.tellevan.stellarhome.TellevanApplication;

import java.io.File;

public class FilesPath {
    /**
     * 定义file文件的根目录
     */
    private static String AppName = "TELLEVAN";
    public final static String PhotoPathSys = Environment.getExternalStorageDirectory()
            .getAbsolutePath().toString()
            + File.separator + "DCIM" + File.separator + "Camera";
    /**
     * Resolves to "<external root>/TELLEVAN".
     */
    public final static String SnasiRootPath = Environment.getExternalStorageDirectory()
            .getAbsolutePath().toString() + File.separator + AppName;
    /**
     * Joined with a literal "/" rather than File.separator.
     */
    public final static String tempAvatarPath = SnasiRootPath + "/image";
    /**
     * Lives in app-internal storage and needs TellevanApplication.get() to be ready when FilesPath is
     * first used.
     */
    public final static String avatarPath = TellevanApplication.get()
            .getFilesDir().getAbsolutePath() + File.separator + "avatar";
    /**
     * The suffix includes the leading dot.
     */
    public static final String PNG = ".png";

}
