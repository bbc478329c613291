/*
 * Click handler that forwards a tap to the fragment's onScanClick, the same call
 * ScanRefreshClickListener makes.
 */
package com.ixvatra.security.newmain;

import android.view.View;

class ScanRetryClickListener implements View.OnClickListener {

    final NewMainFragment fragment;

    ScanRetryClickListener(NewMainFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onScanClick();
    }
}
