/*
 * Holds one entry of a function list as a title, an icon resource id and the IntentBean for the
 * screen it opens. All three are set once in the constructor and only read afterwards.
 */
package com.ixvatra.security.newmain.bean;

/**
 * One item of the main page's function list.
 */
public class FunctionBean {

    private final String title;
    private final int iconId;
    private final IntentBean intent;

    public FunctionBean(String title, int iconId, IntentBean intent) {
        this.title = title;
        this.iconId = iconId;
        this.intent = intent;
    }

    public String getTitle() {
        return title;
    }

    public int getIconId() {
        return iconId;
    }

    public IntentBean getIntent() {
        return intent;
    }
}
