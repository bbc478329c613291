// Stand-in for the notification-clean plugin's constants: the sources its screens are opened from.
package com.cm.plugincluster.notificationclean.define;

public class NotificationCleanDefine {
    public static final int FROM_MAIN_TOOLS = 3;
}
