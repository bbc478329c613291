/*
 * Handler on a given looper that draws the security tab's red dot once RedDotRefreshTask has
 * chosen redDotPosition. Message 1 shows the dot for that position with its icon, text and colour,
 * sends a show report and stores the show time; message 2 shows the main helper's tips. Messages
 * that arrive after the page is finishing are dropped.
 */
package com.ixvatra.security.newmain;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cheetah.cmclean.R;
import com.alterel.base.report.SecurityRedDotReport;
import com.alterel.hpsharelib.configmanager.ServiceConfigManager;
import com.alterel.pluginscommonlib.ContextHolder;
import com.cm.plugincluster.newmain.CmLiteIconFontDef;
import com.ixvatra.security.main.ScanTimeUtil;

class RedDotHandler extends Handler {

    final NewMainFragment fragment;

    RedDotHandler(NewMainFragment fragment, Looper looper){
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The guard covers both messages, so a dot queued before the page began closing is not
        // drawn on it.
        if(fragment.isPageFinishing()) {
            return;
        }

        switch (msg.what) {
            case 1:
                showRedDot();
                break;
            case 2:
                // A null mainHelper skips the tips rather than throwing.
                if(fragment.mainHelper != null) {
                    fragment.mainHelper.showTips();
                }
                break;
        }
    }

    /**
     * Reads redDotPosition when message 1 is handled, not when it was sent, so a position changed
     * in between is the one drawn.
     */
    private void showRedDot() {
        switch (fragment.redDotPosition) {
            // The virus case sets no per-kind config flag before drawing, unlike the next three;
            // it uses the red text colour and report type 8.
            case SecurityVirus:
                fragment.showTabRedDot(fragment.securityTab, CmLiteIconFontDef.CM_LITE_MAIN_PAGE_SECURITY_VIRUS_RED_DOT,
                        R.string.main_security_tab_virus_red_dot,
                        R.color.main_tab_text_red_dot);
                new SecurityRedDotReport().setAction((byte) 1).setType((byte) 8).report();
                ServiceConfigManager.getInstanse(ContextHolder.getContext()).setSecurityRedDotShowTime();
                break;
            case SecurityRedDot:
                // The loophole preshow flag is cleared only when securityCard exists; the dot is
                // drawn either way, in the yellow text colour, with report type 4.
                if (null != fragment.securityCard){
                    ServiceConfigManager.getInstanse(ContextHolder.getContext()).setPreshowLoopholeInSecurityTab(false);
                }
                fragment.showTabRedDot(fragment.securityTab, CmLiteIconFontDef.CM_LITE_MAIN_PAGE_SECURITY_RED_DOT,
                        R.string.main_security_tab_red_dot, R.color.main_tab_text_red_dot_yellow);
                new SecurityRedDotReport().setAction((byte) 1).setType((byte) 4).report();
                ServiceConfigManager.getInstanse(ContextHolder.getContext()).setSecurityRedDotShowTime();
                break;
            case SecurityNeverForScan:
                // The never-scanned dot is marked as shown only when securityCard exists, then
                // drawn with report type 5.
                if (null != fragment.securityCard){
                    ServiceConfigManager.getInstanse(ContextHolder.getContext()).setShowedNeverForSecurityScanRedPos(true);
                }

                fragment.showTabRedDot(fragment.securityTab, CmLiteIconFontDef.CM_LITE_MAIN_PAGE_SECURITY_NEVER_SCAN_RED_DOT,
                        R.string.main_security_tab_never_scan_red_dot,
                        R.color.main_tab_text_red_dot);
                new SecurityRedDotReport().setAction((byte) 1).setType((byte) 5).report();
                ServiceConfigManager.getInstanse(ContextHolder.getContext()).setSecurityRedDotShowTime();
                break;
            case SecurityLongTimeNoScan:
                // Both the show time and the show count of the long-no-scan dot are updated, only
                // when securityCard exists and before drawing.
                if (null != fragment.securityCard){
                    ServiceConfigManager.getInstanse(ContextHolder.getContext()).updateLongTimeNoSecurityScanRedPosShowTime();
                    ServiceConfigManager.getInstanse(ContextHolder.getContext()).updateLongTimeNoSecurityScanRedPosShowCount();
                }

                // The label takes the no-scan day count as its format argument, so 12 days puts 12
                // into the string resource.
                fragment.showTabRedDot(fragment.securityTab, CmLiteIconFontDef.CM_LITE_MAIN_PAGE_SECURITY_LONG_TIME_NOT_SCAN_RED_DOT,
                        fragment.getString(R.string.main_security_tab_long_time_not_scan_red_dot, ScanTimeUtil.getNoScanDays()),
                        R.color.main_tab_text_red_dot);
                new SecurityRedDotReport().setAction((byte) 1).setType((byte) 6).report();
                // Each security case stores the shared security red dot show time after its
                // report.
                ServiceConfigManager.getInstanse(ContextHolder.getContext()).setSecurityRedDotShowTime();
                break;
            // For this position message 1 also calls showTips, the same call message 2 makes.
            case MainTips:
                if(fragment.mainHelper != null) {
                    fragment.mainHelper.showTips();
                }
                break;
            // Positions such as WechatRedDot, MemoryOver, Unknow and the junk kinds draw nothing
            // here.
            default:
                break;
        }
    }
}
