package com.ixvatra.security.newmain;

import com.ixvatra.security.newmain.resultpage.NewMainListAdapter;
import com.ixvatra.security.newmain.resultpage.callback.NewMainListViewActionListener;

/**
 * The card list's data on the page; refresh rebuilds it from the cards that can show now.
 */
class ResultData {

    final NewMainListAdapter adapter;
    final NewMainListViewActionListener listener;

    ResultData(NewMainListAdapter adapter, NewMainListViewActionListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    void refresh() {
        // Unlike the page's first fill, this passes the list view as listener and false.
        adapter.refresh(listener, null, false);
    }
}
