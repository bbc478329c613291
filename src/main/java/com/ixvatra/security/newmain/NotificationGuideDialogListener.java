/*
 * Dialog button handler that records the guide as opened and then starts the notification guide
 * activity from the stored context, with the main tools entry as the source.
 */
package com.ixvatra.security.newmain;

import android.content.Context;
import android.content.DialogInterface;

import com.alterel.notificationclean.guide.NotificationGuideHelper;
import com.alterel.notificationclean.host.NotificationCleanHost;
import com.cm.plugincluster.notificationclean.define.NotificationCleanDefine;

class NotificationGuideDialogListener implements DialogInterface.OnClickListener {

    final NewMainFragment fragment;
    final Context context;

    NotificationGuideDialogListener(NewMainFragment fragment, Context context){
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The open is recorded before the activity starts, so it is counted even if starting the
        // activity throws.
        NotificationGuideHelper.onOpenGuide();
        NotificationCleanHost.getInstance().startNotificationGuideActivity(context, NotificationCleanDefine.FROM_MAIN_TOOLS);
    }
}
