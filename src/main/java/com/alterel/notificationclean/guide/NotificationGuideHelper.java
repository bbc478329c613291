/*
 * Stores the guide answer as an int under the key answer in the notification_guide preferences: 0
 * while unanswered, then OPENED or CANCELLED.
 */
package com.alterel.notificationclean.guide;

import android.content.Context;
import android.content.SharedPreferences;

import com.alterel.pluginscommonlib.ContextHolder;

/**
 * Records the answer to the notification-guide dialog; it is asked until answered.
 */
public class NotificationGuideHelper {

    /**
     * Both constants must stay nonzero, since 0 is the default that needShowGuide reads as
     * unanswered.
     */
    static final int OPENED = 1;
    static final int CANCELLED = 2;

    private static SharedPreferences prefs() {
        return ContextHolder.getAppContext().getSharedPreferences("notification_guide", Context.MODE_PRIVATE);
    }

    public static boolean needShowGuide() {
        // Either stored answer stops the guide; only a missing key, which reads as 0, shows it
        // again.
        return prefs().getInt("answer", 0) == 0;
    }

    public static void onOpenGuide() {
        prefs().edit().putInt("answer", OPENED).apply();
    }

    public static void onCancelGuide() {
        // Cancelling counts as an answer just like opening, so the guide is not asked again.
        prefs().edit().putInt("answer", CANCELLED).apply();
    }
}
