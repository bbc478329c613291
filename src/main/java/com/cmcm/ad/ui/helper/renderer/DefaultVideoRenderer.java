/*
 * Plays a video ad inside a given layout and keeps its cover, mute icon and replay panel in step
 * with the player. The owner sets the views, then the first onShow loads the video. Playback
 * begins only once both onShow and the player's onPrepared have happened, in whichever order they
 * come, as tracked by the shown and prepared flags. The cover hides while playing and returns at
 * the end or on error; at the end the replay panel also appears. The mute flag lives in the
 * renderer, so a toggle made before any video exists is applied when one is made.
 */
package com.cmcm.ad.ui.helper.renderer;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cm.plugincluster.ad.IAd;
import com.cmcm.ad.R;
import com.cmcm.ad.data.vast.AdVastModel;
import com.cmcm.ad.ui.bitmapcache.AsyncImageView;
import com.cmcm.ad.ui.util.ViewUtils;
import com.cmcm.ad.ui.view.widget.FixedTextureVideoView;

/**
 * A video ad played in the view's video layout, muted at first: the cover shows until it plays
 * and again with the replay button at its end.
 */
public class DefaultVideoRenderer extends AdRenderer implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    protected RelativeLayout videoLayout;
    private ImageView muteView;
    private AsyncImageView videoBgView;
    private LinearLayout replayLayout;
    protected FixedTextureVideoView videoView;
    private boolean muted = true;
    private boolean prepared;
    private boolean shown;

    public void setMuteView(ImageView muteView) {
        this.muteView = muteView;
    }

    public void setVideoBgView(AsyncImageView videoBgView) {
        this.videoBgView = videoBgView;
    }

    public void setVideoLayout(RelativeLayout videoLayout) {
        this.videoLayout = videoLayout;
    }

    public void setReplayLayout(LinearLayout replayLayout) {
        this.replayLayout = replayLayout;
    }

    /** Opens the ad's video in the layout; it plays once prepared and shown. */
    protected void load(IAd ad) {
        // Without a layout there is nowhere to put the video, so nothing loads and the renderer
        // stays idle.
        if (videoLayout == null) {
            return;
        }
        videoView = new FixedTextureVideoView(videoLayout.getContext());
        // Index 0 puts the video below the layout's other children, so the cover, mute and replay
        // views draw on top of it.
        videoLayout.addView(videoView, 0, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        videoView.setListeners(this, this, this);
        videoView.setMute(muted);
        // The video URL comes from the ad's VAST model; with no model, null is passed as the path.
        AdVastModel model = (AdVastModel) ad.cmdCommon(4);
        videoView.setVideoPath(model == null ? null : model.getVideolUrl(videoLayout.getContext()));
    }

    @Override
    public void onShow(IAd ad) {
        shown = true;
        if (videoBgView != null) {
            videoBgView.setImageUrl(ad.getAdCoverImageUrl());
        }
        showMute();
        // Only the first show creates the video; later shows restart it if it is already prepared,
        // so the view is never made twice.
        if (videoView == null) {
            load(ad);
        } else if (prepared) {
            play();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (shown) {
            play();
        }
    }

    private void play() {
        ViewUtils.setVisibility(videoBgView, View.GONE);
        videoView.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        ViewUtils.setVisibility(videoBgView, View.VISIBLE);
        ViewUtils.setVisibility(replayLayout, View.VISIBLE);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ViewUtils.setVisibility(videoBgView, View.VISIBLE);
        // Returning true marks the error handled, so MediaPlayer does not go on to call
        // onCompletion and the replay panel stays hidden.
        return true;
    }

    public void toggleMute() {
        muted = !muted;
        if (videoView != null) {
            videoView.setMute(muted);
        }
        showMute();
    }

    private void showMute() {
        if (muteView != null) {
            muteView.setImageResource(muted ? R.drawable.reward_video_volume_off : R.drawable.reward_video_volume_on);
        }
    }

    public void replay() {
        if (prepared) {
            ViewUtils.setVisibility(replayLayout, View.GONE);
            play();
        }
    }

    @Override
    public void onResume() {
        // prepared is set only by the video view's callback, so videoView is non-null here.
        if (prepared && shown) {
            videoView.start();
        }
    }

    @Override
    public void onPause() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        if (videoView != null) {
            videoView.release();
            videoLayout.removeView(videoView);
        }
    }
}
