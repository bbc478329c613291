package com.ixvatra.security.newmain;

/**
 * Forwards only the offset to the fragment; scrollY is ignored.
 */
class ScrollOffsetListener implements NewMainListView.OffsetCallback {

    final NewMainFragment fragment;

    ScrollOffsetListener(NewMainFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(float scrollY, float offset) {
        fragment.onListOffsetChanged(offset);
    }
}
