/*
 * Puts an ad's cover image URL into the gif view when the ad is shown.
 */
package com.cmcm.ad.ui.helper.renderer;

import android.text.TextUtils;

import com.cm.plugincluster.ad.IAd;
import com.cmcm.ad.ui.view.widget.GifImageView;

/**
 * A gif ad: its cover gif in the gif view.
 */
public class GifAdRenderer extends AdRenderer {

    private GifImageView gifView;

    public void setGifView(GifImageView gifView) {
        this.gifView = gifView;
    }

    @Override
    public void onShow(IAd ad) {
        String url = ad.getAdCoverImageUrl();
        // Nothing loads when no gif view was set or the ad has no cover URL.
        if (gifView != null && !TextUtils.isEmpty(url)) {
            gifView.setImageUrl(url);
        }
    }
}
