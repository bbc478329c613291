// Stand-in for the plugin host's ad interface: one ad as the ad service hands it to the views.
package com.cm.plugincluster.ad;

import android.view.View;

import com.cm.plugincluster.ad.data.vast.IAdVastModel;

public interface IAd {
    String getPosId();

    int getShowType();

    /** 3: gif, 4: video, anything else: image. */
    int getAdResouceType();

    int getAdSourceType();

    String getAdTitle();

    String getAdDesc();

    String getAdIconUrl();

    String getAdCoverImageUrl();

    String getAdCallToAction();

    float getAdStarRating();

    String getAdDownloadNum();

    IAdVastModel getVastModel();

    void onAdShow(View view);

    void onAdUnShow();

    void onAdClick(View view);

    /** 4: the VAST model; 5, 6: touch down, up at (x, y); 8: the operator listener. */
    Object cmdCommon(Object... args);
}
