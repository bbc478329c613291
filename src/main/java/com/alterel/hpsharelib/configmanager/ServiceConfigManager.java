/*
 * Persists flags and timestamps for the main page, the junk header and the security red dot in one
 * private SharedPreferences file named service_config. Every accessor looks the preferences up
 * again through ContextHolder's application context, so ContextHolder must be set before any call.
 * Getters fall back to false or 0 for a key never written; setters write with apply(), which
 * updates the in-memory values at once and saves to disk in the background. The three instance
 * getters return the same object, and the Context argument is not used.
 */
package com.alterel.hpsharelib.configmanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.alterel.pluginscommonlib.ContextHolder;

/**
 * The app's settings, kept in SharedPreferences of the application context.
 */
public class ServiceConfigManager {

    public static final String PREFS_NAME = "service_config";

    /**
     * Built when the class loads; it keeps no fields of its own, all data lives in the preferences
     * file.
     */
    private static final ServiceConfigManager INSTANCE = new ServiceConfigManager();

    public static ServiceConfigManager getInstance() {
        return INSTANCE;
    }

    public static ServiceConfigManager getInstanse() {
        return INSTANCE;
    }

    /**
     * The context is ignored; the preferences always come from ContextHolder's application
     * context.
     */
    public static ServiceConfigManager getInstanse(Context context) {
        return INSTANCE;
    }

    /**
     * Looked up on each call; the framework keeps one SharedPreferences object per file name in a
     * process, so repeated lookups share state.
     */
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

    /** When the junk entry was last opened; the header's junk size waits a while after it. */
    public long getJunkSizeForNewMainHeaderTime() {
        return prefs().getLong("junk_size_for_new_main_header_time", 0);
    }

    public void setJunkSizeForNewMainHeaderTime(long time) {
        prefs().edit().putLong("junk_size_for_new_main_header_time", time).apply();
    }

    /** When the security scan last ran; 0 when it never ran. */
    public long getLastSecurityScanTime() {
        return prefs().getLong("last_security_scan_time", 0);
    }

    /**
     * Returns 0 while the red dot has never been recorded as shown.
     */
    public long getSecurityRedDotShowTime() {
        return prefs().getLong("security_red_dot_show_time", 0);
    }

    public void setSecurityRedDotShowTime() {
        // Stores the current wall-clock time instead of taking a value, so the saved time is
        // always when this was called.
        prefs().edit().putLong("security_red_dot_show_time", System.currentTimeMillis()).apply();
    }

    /** Set by the security scan when it found a loophole to show on the security tab. */
    public boolean getPreshowLoopholeInSecurityTab() {
        return prefs().getBoolean("preshow_loophole_in_security_tab", false);
    }

    public void setPreshowLoopholeInSecurityTab(boolean preshow) {
        prefs().edit().putBoolean("preshow_loophole_in_security_tab", preshow).apply();
    }

    /**
     * Stays false until a caller stores true.
     */
    public boolean getShowedNeverForSecurityScanRedPos() {
        return prefs().getBoolean("showed_never_for_security_scan_red_pos", false);
    }

    public void setShowedNeverForSecurityScanRedPos(boolean showed) {
        prefs().edit().putBoolean("showed_never_for_security_scan_red_pos", showed).apply();
    }

    public long getLongTimeNoSecurityScanRedPosShowTime() {
        return prefs().getLong("long_time_no_security_scan_red_pos_show_time", 0);
    }

    public void updateLongTimeNoSecurityScanRedPosShowTime() {
        // Like setSecurityRedDotShowTime, it records the moment of the call rather than a
        // passed-in time.
        prefs().edit().putLong("long_time_no_security_scan_red_pos_show_time", System.currentTimeMillis()).apply();
    }

    public int getLongTimeNoSecurityScanRedPosShowCount() {
        return prefs().getInt("long_time_no_security_scan_red_pos_show_count", 0);
    }

    /**
     * Increments by reading the stored count and writing it back plus one: starting from an unset
     * key the first call stores 1, the next 2.
     */
    public void updateLongTimeNoSecurityScanRedPosShowCount() {
        prefs().edit().putInt("long_time_no_security_scan_red_pos_show_count",
                getLongTimeNoSecurityScanRedPosShowCount() + 1).apply();
    }

    public boolean getStartupRedDotShown() {
        return prefs().getBoolean("startup_red_dot_shown", false);
    }

    public void setStartupRedDotShown() {
        // Only true is ever written here, and this class offers no way to clear it.
        prefs().edit().putBoolean("startup_red_dot_shown", true).apply();
    }

    public boolean getMainTipsShown() {
        return prefs().getBoolean("main_tips_shown", false);
    }

    public void setMainTipsShown() {
        // Same one-way flag as the startup red dot: once set it stays set for this class.
        prefs().edit().putBoolean("main_tips_shown", true).apply();
    }
}
