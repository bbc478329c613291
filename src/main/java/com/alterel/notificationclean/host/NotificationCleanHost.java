/*
 * Starts the notification guide screen by class name inside the caller's own package, passing the
 * caller's origin code as the int extra from.
 */
package com.alterel.notificationclean.host;

import android.content.Context;
import android.content.Intent;

import com.alterel.hpsharelib.base.Commons;

/**
 * Opens the notification-clean screens.
 */
public class NotificationCleanHost {

    public static final String GUIDE_ACTIVITY = "com.alterel.notificationclean.guide.NotificationGuideActivity";

    private static final NotificationCleanHost INSTANCE = new NotificationCleanHost();

    public static NotificationCleanHost getInstance() {
        return INSTANCE;
    }

    public void startNotificationGuideActivity(Context context, int from) {
        // setClassName with a context takes that context's package, so the activity has to be
        // declared in this app.
        Intent intent = new Intent().setClassName(context, GUIDE_ACTIVITY).putExtra("from", from);
        // Going through Commons means a missing activity is logged instead of throwing to the
        // caller.
        Commons.startActivity(context, intent);
    }
}
