package com.cmcm.ad.report.record;

import android.util.Log;

import com.cm.plugincluster.ad.IAd;

/**
 * One action on an ad view (3: show, 4: click, 5: download click, 6: skip), written as one line to
 * the log; there is no analytics server here.
 */
public class AdReportRecord {

    public static final String TAG = "AdReport";

    public void report(String posid, int showType, int type, int action, IAd ad) {
        // ad must not be null; its title is read for the log line.
        Log.i(TAG, "posid=" + posid + " showtype=" + showType + " type=" + type + " action=" + action
                + " title=" + ad.getAdTitle());
    }
}
