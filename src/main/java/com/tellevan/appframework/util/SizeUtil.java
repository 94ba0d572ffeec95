package com.tellevan.appframework.util;

import android.content.Context;

public class SizeUtil {

    /**
     * dp to pixels for the context's screen density, rounded to the nearest pixel.
     */
    public static int dipToPx(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public static int dipToPx(Context context, int dipValue) {
        return dipToPx(context, (float) dipValue);
    }
}
