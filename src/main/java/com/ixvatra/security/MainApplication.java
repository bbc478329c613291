package com.ixvatra.security;

import android.app.Application;

import com.alterel.pluginscommonlib.ContextHolder;
import com.alterel.umenguappmodule.UAppHelper;

/**
 * The app's start: sets the one context holder, then starts analytics.
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Keep this order: the holder is set before analytics starts.
        ContextHolder.setContext(this);
        UAppHelper.initUApp();
    }
}
