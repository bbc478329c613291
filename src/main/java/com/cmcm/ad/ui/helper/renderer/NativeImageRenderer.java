package com.cmcm.ad.ui.helper.renderer;

import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.ui.IAdResPrepareListener;
import com.cmcm.ad.ui.view.base.BaseCmAdView;

/**
 * An SDK's image ad (source type 4): its cover, and the view's prepare listener told it is ready.
 */
public class NativeImageRenderer extends ImageAdRenderer {

    private final BaseCmAdView adView;

    public NativeImageRenderer(BaseCmAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onShow(IAd ad) {
        // The listener hears of success once the load has started. It does not wait for the image
        // to arrive.
        super.onShow(ad);
        IAdResPrepareListener l = adView.getAdResPrepareListener();
        if (l != null) {
            l.onPrepareSuccess();
        }
    }
}
