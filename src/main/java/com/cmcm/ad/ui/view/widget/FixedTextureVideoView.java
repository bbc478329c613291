/*
 * Wraps a MediaPlayer in a TextureView. setVideoPath replaces any old player, wires the stored
 * listeners into the new one, and starts asynchronous preparation whether or not the surface
 * exists yet. The surface callbacks attach the player's output when the texture appears and detach
 * it when the texture goes. Size reports from the player trigger a new layout, and onMeasure
 * shrinks one side so the video keeps its aspect ratio within the space offered.
 */
package com.cmcm.ad.ui.view.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * Plays a video through a MediaPlayer onto a TextureView, keeping the video's aspect ratio inside
 * the size it is given. Preparing starts at once; the picture joins when the surface is there.
 */
public class FixedTextureVideoView extends TextureView implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnVideoSizeChangedListener {

    private MediaPlayer player;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnErrorListener errorListener;
    private boolean muted;
    private int videoWidth;
    private int videoHeight;

    public FixedTextureVideoView(Context context) {
        this(context, null);
    }

    public FixedTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    /**
     * Call this before setVideoPath, since the listeners are copied onto a player only when it is
     * made.
     */
    public void setListeners(MediaPlayer.OnPreparedListener prepared, MediaPlayer.OnCompletionListener completion,
            MediaPlayer.OnErrorListener error) {
        preparedListener = prepared;
        completionListener = completion;
        errorListener = error;
    }

    /** Opens and prepares the video; a source that cannot be opened reaches the error listener. */
    public void setVideoPath(String path) {
        // Any previous player is freed first, so one view never holds two players.
        release();
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(preparedListener);
        mp.setOnCompletionListener(completionListener);
        mp.setOnErrorListener(errorListener);
        mp.setOnVideoSizeChangedListener(this);
        // Applies the remembered mute flag, which may have been set before any player existed.
        setMute(muted);
        // If the texture is already up, the picture goes to it now; otherwise
        // onSurfaceTextureAvailable attaches it later.
        if (isAvailable()) {
            mp.setSurface(new Surface(getSurfaceTexture()));
        }
        try {
            mp.setDataSource(path);
            mp.prepareAsync();
        } catch (Exception e) {
            // The error is posted to the main thread rather than called at once, so setVideoPath
            // returns before the error listener runs.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (errorListener != null) {
                    errorListener.onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                }
            });
        }
    }

    /**
     * start, pause, getDuration and getCurrentPosition need a player, so call them after
     * setVideoPath and before release.
     */
    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public int getDuration() {
        return player.getDuration();
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public void setMute(boolean mute) {
        muted = mute;
        if (player != null) {
            player.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (player != null) {
            player.setSurface(new Surface(surface));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (player != null) {
            player.setSurface(null);
        }
        // Returning true lets the TextureView release the texture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an unspecified spec, these fall back to the video's own size.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // Compares the two aspect ratios by cross-multiplying: a 1920x1080 video given
            // 1080x1080 gives 1920*1080 > 1080*1080, so the height becomes 1080*1080/1920 = 607
            // while the width stays 1080.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }
}
