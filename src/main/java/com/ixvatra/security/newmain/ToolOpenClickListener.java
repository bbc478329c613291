/*
 * Click handler that reports click id 6 and then switches the fragment to tab 16.
 */
package com.ixvatra.security.newmain;

import android.view.View;

import com.alterel.base.report.MainPageClickReport;

class ToolOpenClickListener implements View.OnClickListener {

    final NewMainFragment fragment;

    ToolOpenClickListener(NewMainFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Reporting first means the click is recorded even if switchTab throws.
        new MainPageClickReport().setClickId((byte) 6).setFlag(false).report();
        fragment.switchTab(16);
    }
}
