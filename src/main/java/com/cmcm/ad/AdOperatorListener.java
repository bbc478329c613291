package com.cmcm.ad;

import android.view.View;

import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.ui.IAdOperatorListener;

/**
 * The reward screen as host of its ad view: a skip (operator 3) ends the screen as close does.
 */
public class AdOperatorListener implements IAdOperatorListener {

    private final PicksRewardVideoActivity activity;

    public AdOperatorListener(PicksRewardVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdOperator(int operator, View view, IAd ad) {
        // Other operators are ignored; going through onCloseClick both tells the host and finishes
        // the screen, just as a close does.
        if (operator == 3 && activity.videoListener != null) {
            activity.videoListener.onCloseClick();
        }
    }
}
