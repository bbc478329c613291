package com.cmcm.ad.data.dataProvider.adlogic.report;

import android.util.Log;

/**
 * Ad statistics, written as one line each to the log; there is no analytics server here.
 */
public class AdStatReporter {

    public static final String TAG = "AdStat";

    public static void reportPageShow(int page) {
        // One info line per page shown, with the page number as given.
        Log.i(TAG, "page_show=" + page);
    }
}
