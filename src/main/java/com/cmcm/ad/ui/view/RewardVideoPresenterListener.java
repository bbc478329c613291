package com.cmcm.ad.ui.view;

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
        // error is the MediaPlayer what code from the presenter's onError, passed on unchanged.
        view.notifyPrepareFail(error);
    }

    @Override
    public void onVideoComplete() {
        view.setVideoDetailVisibility();
    }
}
