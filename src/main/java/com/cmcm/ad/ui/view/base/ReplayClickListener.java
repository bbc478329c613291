/*
 * Forwards a replay tap to the ad view's renderer.
 */
package com.cmcm.ad.ui.view.base;

import android.view.View;

import com.cmcm.ad.ui.helper.renderer.DefaultVideoRenderer;

/**
 * The replay button plays the view's video again.
 */
public class ReplayClickListener implements View.OnClickListener {

    private final BaseCmAdView adView;

    public ReplayClickListener(BaseCmAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        // Only video renderers can replay, so any other renderer ignores the tap; replay itself
        // waits until the video is prepared.
        if (adView.styleRenderer instanceof DefaultVideoRenderer) {
            ((DefaultVideoRenderer) adView.styleRenderer).replay();
        }
    }
}
