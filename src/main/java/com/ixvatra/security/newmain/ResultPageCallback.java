/*
 * Listener that, when both the adapter and the result data exist, refreshes the data and then
 * notifies the adapter so the list redraws.
 */
package com.ixvatra.security.newmain;

import com.ixvatra.security.newmain.resultpage.listener.OnResultChangedListener;

class ResultPageCallback implements OnResultChangedListener {

    final NewMainFragment fragment;

    ResultPageCallback(NewMainFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onResultChanged() {
        if (fragment.adapter != null && fragment.resultData != null){
            // Refreshing before notifyDataSetChanged lets the adapter read the new data.
            fragment.resultData.refresh();
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
