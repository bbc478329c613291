package com.alterel.pluginscommonlib;

import android.content.Context;

/**
 * The one holder of the application context, set once at the app's start.
 */
public class ContextHolder {

    private static Context appContext;

    public static void setContext(Context context) {
        // Keeps the application context, so an activity passed in is not held after it ends.
        appContext = context.getApplicationContext();
    }

    /**
     * Both getters return the same context, which is null until setContext has run.
     */
    public static Context getContext() {
        return appContext;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * The channel the app came from: the package of the store that installed it, null when it
     * was installed by hand.
     */
    public static String getChannelId() {
        return appContext.getPackageManager().getInstallerPackageName(appContext.getPackageName());
    }
}
