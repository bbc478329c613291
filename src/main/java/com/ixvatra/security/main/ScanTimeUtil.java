package com.ixvatra.security.main;

import com.alterel.hpsharelib.configmanager.ServiceConfigManager;

public class ScanTimeUtil {

    static final long DAY = 24 * 60 * 60 * 1000L;

    /** Whole days since the last security scan; 0 when it never ran. */
    public static int getNoScanDays() {
        long last = ServiceConfigManager.getInstance().getLastSecurityScanTime();
        // Division truncates, so 47 hours since the last scan gives 1 day.
        return last == 0 ? 0 : (int) ((System.currentTimeMillis() - last) / DAY);
    }
}
