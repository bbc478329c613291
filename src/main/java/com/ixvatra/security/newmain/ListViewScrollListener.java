/*
 * Scroll callback linking the list to the fragment: each offset change updates header, title, tab
 * and title bar, while a stop triggers idle work, visible card updates and a header height resync.
 */
package com.ixvatra.security.newmain;

class ListViewScrollListener implements NewMainListView.ScrollCallback {

    final NewMainFragment fragment;

    ListViewScrollListener(NewMainFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(boolean isIdle) {
        if (isIdle) {
            fragment.onScrollIdle();
            fragment.updateVisibleCards();
        }

        // Keep the header heights in step with the title bar height
        if (fragment.titleBar != null && (!(fragment.headerListView.getScrollOffset() > 0.0F)
                || fragment.titleBarHeight != fragment.titleBar.getHeight())) {
            // The resync runs when the offset is not above 0 or the title bar height changed; e.g.
            // a bar grown from 48 to 56 sets the minimum header height to 56 plus headerPadding.
            fragment.titleBarHeight = fragment.titleBar.getHeight();
            fragment.headerListView.setMinHeaderHeight(fragment.titleBar.getHeight() + fragment.headerPadding);
            fragment.headerListView.setHeaderHeight(fragment.headerHeight);
        }
    }

    @Override
    public void onScroll(float scrollY, float offset) {
        fragment.updateHeaderOnScroll(offset);
        fragment.updateTitleOnScroll(offset);
        fragment.updateTabOnScroll(offset);
        fragment.refreshTitleBar();
    }

    @Override
    public void onScrollToEnd(NewMainListView listView) {

    }
}
