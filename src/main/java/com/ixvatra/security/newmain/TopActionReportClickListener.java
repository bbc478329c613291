/*
 * Click handler that opens the top entry through the fragment and then sends a security red dot
 * report with action 2 and type 2.
 */
package com.ixvatra.security.newmain;

import android.view.View;

import com.alterel.base.report.SecurityRedDotReport;

class TopActionReportClickListener implements View.OnClickListener {

    final NewMainFragment fragment;

    TopActionReportClickListener(NewMainFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openTopEntry();
        new SecurityRedDotReport().setAction((byte) 2).setType((byte) 2).report();
    }
}
