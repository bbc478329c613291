/*
 * Click handler for the junk entry: it reports the entry, stops the junk scan and its
 * notification, drops queued junk updates and a junk red dot, then opens a screen picked by the
 * app package name and sends a click report.
 */
package com.ixvatra.security.newmain;

import android.view.View;

import com.cheetah.cmclean.R;
import com.alterel.base.report.MainPageClickReport;
import com.alterel.hpsharelib.configmanager.ServiceConfigManager;
import com.cm.plugincluster.core.proxy.CoreCommonProxy;
import com.cm.plugincluster.core.proxy.JunkManagerActivityProxy;
import com.plug.PluginLoader;

class JunkClickListener implements View.OnClickListener {

    final NewMainFragment fragment;

    JunkClickListener(NewMainFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.reportJunkEntry(1);

        fragment.mainHelper.stopJunkScan();
        fragment.mainHelper.cancleNotify();
        fragment.refreshTitleBar();
        // Message 13 is the junk-size message JunkNotifyListener sends to junkHandler; removing
        // queued ones keeps a pending size from reaching the header after this tap.
        fragment.junkHandler.removeMessages(13);
        // Only the two junk kinds of header dot are cleared; any other header dot stays.
        if (fragment.headerRedDotPosition == NewMainFragment.RedDotPosition.JunkRedDot || fragment.headerRedDotPosition == NewMainFragment.RedDotPosition.JunkSizeRedDot){
            fragment.clearJunkRedDot();
        }

        PluginLoader.getInstance().installAndInitPlugin(9);
        // Two package names open the junk manager for result with request code 10, a third opens
        // the CPU screen with 13, and any other package opens nothing but still stores the time
        // and sends the report.
        if (fragment.appPackageName.equals("com.alterel.mguard_cn") || fragment.appPackageName.equals("com.cheetah.cmclean")){
            fragment.launchForResult(JunkManagerActivityProxy.getActivityCls(), 10);
        }else if (fragment.appPackageName.equals("com.cheetah.cmcooler")){
            CoreCommonProxy.gotoCpuNormalActivity(fragment.getContext(), 13);
        }
        ServiceConfigManager.getInstance().setJunkSizeForNewMainHeaderTime(
                System.currentTimeMillis());
        MainPageClickReport report = new MainPageClickReport();
        // The click id depends on which view was tapped: 8 for ic_broom, 1 for to_junk_manager;
        // any other view leaves the id unset.
        if (view.getId() == R.id.ic_broom){
            report.setClickId((byte) 8);
        } else if (view.getId() == R.id.to_junk_manager) {
            report.setClickId((byte) 1);
        }

        report.setFlag(false); report.report();
    }
}
