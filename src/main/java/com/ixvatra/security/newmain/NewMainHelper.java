package com.ixvatra.security.newmain;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alterel.hpsharelib.configmanager.ServiceConfigManager;
import com.alterel.notification.NotificationHelper;
import com.cm.plugincluster.newmain.IPreShowJunkNotify;
import com.ixvatra.security.main.ScanTimeUtil;

import java.io.File;

/**
 * The main page's helper: the junk scan behind the header's size, the junk notification, the
 * first-visit tips and the tests for the security red dots.
 */
class NewMainHelper {

    static final int JUNK_NOTIFICATION_ID = 521;
    /** After the junk entry was opened, a scan updates the header again only a day later. */
    static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * Thresholds for the long-no-scan dot: at least 7 whole days, fewer than 3 shows so far.
     */
    static final int LONG_TIME_NO_SCAN_DAYS = 7;
    static final int LONG_TIME_NO_SCAN_MAX_SHOWS = 3;

    final Context context;
    final View tipsView;
    final IPreShowJunkNotify junkNotify;
    private volatile boolean scanStopped;

    NewMainHelper(Context context, View tipsView, IPreShowJunkNotify junkNotify) {
        this.context = context;
        this.tipsView = tipsView;
        this.junkNotify = junkNotify;
    }

    /** Runs the junk scan (the app's caches) on the calling thread and tells its size unless stopped. */
    void prepare() {
        // Reset first, so a stop made before this call does not carry into it.
        scanStopped = false;
        // Either cache directory may be null, which counts as 0 bytes.
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        // True when the stored header time is over a day old; a stored 0 always makes it true.
        boolean fromAlarm = System.currentTimeMillis()
                - ServiceConfigManager.getInstance().getJunkSizeForNewMainHeaderTime() > DAY;
        // A stop during the walk cuts it short, and the partial size is then not reported.
        if (!scanStopped) {
            junkNotify.notify(size, fromAlarm);
        }
    }

    private long sizeOf(File file) {
        // Checked for each file, so a stop takes effect at the next file.
        if (file == null || scanStopped) {
            return 0;
        }
        File[] children = file.listFiles();
        // listFiles is null for a plain file and for an unreadable directory; both count their own
        // length.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    void stopJunkScan() {
        scanStopped = true;
    }

    void cancleNotify() {
        NotificationHelper.getInstance().cancel(JUNK_NOTIFICATION_ID);
    }

    boolean needShowTips() {
        return !ServiceConfigManager.getInstance().getMainTipsShown();
    }

    /** Shows the first-visit tips once. */
    void showTips() {
        // Checked and marked together, so the tips show on one visit only.
        if (needShowTips()) {
            tipsView.setVisibility(View.VISIBLE);
            ServiceConfigManager.getInstance().setMainTipsShown();
        }
    }

    boolean needSecurityRedDot(Activity activity) {
        return ServiceConfigManager.getInstance().getPreshowLoopholeInSecurityTab();
    }

    boolean needNeverScanRedDot(Activity activity) {
        ServiceConfigManager config = ServiceConfigManager.getInstance();
        // Never scanned (stored time 0), and the never-scanned dot not shown yet.
        return config.getLastSecurityScanTime() == 0 && !config.getShowedNeverForSecurityScanRedPos();
    }

    /** A week without a scan; shown at most three times, a day apart. */
    boolean needLongTimeNoScanRedDot(Activity activity) {
        ServiceConfigManager config = ServiceConfigManager.getInstance();
        // All three must hold. For example, 8 days without a scan, 2 shows and 25 hours since the
        // last show gives true.
        return ScanTimeUtil.getNoScanDays() >= LONG_TIME_NO_SCAN_DAYS
                && config.getLongTimeNoSecurityScanRedPosShowCount() < LONG_TIME_NO_SCAN_MAX_SHOWS
                && System.currentTimeMillis() - config.getLongTimeNoSecurityScanRedPosShowTime() > DAY;
    }
}
