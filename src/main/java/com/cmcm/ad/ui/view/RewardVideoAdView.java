/*
 * Shows a reward video ad and routes its clicks and lifecycle events to a VideoAdPresenter.
 * bindViews looks up the widgets from the inflated layout and sizes the skip control. For a video
 * resource, updateAd then builds the presenter from those widgets and binds the ad to it with a
 * RewardVideoPresenterListener. show hands the presenter the operator listener and the current ad.
 * The presenter field stays null for any other resource type, so every presenter call here is
 * guarded. onClick sorts clicks by view id into skip, volume, video area and close; any other
 * click counts as an ad click and reports VAST click tracking.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.pluginscommonlib.ContextHolder;
import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.ui.IAdViewStyle;
import com.cmcm.ad.R;
import com.cmcm.ad.data.vast.AdVastModel;
import com.cmcm.ad.data.vast.VastAgent;
import com.cmcm.ad.ui.presenter.impl.VideoAdPresenter;
import com.cmcm.ad.ui.view.base.BaseCmAdView;
import com.cmcm.ad.ui.view.widget.CircleProgressView;
import com.cmcm.ad.ui.view.widget.DynamicImageView;
import com.cmcm.ad.ui.view.widget.FixedTextureVideoView;

public class RewardVideoAdView extends BaseCmAdView {

    public LinearLayout rootView; //视频详情页根部局
    public FixedTextureVideoView videoView;
    public CircleProgressView skipView;
    public RelativeLayout videoTipsLayout;
    public ImageView volumeView;
    public RelativeLayout videoLayout;
    public ImageView tipsView;
    public TextView timeView;
    public ImageView closeView;
    public DynamicImageView coverImage;

    public RatingBar ratingBar;
    public Button ctaButton;

    public FrameLayout iconLayout;
    public ImageView iconView;
    public FrameLayout titleLayout;
    public TextView titleView;
    public FrameLayout downloadInfoLayout;
    public TextView downloadNumView;
    public ImageView replayView;

    /**
     * Created only by initVideoStyle when the resource type is 4 and null otherwise; every use in
     * this class checks it first.
     */
    public VideoAdPresenter presenter;

    /**
     * Set by setAdVideoListener and used by onClick for close and ad-click events, whether or not
     * a presenter exists.
     */
    public VideoAdPresenter.VideoAdListener videoListener;
    /**
     * Sizes the skip control, in bindViews and again whenever setSkipEnable changes it.
     */
    public boolean skipEnabled = true;

    public RewardVideoAdView(Context context) {
        super(context);
    }

    public RewardVideoAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardVideoAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Reads the resource type from the inherited ad field, not from the model argument, so ad must
     * already hold the ad being shown. For a non-video ad no presenter is built and bindAd does
     * nothing.
     */
    @Override
    public void updateAd(IAd model) {
        // 4: video resource
        if (ad.getAdResouceType() == 4) {
            // Builds a fresh presenter on each call from the widget fields, so it needs bindViews
            // to have run for those widgets to be non-null.
            initVideoStyle();
        }
        bindAd(model);
    }

    /**
     * Binds the model with a listener that holds this view, then gives the presenter the video
     * surface, which initVideoStyle does not pass.
     */
    private void bindAd(final IAd model) {
        // The presenter exists only for video ads.
        if (presenter != null) {
            presenter.bind(model, new RewardVideoPresenterListener(this));
            presenter.setVideoView(videoView);
        }
    }

    /**
     * The operator listener and ad reach the presenter only after super.show(), and only if
     * updateAd has already created a presenter.
     */
    @Override
    public void show() {
        super.show();
        if (presenter != null) {
            presenter.setOperatorListener(operatorListener);
            presenter.setAd(ad);
        }
    }

    @Override
    public void changeAdStyle(IAdViewStyle style) {
        super.changeAdStyle(style);
    }

    /**
     * Stores the flag so a later bindViews keeps it, and resizes the skip control now if it has
     * been found.
     */
    public void setSkipEnable(boolean enable) {
        this.skipEnabled = enable;
        updateSkipLayout(enable);
    }


    /**
     * A lookup yields null when its id is absent from the layout. Most later uses check these
     * fields before touching them.
     */
    @Override
    public void bindViews(View rootView) {
        videoView = (FixedTextureVideoView) rootView.findViewById(R.id.splash_ad_video);
        skipView = (CircleProgressView) rootView.findViewById(R.id.video_ad_skip);
        videoTipsLayout = (RelativeLayout) rootView.findViewById(R.id.splash_ad_video_tips_layout);
        volumeView = (ImageView) rootView.findViewById(R.id.tv_volume);
        videoLayout = (RelativeLayout) rootView.findViewById(R.id.rl_video_layout);
        tipsView = (ImageView) rootView.findViewById(R.id.video_ad_tips_view);
        timeView = (TextView) rootView.findViewById(R.id.tv_time);
        // this. is needed because the parameter is the whole inflated layout, while the field
        // holds only the inner root_view.
        this.rootView = (LinearLayout) rootView.findViewById(R.id.root_view);
        closeView = (ImageView) rootView.findViewById(R.id.iv_close);
        coverImage = (DynamicImageView) rootView.findViewById(R.id.iv_cover_image);
        replayView = (ImageView) rootView.findViewById(R.id.iv_replay);
        ratingBar = (RatingBar) rootView.findViewById(R.id.item_rating);
        ctaButton = (Button) rootView.findViewById(R.id.btn_calltoaction);
        downloadInfoLayout = (FrameLayout) rootView.findViewById(R.id.app_download_info);
        iconLayout = (FrameLayout) rootView.findViewById(R.id.iv_icon_layout);
        titleLayout = (FrameLayout) rootView.findViewById(R.id.tv_title_layout);
        iconView = (ImageView) rootView.findViewById(R.id.iv_icon);
        downloadNumView = (TextView) rootView.findViewById(R.id.tv_download_num);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        // 根据是否可跳过来调整跳过样式
        updateSkipLayout(skipEnabled);
    }

    /**
     * Width is skip_height when skipping is enabled and skip_width when not, while height is
     * always skip_height. With skip_width 60px and skip_height 30px, enabled gives 30x30 and
     * disabled gives 60x30. Both are pinned to the parent's right edge with marigin_right as the
     * right margin.
     */
    private void updateSkipLayout(boolean skipEnabled) {
        if (skipView != null) {
            int playWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.skip_width);
            int playHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.skip_height);
            int opHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.skip_height);
            int marginRight = getContext().getResources().getDimensionPixelOffset(R.dimen.marigin_right);
            // These are RelativeLayout params, so skipView's parent must be a RelativeLayout. They
            // replace whatever layout params the XML gave skipView.
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(skipEnabled ? playHeight : playWidth, opHeight);
            p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            p.rightMargin = marginRight;
            skipView.setLayoutParams(p);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_ad_reward_video;
    }

    /**
     * Registers only the volume, call-to-action, close and cover views, each skipped when its
     * lookup found nothing.
     */
    @Override
    public void setAdViewListener() {
        if (volumeView != null) {
            volumeView.setOnClickListener(this);
        }

        if (ctaButton != null) {
            ctaButton.setOnClickListener(this);
        }
        if (closeView != null) {
            closeView.setOnClickListener(this);
        }
        if (coverImage != null) {
            coverImage.setOnClickListener(this);
        }
    }

    /**
     * Ids are tested in order from top to bottom. The final else treats any other clicked view,
     * such as the call-to-action button or the cover image, as an ad click.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.video_ad_skip) { // video_ad_skip
            // Sends operator code 3 with the current ad, then reports action 6 through the base
            // class.
            notifyAdOperator(3);
            reportAction(6);
        } else if (id == R.id.tv_volume) { // volume
            if (presenter != null) {
                presenter.onVolumeClick(v);
            }
        } else if (id == R.id.splash_ad_video || id == R.id.rl_video_layout || v == videoLayout || v == tipsView) {
            // 视频区域，不处理点击
        } else if (id == R.id.iv_close) { // close
            if (videoListener != null) {
                videoListener.onCloseClick();
            }
        } else {
            // With no bound ad, nothing is reported or forwarded.
            if (ad != null) {
                ad.onAdClick(null);
                // Command 4 yields the ad's VAST model. reportVastEvent ignores a null result, so
                // an ad without one skips click tracking.
                AdVastModel vastModel = (AdVastModel) ad.cmdCommon(4);
                reportVastEvent(vastModel, VastAgent.ReportEvent.CLICK_TRACKING);
                if (videoListener != null) {
                    videoListener.onAdClick();
                }
            }
        }
    }

    /**
     * Hands over the widget fields as they are at this moment, so any field whose lookup failed is
     * passed as null.
     */
    private void initVideoStyle() {
        presenter = new VideoAdPresenter();
        presenter.setVolumeView(this.volumeView);
        presenter.setSkipView(skipView);
        presenter.setTipsLayout(videoTipsLayout);
        presenter.setTimeView(timeView);
        presenter.setCloseView(closeView);
        presenter.setCoverImageView(coverImage);
        presenter.setReplayView(replayView);
        presenter.setRatingBar(ratingBar);
        presenter.setCallToActionButton(ctaButton);
        presenter.setDownloadInfoLayout(downloadInfoLayout);
        presenter.setIconLayout(iconLayout);
        presenter.setTitleLayout(titleLayout);
        presenter.setDownloadNumView(downloadNumView);
        presenter.setTitleView(titleView);
        presenter.setIconView(iconView);
    }

    /**
     * Each lifecycle call runs the base class first, then reaches the presenter only for video
     * ads.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (presenter != null) {
            presenter.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (presenter != null) {
            presenter.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.destroy();
        }
    }

    /**
     * Reports the event with the application context and the model's duration and current
     * position. A null model is ignored.
     */
    void reportVastEvent(AdVastModel model, VastAgent.ReportEvent event) {
        if (model != null) {
            model.getVastAgnt().reportEvent(event, ContextHolder.getAppContext(), model.getDuration(), model.getCurrentPos());
        }
    }

    /**
     * Forwards the listener only to a presenter that already exists. initVideoStyle does not pass
     * it on to a presenter built later.
     */
    public void setAdVideoListener(VideoAdPresenter.VideoAdListener l) {
        videoListener = l;
        if (presenter != null) {
            presenter.setVideoListener(l);
        }
    }

    /**
     * Shows the detail root and hides every playback widget, including the video itself. Each view
     * whose lookup found nothing is skipped.
     */
    public void setVideoDetailVisibility() {
        if (rootView != null) {
            rootView.setVisibility(VISIBLE);
        }
        if (tipsView != null) {
            tipsView.setVisibility(GONE);
        }
        if (timeView != null) {
            timeView.setVisibility(GONE);
        }
        if (volumeView != null) {
            volumeView.setVisibility(GONE);
        }
        if (skipView != null) {
            skipView.setVisibility(GONE);
        }
        if (videoTipsLayout != null) {
            videoTipsLayout.setVisibility(GONE);
        }
        if (videoView != null) {
            videoView.setVisibility(GONE);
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

    /**
     * Passes null as the middle argument together with the current ad.
     */
    private void notifyAdOperator(int operator) {
        if (operatorListener != null) {
            operatorListener.onAdOperator(operator, null, ad);
        }
    }

}
