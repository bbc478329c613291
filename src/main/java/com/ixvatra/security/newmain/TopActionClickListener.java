/*
 * Click handler that calls the fragment's openTopEntry; TopActionReportClickListener makes the
 * same call and adds a report.
 */
package com.ixvatra.security.newmain;

import android.view.View;

class TopActionClickListener implements View.OnClickListener {

    final NewMainFragment fragment;

    TopActionClickListener(NewMainFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openTopEntry();
    }
}
