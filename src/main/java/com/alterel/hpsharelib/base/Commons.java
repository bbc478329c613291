package com.alterel.hpsharelib.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class Commons {

    /**
     * Starts the screen; a screen that is not installed is logged instead of crashing the caller.
     */
    public static void startActivity(Context context, Intent intent) {
        try {
            // Only ActivityNotFoundException is caught; any other failure still reaches the
            // caller.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("Commons", "no screen for " + intent, e);
        }
    }
}
