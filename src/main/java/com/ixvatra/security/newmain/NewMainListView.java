/*
 * A ListView with one collapsing header that turns its scroll position into an offset from 0
 * (header fully shown) to 1 (scrolled by headerHeight − minHeaderHeight). It listens to its own
 * scrolling and reports idle state to the ScrollCallback. On each change of offset it calls the
 * OffsetCallback and then the ScrollCallback. setHeader has to come before setHeaderHeight for the
 * height to reach the header's layout.
 */
package com.ixvatra.security.newmain;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixvatra.security.newmain.resultpage.callback.NewMainListViewActionListener;

/**
 * The main page's list with a collapsing header: the header scrolls away between its full
 * height and the minimum height, and the offset tells how far, from 0 (open) to 1 (collapsed).
 */
public class NewMainListView extends ListView implements AbsListView.OnScrollListener,
        NewMainListViewActionListener {

    public interface ScrollCallback {
        void onScrollStateChanged(boolean isIdle);

        void onScroll(float scrollY, float offset);

        void onScrollToEnd(NewMainListView listView);
    }

    public interface OffsetCallback {
        void onOffsetChanged(float scrollY, float offset);
    }

    private View header;
    private int headerHeight;
    private int minHeaderHeight;
    private float scrollOffset;
    private ScrollCallback scrollCallback;
    private OffsetCallback offsetCallback;

    public NewMainListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list is its own scroll listener, and another setOnScrollListener call would replace
        // it and stop the offset updates.
        setOnScrollListener(this);
    }

    public void setHeader(View header) {
        this.header = header;
        addHeaderView(header);
    }

    public void setScrollCallback(ScrollCallback callback) {
        scrollCallback = callback;
    }

    public void setOffsetCallback(OffsetCallback callback) {
        offsetCallback = callback;
    }

    public float getScrollOffset() {
        return scrollOffset;
    }

    public void setMinHeaderHeight(int height) {
        minHeaderHeight = height;
    }

    public void setHeaderHeight(int height) {
        headerHeight = height;
        if (header != null && height > 0) {
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            lp.height = height;
            header.setLayoutParams(lp);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollCallback != null) {
            scrollCallback.onScrollStateChanged(scrollState == SCROLL_STATE_IDLE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (getChildCount() == 0) {
            return;
        }
        // Example: a 600 px header with a 150 px minimum gives a range of 450. A header top at
        // −225 gives scrollY 225 and offset 0.5, and at −500 the offset is capped at 1.
        int range = headerHeight - minHeaderHeight;
        // Once the header has left the screen its top can't be read, so scrollY is pinned to the
        // full range.
        float scrollY = firstVisibleItem == 0 ? -getChildAt(0).getTop() : range;
        float offset = range <= 0 ? 0 : Math.min(1f, scrollY / range);
        // Callbacks fire only when the offset changes, so scrolling further below the header sends
        // nothing.
        if (offset != scrollOffset) {
            scrollOffset = offset;
            if (offsetCallback != null) {
                offsetCallback.onOffsetChanged(scrollY, offset);
            }
            if (scrollCallback != null) {
                scrollCallback.onScroll(scrollY, offset);
            }
        }
    }

    @Override
    public void onDataSetChanged() {
        ListAdapter adapter = getAdapter();
        // After addHeaderView the list wraps its adapter in a HeaderViewListAdapter, so the real
        // adapter is unwrapped before it is notified.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }
}
