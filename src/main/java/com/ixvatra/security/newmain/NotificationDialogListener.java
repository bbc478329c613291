/*
 * Dialog button handler that tells the notification guide helper the guide was cancelled; neither
 * the dialog nor the button index is consulted.
 */
package com.ixvatra.security.newmain;

import android.content.DialogInterface;

import com.alterel.notificationclean.guide.NotificationGuideHelper;

class NotificationDialogListener implements DialogInterface.OnClickListener {

    final NewMainFragment fragment;

    NotificationDialogListener(NewMainFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        NotificationGuideHelper.onCancelGuide();
    }
}
