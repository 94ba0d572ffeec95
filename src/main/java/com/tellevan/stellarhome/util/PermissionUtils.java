package com.tellevan.stellarhome.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

/**
 * Permission helpers. Every request is made with request code 1, so a result callback cannot tell
 * the requests apart by code.
 */
public class PermissionUtils {

    /**
     * request location permission
     */
    public static void requestLocationPermission(Activity activity) {
        // One request for all of them: while one request is pending, the platform drops the next.
        requestPermission(activity, new String[]{
                // network
                Manifest.permission.INTERNET,
                // read_external_storage
                Manifest.permission.READ_EXTERNAL_STORAGE,
                // write_external_storage
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                // READ_PHONE_STATE
                Manifest.permission.READ_PHONE_STATE,
                // ACCESS_NETWORK_STATE
                Manifest.permission.ACCESS_NETWORK_STATE,
                // CHANGE_NETWORK_STATE
                Manifest.permission.CHANGE_NETWORK_STATE,
                // CHANGE_WIFI_STATE
                Manifest.permission.CHANGE_WIFI_STATE,
                // ACCESS_WIFI_STATE
                Manifest.permission.ACCESS_WIFI_STATE,
                // CALL_PHONE
                Manifest.permission.CALL_PHONE,
                // Fine and coarse location are both asked for. Either one alone is enough for
                // checkLocationPermissionGranted to pass.
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.CAMERA,
                Manifest.permission.BLUETOOTH_ADMIN
        });
    }

    /**
     * location api inner cal
     */
    public static boolean checkLocationPermissionGranted(Context context) {
        // Location counts as granted when at least one of fine or coarse is held.
        return checkPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION) || checkPermissionGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION);

    }

    public static boolean checkBloothPermissionGranted(Context context) {
        // Bluetooth counts as granted only when both BLUETOOTH and BLUETOOTH_ADMIN are held.
        return checkPermissionGranted(context, Manifest.permission.BLUETOOTH) && checkPermissionGranted(context, Manifest.permission.BLUETOOTH_ADMIN);
    }

    /**
     * permission check
     */
    public static boolean checkPermissionGranted(Context context, String perName) {
        // PermissionChecker also reports a permission as denied when its app-op is refused, so
        // this can be false even when the manifest grant is present.
        return PermissionChecker.checkPermission(context, perName, android.os.Process.myPid(),
                android.os.Process.myUid(), context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * permission request
     */
    public static void requestPermission(Activity activity, String[] permissionFlags) {
        // The request code is fixed at 1 for every request made through this helper.
        ActivityCompat.requestPermissions(activity, permissionFlags, 1);
    }
}
