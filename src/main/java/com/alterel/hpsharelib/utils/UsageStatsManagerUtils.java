package com.alterel.hpsharelib.utils;

import com.alterel.hpsharelib.base.util.system.PermissionUtils;
import com.alterel.pluginscommonlib.ContextHolder;

public class UsageStatsManagerUtils {

    /**
     * Whether the app may read usage stats, by its app-op mode.
     */
    public static boolean isGrantPermission() {
        // Checks against the application context, so ContextHolder must be set first.
        return PermissionUtils.checkUsageStatsPermission(ContextHolder.getAppContext());
    }
}
