package com.cmcm.ad.ui.view.base;

import android.view.View;

import com.cmcm.ad.data.dataProvider.adlogic.model.ClickableAd;
import com.cmcm.ad.ui.view.tracker.AdClickTracker;

/**
 * Hears from a clickable ad's SDK that it took a click on one of the view's registered views, and
 * passes it to the click tracker.
 */
public class ClickableViewCallback implements ClickableAd.ViewCallback {

    private final AdBaseView adView;

    public ClickableViewCallback(AdBaseView adView) {
        this.adView = adView;
    }

    @Override
    public void onViewClicked(View view) {
        // The clicked view is not used: the tracker looks up the ad view, so every registered view
        // leads to one listener.
        AdClickTracker.getInstance().onAdClicked(adView);
    }
}
