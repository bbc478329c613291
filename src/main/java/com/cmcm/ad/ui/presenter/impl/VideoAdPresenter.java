/*
 * Drives one video ad on the reward screen: it fills the detail views from the ad, opens the VAST
 * video, and while the video plays keeps a countdown ring, the time left and VAST playback reports
 * current on a main-thread tick. The view and listener setters come first, then bind, which reads
 * the VAST model and mute flag, then setVideoView, which opens the video with them. From
 * onPrepared the presenter posts itself to a handler and reposts every TICK; completion, error,
 * pause and destroy remove it, and resume posts it again. At the end it reports completion, shows
 * close and tells the view listener, then the screen listener.
 */
package com.cmcm.ad.ui.presenter.impl;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.ui.IAdOperatorListener;
import com.cmcm.ad.R;
import com.cmcm.ad.data.vast.AdVastModel;
import com.cmcm.ad.data.vast.VastAgent;
import com.cmcm.ad.ui.bitmapcache.BitmapLoader;
import com.cmcm.ad.ui.helper.DownloadButtonBinder;
import com.cmcm.ad.ui.util.ViewUtils;
import com.cmcm.ad.ui.view.widget.CircleProgressView;
import com.cmcm.ad.ui.view.widget.DynamicImageView;
import com.cmcm.ad.ui.view.widget.FixedTextureVideoView;

/**
 * Plays a video ad: the countdown, time left and volume while it plays, VAST tracking as it goes,
 * and the detail page (cover, icon, title, rating, downloads, call to action) filled for its end.
 */
public class VideoAdPresenter implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, Runnable {

    /** What the screen showing the video hears. */
    public interface VideoAdListener {
        void onVideoComplete();

        void onAdClick();

        void onCloseClick();
    }

    /** What the ad view hears: the video is ready or failed, and it has ended. */
    public interface ViewListener {
        void onPrepareSuccess();

        void onPrepareFail(int error);

        void onVideoComplete();
    }

    /** How often the time left and the tracking are brought up to date while playing, in ms. */
    static final int TICK = 250;

    /**
     * A main-looper handler, so each tick runs on the UI thread, where the views and the player
     * are touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ImageView volumeView;
    private CircleProgressView skipView;
    private RelativeLayout tipsLayout;
    private TextView timeView;
    private ImageView closeView;
    private DynamicImageView coverImage;
    private RatingBar ratingBar;
    private Button ctaButton;
    private FrameLayout downloadInfoLayout;
    private FrameLayout iconLayout;
    private FrameLayout titleLayout;
    private TextView downloadNumView;
    private TextView titleView;
    private ImageView iconView;
    private FixedTextureVideoView videoView;

    private IAd ad;
    private AdVastModel vastModel;
    private ViewListener viewListener;
    private VideoAdListener videoListener;
    private IAdOperatorListener operatorListener;
    /**
     * Taken from the VAST model in bind and written back to it by onVolumeClick; false when the ad
     * has no model.
     */
    private boolean muted;
    private boolean prepared;
    /**
     * Set once the video ends, so later pause and resume calls leave the finished player and its
     * tracking alone.
     */
    private boolean completed;

    public void bind(IAd ad, ViewListener listener) {
        this.ad = ad;
        this.viewListener = listener;
        // Read here because setVideoView needs it for the video URL and the mute flag.
        vastModel = (AdVastModel) ad.cmdCommon(4);
        muted = vastModel != null && vastModel.isMute();

        String title = ad.getAdTitle();
        // Each detail row hides when its value is empty; rows whose views were never set are
        // passed over by the null checks.
        ViewUtils.setVisibility(titleLayout, TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        if (titleView != null) {
            titleView.setText(title);
        }
        String icon = ad.getAdIconUrl();
        ViewUtils.setVisibility(iconLayout, TextUtils.isEmpty(icon) ? View.GONE : View.VISIBLE);
        loadImage(iconView, icon);
        loadImage(coverImage, ad.getAdCoverImageUrl());
        if (ratingBar != null) {
            ratingBar.setRating(ad.getAdStarRating());
        }
        String downloads = ad.getAdDownloadNum();
        ViewUtils.setVisibility(downloadInfoLayout, TextUtils.isEmpty(downloads) ? View.GONE : View.VISIBLE);
        if (downloadNumView != null) {
            // The text is set even when the count is empty, but its layout is already hidden then.
            downloadNumView.setText(downloadNumView.getResources().getString(R.string.reward_video_downloads, downloads));
        }
        if (ctaButton != null) {
            new DownloadButtonBinder().bind(ad, ctaButton, true);
        }
    }

    private static void loadImage(ImageView view, String url) {
        if (view != null && !TextUtils.isEmpty(url)) {
            BitmapLoader.getInstance().loadImage(view, url);
        }
    }

    /** Opens the ad's video; it starts once prepared. */
    public void setVideoView(FixedTextureVideoView videoView) {
        this.videoView = videoView;
        // Drawn here so the icon matches the mute flag from bind before anything plays.
        showVolume();
        videoView.setListeners(this, this, this);
        videoView.setMute(muted);
        videoView.setVideoPath(vastModel == null ? null : vastModel.getVideolUrl(videoView.getContext()));
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        int duration = videoView.getDuration();
        // The duration is stored in the VAST model, and run, track and onCompletion read it from
        // there.
        vastModel.setDuration(duration);
        ViewUtils.setVisibility(tipsLayout, View.VISIBLE);
        videoView.start();
        viewListener.onPrepareSuccess();
        // The first tick runs right away rather than after a delay.
        handler.post(this);
    }

    /** One tick while playing: countdown ring, time left, playback tracking. */
    @Override
    public void run() {
        int duration = vastModel.getDuration();
        int pos = videoView.getCurrentPosition();
        vastModel.setCurrentPos(pos);
        vastModel.getVastAgnt().reportPlayback(context(), duration, pos);
        // A duration of 0 would divide by zero, so the ring waits until the duration is known. The
        // long math keeps pos times 100 from overflowing an int; for example, pos 7500 of 30000
        // gives 25 percent.
        if (skipView != null && duration > 0) {
            skipView.setProgress((int) (pos * 100L / duration));
        }
        if (timeView != null) {
            // Seconds left round up: with a duration of 30000, pos 28999 gives (1001 + 999) / 1000
            // = 2, pos 29001 gives 1, and only pos 30000 gives 0.
            timeView.setText(timeView.getResources().getString(R.string.reward_video_time_left,
                    (duration - pos + 999) / 1000));
        }
        // Reposting makes this a loop that stops only when a caller removes the callbacks.
        handler.postDelayed(this, TICK);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The tick stops first, so no playback report lands after completion.
        handler.removeCallbacks(this);
        completed = true;
        int duration = vastModel.getDuration();
        // The position is set to the full duration, so the final report covers the whole video
        // even if the last tick fell short.
        vastModel.setCurrentPos(duration);
        VastAgent agent = vastModel.getVastAgnt();
        agent.reportPlayback(context(), duration, duration);
        agent.reportEvent(VastAgent.ReportEvent.PLAY_COMPLETE, context(), duration, duration);
        ViewUtils.setVisibility(closeView, View.VISIBLE);
        viewListener.onVideoComplete();
        if (videoListener != null) {
            videoListener.onVideoComplete();
        }
    }

    /** Before it plays, a failure is the video's prepare failing; while it plays, the ad is skipped. */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        handler.removeCallbacks(this);
        // The prepared flag tells a failure to open apart from a failure during playback.
        if (!prepared) {
            viewListener.onPrepareFail(what);
        } else if (operatorListener != null) {
            operatorListener.onAdOperator(3, videoView, ad);
        }
        // Returning true keeps MediaPlayer from calling onCompletion afterwards, so a failed video
        // sends no completion report.
        return true;
    }

    public void onVolumeClick(View v) {
        muted = !muted;
        if (vastModel != null) {
            // The new state is written back so the model matches what the user chose.
            vastModel.setIsMute(muted);
        }
        videoView.setMute(muted);
        showVolume();
    }

    private void showVolume() {
        if (volumeView != null) {
            volumeView.setImageResource(muted ? R.drawable.reward_video_volume_off : R.drawable.reward_video_volume_on);
        }
    }

    public void resume() {
        // The isPlaying check keeps a repeated resume from posting a second tick chain, which
        // would double every report.
        if (prepared && !completed && !videoView.isPlaying()) {
            videoView.start();
            track(VastAgent.ReportEvent.RESUME);
            handler.post(this);
        }
    }

    public void pause() {
        if (prepared && !completed && videoView.isPlaying()) {
            // The tick is removed before pausing, so the time left and the tracking freeze along
            // with the video.
            handler.removeCallbacks(this);
            videoView.pause();
            track(VastAgent.ReportEvent.PAUSE);
        }
    }

    public void destroy() {
        handler.removeCallbacks(this);
        if (videoView != null) {
            videoView.release();
        }
    }

    private void track(VastAgent.ReportEvent event) {
        vastModel.getVastAgnt().reportEvent(event, context(), vastModel.getDuration(), videoView.getCurrentPosition());
    }

    private Context context() {
        // Every tracking call goes through the video view, so those calls work only after
        // setVideoView.
        return videoView.getContext();
    }

    public void setAd(IAd ad) {
        this.ad = ad;
    }

    public void setOperatorListener(IAdOperatorListener operatorListener) {
        this.operatorListener = operatorListener;
    }

    public void setVideoListener(VideoAdListener videoListener) {
        this.videoListener = videoListener;
    }

    public void setVolumeView(ImageView volumeView) {
        this.volumeView = volumeView;
    }

    public void setSkipView(CircleProgressView skipView) {
        this.skipView = skipView;
    }

    public void setTipsLayout(RelativeLayout tipsLayout) {
        this.tipsLayout = tipsLayout;
    }

    public void setTimeView(TextView timeView) {
        this.timeView = timeView;
    }

    /** Close shows only once the video has ended. */
    public void setCloseView(ImageView closeView) {
        this.closeView = closeView;
        // Hidden as soon as it is set; onCompletion shows it.
        ViewUtils.setVisibility(closeView, View.GONE);
    }

    public void setCoverImageView(DynamicImageView coverImage) {
        this.coverImage = coverImage;
    }

    /** This screen has no replay: the button stays hidden. */
    public void setReplayView(ImageView replayView) {
        // The view is only hidden, never stored.
        ViewUtils.setVisibility(replayView, View.GONE);
    }

    public void setRatingBar(RatingBar ratingBar) {
        this.ratingBar = ratingBar;
    }

    public void setCallToActionButton(Button ctaButton) {
        this.ctaButton = ctaButton;
    }

    public void setDownloadInfoLayout(FrameLayout downloadInfoLayout) {
        this.downloadInfoLayout = downloadInfoLayout;
    }

    public void setIconLayout(FrameLayout iconLayout) {
        this.iconLayout = iconLayout;
    }

    public void setTitleLayout(FrameLayout titleLayout) {
        this.titleLayout = titleLayout;
    }

    public void setDownloadNumView(TextView downloadNumView) {
        this.downloadNumView = downloadNumView;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public void setIconView(ImageView iconView) {
        this.iconView = iconView;
    }
}
