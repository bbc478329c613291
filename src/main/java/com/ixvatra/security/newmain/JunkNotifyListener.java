package com.ixvatra.security.newmain;

import android.os.Message;

import com.cm.plugincluster.newmain.IPreShowJunkNotify;

/**
 * Gets the junk size from a scan and passes it to the UI thread as message 13.
 */
class JunkNotifyListener implements IPreShowJunkNotify {

    final NewMainFragment fragment;

    JunkNotifyListener(NewMainFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void notify(long junkSize, boolean fromAlarm) {
        // Once the activity is finishing, or the page has left it, the scan is stopped and no
        // message is sent.
        if (fragment.getActivityContext() == null || fragment.getActivityContext().isFinishing()) {
            fragment.mainHelper.stopJunkScan();
        } else {
            Message msg = Message.obtain(fragment.junkHandler, 13);
            // The size is boxed as a Long; NewMainMessageHandler casts it back.
            msg.obj = junkSize;
            msg.arg1 = fromAlarm ? 1 : 0;
            fragment.junkHandler.sendMessage(msg);
        }
    }
}
