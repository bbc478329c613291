package com.cmcm.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.ui.IAdOperatorListener;
import com.cm.plugincluster.ad.ui.IAdView;
import com.cm.plugincluster.ad.ui.IAdViewStyle;
import com.cmcm.ad.ui.view.RewardVideoAdView;

/**
 * Makes the view for an ad.
 */
public class AdUiManager {

    private static final AdUiManager INSTANCE = new AdUiManager();

    public static AdUiManager getInstance() {
        return INSTANCE;
    }

    /**
     * A reward video view bound to a video ad (resource type 4), filling its container; null for
     * any other ad, which has no view here.
     */
    public IAdView createAdView(Context context, IAd ad, IAdViewStyle style, IAdOperatorListener listener) {
        if (ad == null || ad.getAdResouceType() != 4) {
            return null;
        }
        RewardVideoAdView view = new RewardVideoAdView(context);
        // MATCH_PARENT both ways, so it fills whatever container it is added to; adding it is up
        // to the caller.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.bindData(ad);
        view.changeAdStyle(style);
        // A null listener is not passed on to the view.
        if (listener != null) {
            view.setAdOperatorListener(listener);
        }
        return view;
    }
}
