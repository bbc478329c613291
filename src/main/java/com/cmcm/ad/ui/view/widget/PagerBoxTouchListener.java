package com.cmcm.ad.ui.view.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the box around the pager (beside its narrower pages) scroll the pager.
 */
public class PagerBoxTouchListener implements View.OnTouchListener {

    private final CycleViewPager pager;

    public PagerBoxTouchListener(CycleViewPager pager) {
        this.pager = pager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hands the box's touches to the inner pager, so a swipe beside the narrower pages still
        // turns them.
        return pager.viewPager.dispatchTouchEvent(event);
    }
}
