package com.ixvatra.security.newmain;

import android.app.Activity;

import com.cm.plugincluster.junkplus.JunkPlusPluginSpaceProxy;

/**
 * Opens the special clean screen of one app's package.
 */
public class SpecialCleanLauncher {

    /**
     * from and position are passed on unchanged; the proxy singleton does the launch.
     */
    public static void start(Activity activity, String packageName, int from, int position) {
        JunkPlusPluginSpaceProxy.getInstance().startWeiXinActivity(activity, packageName, from, position);
    }
}
