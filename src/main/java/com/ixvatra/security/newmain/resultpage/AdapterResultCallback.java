/*
 * Bridges ResultListManager to NewMainListAdapter: each rebuilt card list is stored into the
 * adapter's items, and then the adapter's listener, if any, is told the data changed.
 */
package com.ixvatra.security.newmain.resultpage;

import com.ixvatra.security.newmain.resultpage.callback.ResultCallback;

import java.util.List;

/**
 * 专门抽象出来的一个callback接口实现,更新数据集
 */
class AdapterResultCallback implements ResultCallback {
    final NewMainListAdapter adapter;


    AdapterResultCallback(NewMainListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDataChanged(List<ResultCard> items) {
        // The list is only replaced while the adapter still holds a non-null list, so once a null
        // list is stored, later updates are dropped.
        if (adapter.items != null) {
            adapter.items = items;
            if(adapter.listener != null){
                adapter.listener.onDataSetChanged();
            }
        }

    }
}
