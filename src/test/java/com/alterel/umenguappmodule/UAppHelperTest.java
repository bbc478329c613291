/*
 * Checks through Robolectric's captured log that UAppHelper.initUApp sets up analytics. It expects
 * the app's package name and its installer name (as the channel) under the UMConfigure tag, and
 * AUTO under the MobclickAgent tag.
 */
package com.alterel.umenguappmodule;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import com.alterel.pluginscommonlib.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UAppHelperTest {

    /**
     * True when some INFO entry for the tag contains the given text; entries at other levels are
     * ignored.
     */
    private static boolean logged(String tag, String part) {
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(tag);
        for (ShadowLog.LogItem item : items) {
            if (item.type == Log.INFO && item.msg.contains(part)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void analyticsStartsWithTheAppContextAndItsInstallerAsChannel() {
        Application app = RuntimeEnvironment.getApplication();
        // The installer name is set before the context is registered and initUApp runs, so the
        // channel read during init already sees it.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.store");
        ContextHolder.setContext(app);

        UAppHelper.initUApp();

        assertTrue(logged("UMConfigure", "package=" + app.getPackageName()));
        assertTrue(logged("UMConfigure", "channel=com.store"));
        assertTrue(logged("MobclickAgent", "AUTO"));
    }
}
