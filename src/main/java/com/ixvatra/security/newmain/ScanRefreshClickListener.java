/*
 * Click handler that forwards a tap to the fragment's onScanClick, the same call
 * ScanRetryClickListener makes.
 */
package com.ixvatra.security.newmain;

import android.view.View;

class ScanRefreshClickListener implements View.OnClickListener {

    final NewMainFragment fragment;

    ScanRefreshClickListener(NewMainFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onScanClick();
    }
}
