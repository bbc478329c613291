package com.cmcm.ad.common.log;

import android.util.Log;

/**
 * Debug log of the ad plugin.
 */
public class AdLogger {

    public static void debug(String tag, String msg) {
        // Logged at debug level under the caller's tag.
        Log.d(tag, msg);
    }
}
