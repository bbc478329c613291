package com.cmcm.ad.ui.view.base;

import android.view.View;

/**
 * "Ignore" in the menu: closes the menu and hides the ad.
 */
public class MenuIgnoreClickListener implements View.OnClickListener {

    private final BaseCmAdView adView;

    public MenuIgnoreClickListener(BaseCmAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        // The menu closes first; GONE then takes the ad out of the layout as well as out of sight.
        adView.menuWindow.dismiss();
        adView.setVisibility(View.GONE);
    }
}
