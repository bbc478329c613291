/*
 * Shows a full-screen splash video ad through a SplashVideoPresenter. bindViews keeps the inflated
 * root and looks up the video, skip, tips and volume widgets. For a video resource, updateAd makes
 * that root visible, builds the presenter from those widgets and binds the ad with a
 * SplashVideoFSPresenterListener. show then gives the presenter the operator listener and the
 * current ad. Skip clicks become operator code 3, volume clicks go to the presenter, and other
 * clicks fall to the base class.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.ui.IAdViewStyle;
import com.cmcm.ad.R;
import com.cmcm.ad.ui.presenter.impl.AdPresenter;
import com.cmcm.ad.ui.presenter.impl.SplashVideoPresenter;
import com.cmcm.ad.ui.view.base.BaseCmAdView;
import com.cmcm.ad.ui.view.widget.CircleProgressView;
import com.cmcm.ad.ui.view.widget.FixedTextureVideoView;

public class SplashAdVideoFSView extends BaseCmAdView {

    /**
     * Stays null unless updateAd saw resource type 4; show and bindAd both check for that.
     */
    private AdPresenter presenter = null;
    private FixedTextureVideoView videoView;
    private CircleProgressView skipView;
    private RelativeLayout tipsLayout;
    private ImageView volumeView;

    /**
     * The inflated root kept by bindViews, which updateAd makes visible for video ads.
     */
    private View adRootView = null;

    public SplashAdVideoFSView(Context context) {
        super(context);
    }

    public SplashAdVideoFSView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashAdVideoFSView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs super.updateAd first, then reads the type from the inherited ad field rather than from
     * model.
     */
    @Override
    public void updateAd(IAd model) {
        super.updateAd(model);
        // 4: video resource
        if (ad.getAdResouceType() == 4) {
            if (adRootView != null) {
                adRootView.setVisibility(VISIBLE);
            }
            initVideoStyle();
        }
        bindAd(model);
    }

    @Override
    public void show() {
        super.show();
        // The presenter exists only for video ads.
        if (presenter != null) {
            presenter.setOperatorListener(operatorListener);
            presenter.setAd(ad);
        }
    }

    @Override
    public void changeAdStyle(IAdViewStyle params) {
        super.changeAdStyle(params);
    }

    @Override
    public void bindViews(View rootView) {
        adRootView = rootView;

        videoView = (FixedTextureVideoView) rootView.findViewById(R.id.splash_ad_video);
        skipView = (CircleProgressView) rootView.findViewById(R.id.video_ad_skip);
        tipsLayout = (RelativeLayout) rootView.findViewById(R.id.splash_ad_video_tips_layout);
        volumeView = (ImageView) rootView.findViewById(R.id.tv_volume);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_ad_splash_video_fs;
    }

    @Override
    public void setAdViewListener() {
        if (skipView != null) {
            skipView.setOnClickListener(this);
        }
        if (volumeView != null) {
            volumeView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Matches skip ids from every splash layout, although setAdViewListener registers only
        // this layout's video skip view. Unlike SplashAdView, no action is reported here.
        if (id == R.id.webview_ad_skip
                || id == R.id.splash_ad_image_skip
                || id == R.id.splash_ad_gif_skip
                || id == R.id.video_ad_skip) {
            notifyAdOperator(3);
        } else if (id == R.id.tv_volume) {
            // Volume toggling is left entirely to the presenter.
            presenter.onVolumeClick(v);
        } else {
            super.onClick(v);
        }
    }

    /**
     * Skips binding when there is no presenter or no model.
     */
    private void bindAd(IAd model) {
        if (presenter != null && model != null) {
            presenter.bind(model, new SplashVideoFSPresenterListener(this));
        }
    }


    /**
     * Both prepare notifications reach resPrepareListener only when one is set. On failure the
     * error code is passed with null as the second argument.
     */
    final void notifyPrepareSuccess() {
        if (resPrepareListener != null) {
            resPrepareListener.onPrepareSuccess();
        }
    }

    final void notifyPrepareFail(int error) {
        if (resPrepareListener != null) {
            resPrepareListener.onPrepareFail(error, null);
        }
    }

    private void initVideoStyle() {
        // A local of the concrete type reaches the video setters before the result is stored in
        // the AdPresenter field.
        SplashVideoPresenter presenter = new SplashVideoPresenter();
        presenter.setVolumeView(volumeView);
        presenter.setSkipView(skipView);
        presenter.setVideoView(videoView);
        presenter.setTipsLayout(tipsLayout);

        this.presenter = presenter;
    }

    /**
     * Passes null as the middle argument together with the current ad.
     */
    private void notifyAdOperator(int oper) {
        if (operatorListener != null) {
            operatorListener.onAdOperator(oper, null, ad);
        }
    }

}
