package com.ixvatra.security.newmain.bean;

/**
 * The screen a function item opens: its class and the source it is opened from.
 */
public class IntentBean {

    private final String className;
    private final int from;

    /**
     * Immutable; className names the screen to open and is not checked here.
     */
    public IntentBean(String className, int from) {
        this.className = className;
        this.from = from;
    }

    public String getClassName() {
        return className;
    }

    public int getFrom() {
        return from;
    }
}
