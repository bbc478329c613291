package com.cmcm.ad.ui.view.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewParent;

/**
 * A tap on a page: tells the pager's PageListener the page's item and its index among the items
 * (a padding page counts as the item it copies).
 */
public class PageClickListener implements View.OnClickListener {

    private final PagerAdapter adapter;

    public PageClickListener(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ViewParent parent = v.getParent();
        // Walks up past any wrapping views to reach the pager.
        while (parent != null && !(parent instanceof CycleViewPager)) {
            parent = parent.getParent();
        }
        if (parent == null) {
            return;
        }
        CycleViewPager pager = (CycleViewPager) parent;
        int page = pager.pageViews.indexOf(v);
        int position = page;
        if (pager.isCycle()) {
            // In cycle mode the adapter holds two padding pages, one at each end.
            int items = adapter.getCount() - 2;
            // With 3 items there are pages 0 to 4: page 0 maps to item 2, pages 1 to 3 map to
            // items 0 to 2, and page 4 maps to item 0. Adding items keeps page 0 from giving a
            // negative remainder.
            position = (page - 1 + items) % items;
        }
        pager.itemClickListener.onItemClick(pager.items.get(position), position, v);
    }
}
