/*
 * UiTask that picks the main page's red dot. It acts only while the page is visible and no
 * position is chosen, takes the first candidate that applies, marks the choice resolved, and
 * queues message 1 to draw the dot and message 2 for tips.
 */
package com.ixvatra.security.newmain;

import com.cm.plugincluster.core.proxy.SecurityTimeWallUtilsProxy;
import com.ixvatra.security.task.UiTask;

class RedDotRefreshTask extends UiTask {

    final NewMainFragment fragment;

    RedDotRefreshTask(NewMainFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        super.run();
        // A position set earlier is kept, since the task only chooses while redDotPosition is
        // Unknow.
        if (fragment.isPageVisible && fragment.redDotPosition == NewMainFragment.RedDotPosition.Unknow) {
            fragment.redDotPosition = NewMainFragment.RedDotPosition.Unknow;
            // Order: Wechat dot, memory over, then four security kinds; e.g. memory over plus a
            // malware highlight yields MemoryOver.
            if (fragment.shouldShowWechatRedDot()) {
                fragment.redDotPosition = NewMainFragment.RedDotPosition.WechatRedDot;
            } else if(fragment.isMemoryOver()) {
                fragment.redDotPosition = NewMainFragment.RedDotPosition.MemoryOver;
            } else if(SecurityTimeWallUtilsProxy.getInstance().isSecurityMalwareHighlight() && !fragment.securityRedDotSuppressed && fragment.canShowSecurityRedDot()) {
                fragment.redDotPosition = NewMainFragment.RedDotPosition.SecurityVirus;
            } else if(fragment.mainHelper.needSecurityRedDot(fragment.getActivity()) && !fragment.securityRedDotSuppressed && fragment.canShowSecurityRedDot()) {
                fragment.redDotPosition = NewMainFragment.RedDotPosition.SecurityRedDot;
            } else if(fragment.mainHelper.needNeverScanRedDot(fragment.getActivity()) && !fragment.securityRedDotSuppressed && fragment.canShowSecurityRedDot()) {
                fragment.redDotPosition = NewMainFragment.RedDotPosition.SecurityNeverForScan;
            } else if(fragment.mainHelper.needLongTimeNoScanRedDot(fragment.getActivity()) && !fragment.securityRedDotSuppressed && fragment.canShowSecurityRedDot()) {
                fragment.redDotPosition = NewMainFragment.RedDotPosition.SecurityLongTimeNoScan;
            }
            // redDotResolved is set even when nothing matched and the position stays Unknow.
            fragment.redDotResolved = true;
            getHandler().sendEmptyMessage(1);
            getHandler().sendEmptyMessage(2);
        }
    }
}
