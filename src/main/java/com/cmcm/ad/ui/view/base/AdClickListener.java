package com.cmcm.ad.ui.view.base;

import android.view.View;

import com.cm.plugincluster.ad.ui.IAdOperatorListener;

/**
 * A click the ad's SDK took on the view: reported (action 4) and told to the operator listener;
 * the SDK has already told the ad.
 */
public class AdClickListener implements View.OnClickListener {

    private final BaseCmAdView adView;

    public AdClickListener(BaseCmAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        // The report is made before the listener hears, whatever the listener then does.
        adView.reportAction(4);
        IAdOperatorListener l = adView.getAdOperatorListener();
        if (l != null) {
            // Action 0, with the ad view and its ad.
            l.onAdOperator(0, adView, adView.ad);
        }
    }
}
