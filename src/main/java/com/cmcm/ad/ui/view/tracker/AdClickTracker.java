package com.cmcm.ad.ui.view.tracker;

import android.content.Context;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps, for each ad view whose clicks its ad's SDK takes, who handles those clicks.
 */
public class AdClickTracker {

    private static final AdClickTracker INSTANCE = new AdClickTracker();

    /**
     * Weak keys: an entry goes once nothing else holds its view.
     */
    private final Map<View, View.OnClickListener> listeners = new WeakHashMap<View, View.OnClickListener>();

    public static AdClickTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Registering a view again replaces its listener.
     */
    public synchronized void register(Context context, View adView, View.OnClickListener listener) {
        listeners.put(adView, listener);
    }

    /** The SDK took a click on the ad view: its registered listener handles it. */
    public void onAdClicked(View adView) {
        View.OnClickListener l;
        // The listener is read under the lock but called outside it, so onClick never runs while
        // the tracker is locked.
        synchronized (this) {
            l = listeners.get(adView);
        }
        // A view that was never registered has its click ignored.
        if (l != null) {
            l.onClick(adView);
        }
    }
}
