/*
 * Removes a posted notification by id through the system NotificationManager of the application
 * context held by ContextHolder.
 */
package com.alterel.notification;

import android.app.NotificationManager;
import android.content.Context;

import com.alterel.pluginscommonlib.ContextHolder;

public class NotificationHelper {

    private static final NotificationHelper INSTANCE = new NotificationHelper();

    public static NotificationHelper getInstance() {
        return INSTANCE;
    }

    public void cancel(int id) {
        NotificationManager nm = (NotificationManager) ContextHolder.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels the notification posted with this id and no tag; an id with nothing posted is
        // ignored by the system.
        nm.cancel(id);
    }
}
