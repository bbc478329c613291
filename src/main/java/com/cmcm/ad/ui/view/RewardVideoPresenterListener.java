package com.cmcm.ad.ui.view;

import com.cm.plugincluster.ad.ui.IAdResPrepareListener;
import com.cmcm.ad.ui.presenter.impl.VideoAdPresenter;

/**
 * Brings the presenter's news to the reward view: prepare results to its prepare listener, the
 * video's end as the detail page.
 */
public class RewardVideoPresenterListener implements VideoAdPresenter.ViewListener {

    private final RewardVideoAdView view;

    public RewardVideoPresenterListener(RewardVideoAdView view) {
        this.view = view;
    }

    @Override
    public void onPrepareSuccess() {
        view.notifyPrepareSuccess();
    }

    @Override
    public void onPrepareFail(int error) {
        IAdResPrepareListener l = view.getAdResPrepareListener();
        if (l != null) {
            l.onPrepareFail(error, null);
        }
    }

    @Override
    public void onVideoComplete() {
        view.setVideoDetailVisibility();
    }
}
