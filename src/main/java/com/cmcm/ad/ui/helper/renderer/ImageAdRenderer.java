/*
 * Loads an ad's cover image into the image view through the shared BitmapLoader when the ad is
 * shown.
 */
package com.cmcm.ad.ui.helper.renderer;

import android.text.TextUtils;
import android.widget.ImageView;

import com.cm.plugincluster.ad.IAd;
import com.cmcm.ad.ui.bitmapcache.BitmapLoader;

/**
 * An image ad: its cover in the image view.
 */
public class ImageAdRenderer extends AdRenderer {

    protected ImageView imageView;

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onShow(IAd ad) {
        String url = ad.getAdCoverImageUrl();
        // Skipped when no image view was set or the URL is empty, so the view keeps whatever it
        // showed before.
        if (imageView != null && !TextUtils.isEmpty(url)) {
            BitmapLoader.getInstance().loadImage(imageView, url);
        }
    }
}
