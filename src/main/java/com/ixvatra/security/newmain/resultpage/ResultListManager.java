/*
 * Decides which cards the main result page shows and in what order, and hands the list to the
 * adapter through a ResultCallback. Each construction or update runs rebuild. Rebuild gathers the
 * cached cards allowed on this device, keeps those in state 1, and picks ids in ResultCardOrder
 * order, skipping ids the caller says are already shown. It then maps those ids back to cards,
 * optionally reports each shown id, and delivers the list synchronously to the callback.
 */
package com.ixvatra.security.newmain.resultpage;

import android.content.Context;

import com.alterel.hpsharelib.base.util.system.ConflictCommons;
import com.alterel.hpsharelib.base.util.system.PackageUtils;
import com.ixvatra.security.newmain.cardorder.ResultCardOrder;
import com.ixvatra.security.newmain.report.ResultPageReporter;
import com.ixvatra.security.newmain.resultpage.callback.ResultCallback;
import com.ixvatra.security.newmain.resultpage.card.PhotoCleaningCard;
import com.ixvatra.security.newmain.resultpage.card.QqCleaningCard;
import com.ixvatra.security.newmain.resultpage.card.SpaceCleaningCard;
import com.ixvatra.security.newmain.resultpage.card.VideoCleaningCard;
import com.ixvatra.security.newmain.videocard.VideoCardSwitch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 控制主界面卡片的类
 *
 * 需要内存数据更新时，调用update方法。
 */
public class ResultListManager {

    private Context context;

    private ResultCallback callback;

    /**
     * 保存当前所有ResultCard。按照itemType的升序排列。
     */
    private List<ResultCard> items = new ArrayList<ResultCard>();


    /**
     * The four card fields are created once and reused by later rebuilds, so any state a card
     * holds survives a refresh.
     */
    private VideoCleaningCard videoItem;

    private PhotoCleaningCard photoItem;

    private SpaceCleaningCard spaceItem;

    private QqCleaningCard qqItem;

    /**
     * Rebuilds and delivers the first list before the constructor returns.
     */
    public ResultListManager(Context context, ResultCallback callback, List<Integer> currentShowCards,
            boolean hasTrackShow) {
        this.context = context;
        this.callback = callback;
        rebuild(currentShowCards, hasTrackShow);
    }


    /**
     * An existing callback is kept; the argument is used only when none was set.
     */
    public void update(ResultCallback callback, List<Integer> currentShowCards, boolean hasTrackShow) {
        if (this.callback == null) {
            this.callback = callback;
        }
        rebuild(currentShowCards, hasTrackShow);
    }

    private void rebuild(final List<Integer> currentShowCards, final boolean hasTrackShow) {
        // The working list starts empty each time, so cards whose conditions now fail drop out.
        items.clear();

        if (shouldShowQq()) {
            if (qqItem == null) {
                qqItem = new QqCleaningCard(context, 104);
            }
            items.add(qqItem);
        }

        if (VideoCardSwitch.isEnabled()) {
            if (videoItem == null) {
                videoItem = new VideoCleaningCard(context, 103);
            }
            items.add(videoItem);
        }

        if (spaceItem == null) {
            spaceItem = new SpaceCleaningCard(context, 102);
        }
        // The space and photo cards are added on every rebuild; QQ and video depend on the checks
        // above.
        items.add(spaceItem);

        if (photoItem == null) {
            photoItem = new PhotoCleaningCard(context, 101);
        }
        items.add(photoItem);
        // 这样可以根据优先级顺序排成一个队列
        Collections.sort(items);

        List<Integer> currentVisibleCards = filterVisibleIds(currentShowCards, items);

        // 通过callback传递给Adapter来刷新界面。
        if (callback != null) {
            callback.onDataChanged(buildItems(currentVisibleCards, hasTrackShow));
        }
    }

    /**
     * Keeps only cards with displayState 1 and passes them on to collectIds.
     */
    private List<Integer> filterVisibleIds(List<Integer> currentShowCards, List<ResultCard> items) {
        List<Integer> currentVisibleCards = new ArrayList<Integer>();

        List<ResultCard> currentVisibleItems = new ArrayList<ResultCard>();
        for (int i = 0;i < items.size();i++) {
            ResultCard card = items.get(i);
            if (card.displayState == 1) {
                currentVisibleItems.add(card);
            }
        }

        collectIds(currentShowCards, currentVisibleCards, currentVisibleItems);

        return currentVisibleCards;
    }

    /**
     * 根据当前的队列，以及顺序，整合出当前需要展示的List
     */
    private List<ResultCard> buildItems(List<Integer> currentVisibleCards, boolean hasTrackShow) {
        // Output order follows the id list from collectIds, not the itemType sort. Every id there
        // comes from a card in items, so each id yields exactly one card.
        List<ResultCard> result = new ArrayList<ResultCard>();
        for (int i = 0; i < currentVisibleCards.size(); i++) {
            Integer cardId = currentVisibleCards.get(i);
            // 展示上报
            if (hasTrackShow) {
                reportShow(cardId);
            }

            for (int j = 0; j < items.size(); j++) {
                ResultCard item = items.get(j);
                if (item.itemType == cardId) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    private void reportShow(Integer cardId) {
        // Maps a card type to its report code with a second byte of 1; ids outside 101–104 are not
        // reported.
        switch (cardId) {
        case 101:
            // 照片
            ResultPageReporter.report((byte) 4, (byte) 1);
            break;
        case 102:
            // 空间
            ResultPageReporter.report((byte) 3, (byte) 1);
            break;
        case 103:
            // 视频
            ResultPageReporter.report((byte) 2, (byte) 1);
            break;
        case 104:
            // QQ
            ResultPageReporter.report((byte) 1, (byte) 1);
            break;
        }
    }

    /**
     * 从全部卡片ID中去掉当前已展示的ID，再按顺序挑出可展示的卡片ID放入newCurrentVisibleIds，最多5个。
     */
    private void collectIds(List<Integer> currentVisibleIds, List<Integer> newCurrentVisibleIds
            , List<ResultCard> currentVisibleItems) {

        // Null means no card is shown yet, so no id is removed below.
        if (currentVisibleIds == null) {
            currentVisibleIds = new ArrayList<Integer>();
        }

        // 先拿到所有的ids
        List<Integer> allIds = ResultCardOrder.getAllIds();

        // 去掉当前已展示的ids
        allIds.removeAll(currentVisibleIds);

        // Example: if getAllIds gave [104, 103, 102, 101], the caller passed [102], and the
        // visible cards were 101 and 102, removal leaves [104, 103, 101]; 104 and 103 have no
        // visible card, so only 101 is collected. At most four types exist, so the cap of 5 is
        // never reached here.
        for (int index = 0; index < allIds.size(); index++) {
            Integer id = allIds.get(index);
            for (int j = 0;j < currentVisibleItems.size() && newCurrentVisibleIds.size() < 5;j++) {
                // Compares the Integer id with an int, so the id is unboxed and compared by value,
                // not by reference.
                if (id != currentVisibleItems.get(j).itemType) {
                    continue;
                }
                if (currentVisibleItems.get(j).shouldShow()
                        && !newCurrentVisibleIds.contains(id)) {
                    newCurrentVisibleIds.add(id);
                }
            }
        }
    }

    /**
     * Shown only in the CN build and only when the QQ package is installed.
     */
    private boolean shouldShowQq() {
        // 首先要是国内版。
        return ConflictCommons.isCNVersion() && PackageUtils.isHasPackage(context, "com.tencent.mobileqq");
    }

}
