// Stand-in for the host's proxy to the core plugin: opens its CPU and app-standby screens by class name with the caller's "from".
package com.cm.plugincluster.core.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class CoreCommonProxy {

    public static final String CPU_NORMAL = "com.alterel.boost.cpu.CpuNormalActivity";
    public static final String APP_STANDBY = "com.alterel.boost.standby.AppStandbyMainActivity";

    public static void gotoCpuNormalActivity(Context context, int from) {
        context.startActivity(screen(context, CPU_NORMAL, from));
    }

    /**
     * Opens the screen only where it is installed; answers whether it opened.
     */
    public static boolean gotoAppStandbyMainActivity(Activity activity, int from) {
        Intent intent = screen(activity, APP_STANDBY, from);
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }

    private static Intent screen(Context context, String className, int from) {
        return new Intent().setClassName(context, className).putExtra("from", from);
    }
}
