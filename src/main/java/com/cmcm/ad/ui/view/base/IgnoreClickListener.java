package com.cmcm.ad.ui.view.base;

import android.view.View;

/**
 * The ignore button opens or closes the view's menu.
 */
public class IgnoreClickListener implements View.OnClickListener {

    private final BaseCmAdView adView;

    public IgnoreClickListener(BaseCmAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        // Whether this opens or closes the menu is up to the view.
        adView.onClickMenu(v);
    }
}
