package com.ixvatra.security.newmain;

/**
 * Forwards only the scroll value to the fragment; the first argument is ignored.
 */
class ScrollOffsetListener implements NewMainListView.OffsetCallback {

    final NewMainFragment fragment;

    ScrollOffsetListener(NewMainFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(float param, float scroll) {
        fragment.onListOffsetChanged(scroll);
    }
}
