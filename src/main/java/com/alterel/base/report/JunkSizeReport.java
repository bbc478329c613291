package com.alterel.base.report;

import android.util.Log;

/**
 * The main page's junk size: action 8 shown, 1 entry opened; written to the log.
 */
public class JunkSizeReport {

    /**
     * The action byte is logged as given; nothing checks it against 8 or 1.
     */
    public static void reportAction(byte action) {
        Log.i("JunkSizeReport", "action=" + action);
    }
}
