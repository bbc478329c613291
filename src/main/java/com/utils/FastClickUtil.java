package com.utils;

import android.os.SystemClock;

/**
 * Drops repeated taps: a tap within the window after the last accepted one is fast.
 */
public class FastClickUtil {

    public static final long FAST_CLICK_WINDOW_MS = 500;

    /**
     * Starts one window back, so the very first tap is never fast.
     */
    private static long lastClickTime = -FAST_CLICK_WINDOW_MS;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Rejected taps don't move the window: taps at 1000, 1400 and 1500 ms give false, true,
        // false.
        if (now - lastClickTime < FAST_CLICK_WINDOW_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
