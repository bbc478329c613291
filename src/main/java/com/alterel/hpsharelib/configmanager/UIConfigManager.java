/*
 * Keeps one screen setting, when the main page's social item was last shown, in a private
 * SharedPreferences file named ui_config reached through ContextHolder's application context.
 */
package com.alterel.hpsharelib.configmanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.alterel.pluginscommonlib.ContextHolder;

/**
 * The settings of the app's screens, kept in SharedPreferences of the application context.
 */
public class UIConfigManager {

    private static final UIConfigManager INSTANCE = new UIConfigManager();

    /**
     * The context argument is ignored; every caller gets the same eagerly built instance.
     */
    public static UIConfigManager getInstanse(Context context) {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return ContextHolder.getAppContext().getSharedPreferences("ui_config", Context.MODE_PRIVATE);
    }

    public long getMainSocialLastShowTime() {
        // Returns 0 when no show time has been stored yet.
        return prefs().getLong("main_social_last_show_time", 0);
    }

    public void setMainSocialLastShowTime(long time) {
        prefs().edit().putLong("main_social_last_show_time", time).apply();
    }
}
