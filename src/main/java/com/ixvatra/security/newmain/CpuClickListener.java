/*
 * Click handler that opens the normal CPU screen from its stored activity, passing 14, and then
 * reports a main-page click with id 23.
 */
package com.ixvatra.security.newmain;

import android.app.Activity;
import android.view.View;

import com.alterel.base.report.MainPageClickReport;
import com.cm.plugincluster.core.proxy.CoreCommonProxy;

class CpuClickListener implements View.OnClickListener {

    final Activity activity;
    final NewMainFragment fragment;

    CpuClickListener(NewMainFragment fragment, Activity activity){
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CoreCommonProxy.gotoCpuNormalActivity(activity, 14);
        // The navigation call returns nothing that is checked, so the click is reported whatever
        // that call did.
        new MainPageClickReport().setFlag(false).setClickId((byte)23).report();
    }
}
