/*
 * Reports whether any location provider is on and opens the system location settings screen.
 */
package com.tellevan.stellarhome.util;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

public class GpsUtils {
    /**
     * Gps是否打开
     */
    public static final boolean isGpsOpen(Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // True when either GPS or network location is enabled, so network alone counts as "open".
        return gps || network;
    }

    public static void openGpsActivity(Context context){
        // From a non-Activity context, Android needs FLAG_ACTIVITY_NEW_TASK on this Intent, and
        // the Intent here does not add it.
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
