package com.tellevan.stellarhome.data;

import com.tellevan.stellarhome.R;

/**
 * Icon of a light's internal mode (preset), looked up by the mode name the device reports.
 * Unknown names get the default icon.
 */
public class IntenalModeIconUtil {

    /**
     * Despite its name this takes the mode name, like getDrawableResByIconName.
     */
    public static int getDrawableResByFwType(String modeName) {
        return getDrawableResByIconName(modeName);
    }

    public static int getDrawableResByIconName(String iconName) {
        if (iconName == null) {
            return R.drawable.internal_mode_default;
        }
        switch (iconName) {
            case "阅读":
                return R.drawable.internal_mode_reading;
            case "会客":
                return R.drawable.internal_mode_reception;
            case "观影":
                return R.drawable.internal_mode_movie;
            case "夜灯":
                return R.drawable.internal_mode_night;
            default:
                return R.drawable.internal_mode_default;
        }
    }
}
