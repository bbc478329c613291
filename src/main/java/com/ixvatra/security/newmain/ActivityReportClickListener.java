/*
 * Click handler that opens the tool entry through the fragment with its stored activity, then
 * sends a main-page click report with click id 27.
 */
package com.ixvatra.security.newmain;

import android.app.Activity;
import android.view.View;

import com.alterel.base.report.MainPageClickReport;

class ActivityReportClickListener implements View.OnClickListener {

    final NewMainFragment fragment;
    final Activity activity;

    ActivityReportClickListener(NewMainFragment fragment, Activity activity){
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        fragment.openToolEntry(activity);
        // The report is built and sent after openToolEntry returns, so an exception from that call
        // skips the report.
        new MainPageClickReport().setFlag(false).setClickId((byte)27).report();
    }
}
