package com.cmcm.ad.ui.view.widget;

/**
 * The wheel: while it is on, asks for the next page every delay, unless the user is scrolling.
 */
public class AutoScrollTask implements Runnable {

    private final CycleViewPager pager;

    public AutoScrollTask(CycleViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        // Once the wheel is off the task stops reposting itself, and it has to be posted again to
        // restart.
        if (!pager.wheelEnabled) {
            return;
        }
        // While the user scrolls the page turn is skipped, but the task keeps its schedule.
        if (!pager.isScrolling) {
            pager.handler.sendEmptyMessage(pager.codeStart);
        }
        pager.handler.postDelayed(this, pager.wheelDelay);
    }
}
