package com.alterel.base.report;

import android.util.Log;

/**
 * A click on the main page; report() writes it to the log.
 */
public class MainPageClickReport {

    private byte clickId;
    private boolean flag;

    /**
     * Setters return this so a report is built and sent in one chain; an unset field logs as 0 or
     * false.
     */
    public MainPageClickReport setClickId(byte clickId) {
        this.clickId = clickId;
        return this;
    }

    public MainPageClickReport setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    public void report() {
        Log.i("MainPageClickReport", "clickId=" + clickId + " flag=" + flag);
    }
}
