/*
 * Click handler that opens the app standby screen from its stored activity with 15, cancels
 * notification 520 when that call returns true, and always reports click id 24.
 */
package com.ixvatra.security.newmain;

import android.app.Activity;
import android.view.View;

import com.alterel.base.report.MainPageClickReport;
import com.alterel.notification.NotificationHelper;
import com.cm.plugincluster.core.proxy.CoreCommonProxy;

class StandbyClickListener implements View.OnClickListener {

    final Activity activity;
    final NewMainFragment fragment;

    StandbyClickListener(NewMainFragment fragment, Activity activity){
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When the call returns false, notification 520 is left in place but the click is still
        // reported.
        if(CoreCommonProxy.gotoAppStandbyMainActivity(activity, 15)){
            NotificationHelper.getInstance().cancel(520);
        }
        new MainPageClickReport().setFlag(false).setClickId((byte)24).report();
    }
}
