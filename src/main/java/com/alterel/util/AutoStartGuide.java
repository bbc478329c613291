/*
 * Shows or hides a warning icon depending on whether the system restricts this app's background
 * work, as reported by ActivityManager.isBackgroundRestricted.
 */
package com.alterel.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.view.View;

/**
 * Warns when the system keeps the app from starting in the background.
 */
public class AutoStartGuide {

    private static final AutoStartGuide INSTANCE = new AutoStartGuide();

    public static AutoStartGuide getInstance() {
        return INSTANCE;
    }

    public void setupWarningIconVisibility(Activity activity, View warningIcon) {
        // With a null activity or icon nothing is changed.
        if (activity == null || warningIcon == null) {
            return;
        }
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // GONE rather than INVISIBLE frees the icon's space in the layout when no warning is
        // needed.
        warningIcon.setVisibility(am.isBackgroundRestricted() ? View.VISIBLE : View.GONE);
    }
}
