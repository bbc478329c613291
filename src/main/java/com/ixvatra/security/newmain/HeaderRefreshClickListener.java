/*
 * Click handler that opens the fragment's security tab through openSecurityTab, without sending a
 * report.
 */
package com.ixvatra.security.newmain;

import android.view.View;

class HeaderRefreshClickListener implements View.OnClickListener {

    final NewMainFragment fragment;

    HeaderRefreshClickListener(NewMainFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openSecurityTab();
    }
}
