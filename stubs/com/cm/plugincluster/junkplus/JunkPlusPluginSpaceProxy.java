// Stand-in for the host's proxy to the space plugin: opens its screens by class name with the caller's "from".
package com.cm.plugincluster.junkplus;

import android.app.Activity;
import android.content.Intent;

public class JunkPlusPluginSpaceProxy {

    public static final String PHOTO_MANAGER = "com.alterel.ui.space.PhotoManagerActivity";
    public static final String SPACE_MANAGER = "com.alterel.ui.space.SpaceManagerActivity";
    public static final String SPECIAL_CLEAN = "com.alterel.ui.space.newitem.SpecialCleanActivity";

    private static final JunkPlusPluginSpaceProxy INSTANCE = new JunkPlusPluginSpaceProxy();

    public static JunkPlusPluginSpaceProxy getInstance() {
        return INSTANCE;
    }

    public void startPhotoManageMainActivity(Activity activity, int from) {
        activity.startActivity(screen(activity, PHOTO_MANAGER, from));
    }

    public void startSpaceManagerActivity(Activity activity, int from) {
        activity.startActivity(screen(activity, SPACE_MANAGER, from));
    }

    public void startWeiXinActivity(Activity activity, String packageName, int from, int position) {
        activity.startActivity(screen(activity, SPECIAL_CLEAN, from)
                .putExtra("pkg", packageName).putExtra("position", position));
    }

    private static Intent screen(Activity activity, String className, int from) {
        return new Intent().setClassName(activity, className).putExtra("from", from);
    }
}
