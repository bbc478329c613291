/*
 * Moves the pager on by one page for each codeStart message on the main looper, wrapping from the
 * last page to the first. Other messages are ignored, and so are all messages while there are no
 * pages.
 */
package com.cmcm.ad.ui.view.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The pager's handler: a codeStart message moves it on by one page.
 */
public class ScrollHandlerCallback extends Handler {

    private final CycleViewPager pager;

    public ScrollHandlerCallback(CycleViewPager pager) {
        super(Looper.getMainLooper());
        this.pager = pager;
    }

    @Override
    public void handleMessage(Message msg) {
        int count = pager.pageViews.size();
        if (msg.what == pager.codeStart && count > 0) {
            // Example: with 4 pages, page 3 moves to (3 + 1) % 4 = 0.
            pager.viewPager.setCurrentItem((pager.viewPager.getCurrentItem() + 1) % count);
        }
    }
}
