// Stand-in for the host's proxy to the junk plugin: names its junk manager screen, a plain placeholder here.
package com.cm.plugincluster.core.proxy;

import android.app.Activity;

public class JunkManagerActivityProxy {

    /** Placeholder for the junk plugin's junk manager screen. */
    public static class JunkManagerActivity extends Activity {
    }

    public static Class<?> getActivityCls() {
        return JunkManagerActivity.class;
    }
}
