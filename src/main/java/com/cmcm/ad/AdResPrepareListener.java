package com.cmcm.ad;

import com.cm.plugincluster.ad.ui.IAdResPrepareListener;
import com.cm.plugincluster.ad.ui.IAdView;

/**
 * Shows the ad view once its video is ready; a video that cannot be prepared is reported to the
 * host's callback and ends the screen.
 */
public class AdResPrepareListener implements IAdResPrepareListener {

    private final PicksRewardVideoActivity activity;
    private final IAdView adView;

    public AdResPrepareListener(PicksRewardVideoActivity activity, IAdView adView) {
        this.activity = activity;
        this.adView = adView;
    }

    @Override
    public void onPrepareSuccess() {
        adView.show();
    }

    @Override
    public void onPrepareFail(int error, String message) {
        if (PicksRewardVideoActivity.loadCallback != null) {
            // A null message goes out as an empty string.
            PicksRewardVideoActivity.loadCallback.onLoadFailed(error, message == null ? "" : message);
        }
        // The screen ends even when no callback is set, since there is no video to show.
        activity.finish();
    }
}
