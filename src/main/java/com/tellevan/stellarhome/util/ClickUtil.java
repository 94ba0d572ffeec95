package com.tellevan.stellarhome.util;

/**
 * Guards buttons against double taps.
 */
public class ClickUtil {

    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * Returns true when at least MIN_CLICK_DELAY_TIME ms passed since the last accepted click (the
     * click may go ahead) and records it; returns false for a click that follows too fast, as the
     * callers expect ("if (!isFastClick()) return;").
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
