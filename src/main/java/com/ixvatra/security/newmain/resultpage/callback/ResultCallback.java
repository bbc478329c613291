/*
 * Receives each newly built card list from ResultListManager.
 */
package com.ixvatra.security.newmain.resultpage.callback;

import com.ixvatra.security.newmain.resultpage.ResultCard;

import java.util.List;

/**
 * 卡片列表更新回调
 */
public interface ResultCallback {
    public void onDataChanged(List<ResultCard> items);
}
