package com.cmcm.ad.ui.helper.renderer;

import com.cm.plugincluster.ad.IAd;

/**
 * Draws an ad's creative (image, gif or video) in its view and follows the view's life.
 */
public abstract class AdRenderer {

    /**
     * Every hook does nothing here; a renderer overrides only the ones its creative needs.
     */
    public void onShow(IAd ad) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
