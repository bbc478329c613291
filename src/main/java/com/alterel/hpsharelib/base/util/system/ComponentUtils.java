package com.alterel.hpsharelib.base.util.system;

import android.app.Activity;
import android.content.Context;

public class ComponentUtils {

    /**
     * True for an activity that is finishing or destroyed; other contexts never finish.
     */
    public static boolean checkIsFinishing(Context context) {
        // A null context fails the instanceof test and so counts as not finishing, like the
        // application context.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }
}
