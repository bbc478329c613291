/*
 * Relays the reward video player's events to the static loadCallback on PicksRewardVideoActivity,
 * checking it for null at each event since the host may not have set one; only the close event
 * finishes the activity this listener was built with.
 */
package com.cmcm.ad;

import com.cmcm.ad.ui.presenter.impl.VideoAdPresenter;

/**
 * Passes the reward video's events on to the host's callback; close also ends the screen.
 */
public class AdVideoListener implements VideoAdPresenter.VideoAdListener {

    private final PicksRewardVideoActivity activity;

    public AdVideoListener(PicksRewardVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoComplete() {
        if (PicksRewardVideoActivity.loadCallback != null) {
            // The screen stays open after completion; it ends only when the viewer closes it.
            PicksRewardVideoActivity.loadCallback.onVideoComplete();
        }
    }

    @Override
    public void onAdClick() {
        if (PicksRewardVideoActivity.loadCallback != null) {
            PicksRewardVideoActivity.loadCallback.onAdClick();
        }
    }

    @Override
    public void onCloseClick() {
        if (PicksRewardVideoActivity.loadCallback != null) {
            PicksRewardVideoActivity.loadCallback.onAdClose();
        }
        // finish runs whether or not a callback exists, so closing always ends the screen.
        activity.finish();
    }
}
