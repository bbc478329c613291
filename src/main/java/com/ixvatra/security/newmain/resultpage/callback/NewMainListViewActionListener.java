package com.ixvatra.security.newmain.resultpage.callback;

/**
 * Told by the card list when its data changed, so the list view redraws.
 */
public interface NewMainListViewActionListener {
    /**
     * No details are passed; the listener must re-read the whole card list.
     */
    void onDataSetChanged();
}
