package com.alterel.base.report;

import android.util.Log;

/**
 * A security red dot event (action 1 show, 2 click) of one dot type; report() writes it to the log.
 */
public class SecurityRedDotReport {

    private byte action;
    private byte type;

    /**
     * Setters return this for chaining; an unset action or type logs as 0, which is neither show
     * nor click.
     */
    public SecurityRedDotReport setAction(byte action) {
        this.action = action;
        return this;
    }

    public SecurityRedDotReport setType(byte type) {
        this.type = type;
        return this;
    }

    public void report() {
        Log.i("SecurityRedDotReport", "action=" + action + " type=" + type);
    }
}
