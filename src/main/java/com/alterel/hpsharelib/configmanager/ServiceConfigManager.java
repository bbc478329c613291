package com.alterel.hpsharelib.configmanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.alterel.pluginscommonlib.ContextHolder;

/**
 * The app's settings, kept in SharedPreferences of the application context.
 */
public class ServiceConfigManager {

    public static final String PREFS_NAME = "service_config";

    private static final ServiceConfigManager INSTANCE = new ServiceConfigManager();

    public static ServiceConfigManager getInstance() {
        return INSTANCE;
    }

    public static ServiceConfigManager getInstanse() {
        return INSTANCE;
    }

    public static ServiceConfigManager getInstanse(Context context) {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return ContextHolder.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Whether the space manager opens directly; off until its guide screen has been passed.
     */
    public boolean getSpaceManagerPageEnterFlag() {
        return prefs().getBoolean("space_manager_page_enter_flag", false);
    }

    public void setLastEnterMainActTime(long time) {
        prefs().edit().putLong("last_enter_main_act_time", time).apply();
    }
}
