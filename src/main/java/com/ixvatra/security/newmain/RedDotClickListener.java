/*
 * Click handler on the security tab red dot: it opens the security tab first and then sends a
 * click report whose type comes from redDotPosition.
 */
package com.ixvatra.security.newmain;

import android.view.View;

import com.alterel.base.report.SecurityRedDotReport;

class RedDotClickListener implements View.OnClickListener {

    final NewMainFragment fragment;

    RedDotClickListener(NewMainFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openSecurityTab();
        // The dot on the security tab is the one RedDotRefreshTask chose into redDotPosition.
        switch (fragment.redDotPosition) {
            // These types mirror the show reports in RedDotHandler (virus 8, red dot 4, never
            // scanned 5, long time no scan 6), sent with action 2 instead of 1.
            case SecurityVirus:
                new SecurityRedDotReport().setAction((byte) 2).setType((byte) 8).report();
                break;
            case SecurityRedDot:
                new SecurityRedDotReport().setAction((byte) 2).setType((byte) 4).report();
                break;
            case SecurityNeverForScan:
                new SecurityRedDotReport().setAction((byte) 2).setType((byte) 5).report();
                break;
            case SecurityLongTimeNoScan:
                new SecurityRedDotReport().setAction((byte) 2).setType((byte) 6).report();
                break;
            // Other positions, such as WechatRedDot, MemoryOver, MainTips or Unknow, open the tab
            // with no report.
            default:
                break;
        }
    }
}
