package com.cmcm.ad.ui.view.base;

import android.view.View;

import com.cmcm.ad.ui.helper.renderer.DefaultVideoRenderer;

/**
 * The mute button turns the sound of the view's video on or off.
 */
public class MuteClickListener implements View.OnClickListener {

    private final BaseCmAdView adView;

    public MuteClickListener(BaseCmAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        // Only video renderers have sound; for image and gif renderers the click does nothing.
        if (adView.styleRenderer instanceof DefaultVideoRenderer) {
            ((DefaultVideoRenderer) adView.styleRenderer).toggleMute();
        }
    }
}
