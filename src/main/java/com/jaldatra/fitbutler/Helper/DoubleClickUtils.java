package com.jaldatra.fitbutler.Helper;

import android.os.SystemClock;

/**
 * Tells a second tap within half a second of an accepted one, so one press acts once.
 */
public class DoubleClickUtils {
    public static final long MIN_CLICK_INTERVAL_MS = 500;
    public static long lastClickTime = -MIN_CLICK_INTERVAL_MS;

    public static boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
