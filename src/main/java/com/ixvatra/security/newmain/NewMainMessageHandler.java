/*
 * Handler for update and junk messages: what 3 shows an update with msg.obj as payload while the
 * activity is alive, and what 13 applies a junk size and shows the junk red dot.
 */
package com.ixvatra.security.newmain;

import android.os.Handler;
import android.os.Message;

import com.alterel.base.report.JunkSizeReport;
import com.ixvatra.security.update.UpdateManager;

class NewMainMessageHandler extends Handler{

    final NewMainFragment fragment;

    NewMainMessageHandler(NewMainFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 3:
                if(fragment.getActivityContext() != null && !fragment.getActivityContext().isFinishing()) {
                    UpdateManager.getInstance().showUpdate(fragment.getActivityContext(), msg.obj);
                }
                break;
            case 13:
                // JunkNotifyListener sets arg1 to 1 only when the notify came from an alarm, so
                // other size messages are ignored here.
                if (msg.arg1 == 1) {
                    if (fragment.junkHeader != null) {
                        // msg.obj holds the boxed long size; a null junkHeader skips the size and
                        // report, but the red dot is still shown.
                        fragment.junkHeader.setJunkSize((Long) msg.obj);
                        JunkSizeReport.reportAction((byte) 8);
                    }
                    fragment.showJunkRedDot();
                }
                break;
            default:
                break;
        }
    }
}
