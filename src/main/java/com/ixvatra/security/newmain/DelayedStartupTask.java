/*
 * UiTask that prepares the main helper and then queues handler messages: 12 first, then either a
 * red-dot report when the startup red dot is shown, or message 2 when tips are needed, followed by
 * 6.
 */
package com.ixvatra.security.newmain;

import com.alterel.base.report.SecurityRedDotReport;
import com.ixvatra.security.task.UiTask;

class DelayedStartupTask extends UiTask {

    final NewMainFragment fragment;

    DelayedStartupTask(NewMainFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        super.run();
        fragment.mainHelper.prepare();
        getHandler().sendEmptyMessage(12);
        // When tryShowStartupRedDot returns true, neither the tips message nor message 6 is sent.
        if(fragment.tryShowStartupRedDot()){
            new SecurityRedDotReport().setAction((byte)1).setType((byte)1).report();
        }else {
            if(fragment.needShowTips()){
                getHandler().sendEmptyMessage(2);
            }
            getHandler().sendEmptyMessage(6);
        }
    }
}
