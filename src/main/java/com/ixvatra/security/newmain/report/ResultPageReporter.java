package com.ixvatra.security.newmain.report;

import android.util.Log;

/**
 * Reports a result card event: card 4 photo, 3 space, 2 video, 1 QQ; action 1 show, 2 click.
 */
public class ResultPageReporter {

    /**
     * Only logs the two values; callers pick the codes listed above.
     */
    public static void report(byte card, byte action) {
        Log.i("ResultPageReporter", "card=" + card + " action=" + action);
    }
}
