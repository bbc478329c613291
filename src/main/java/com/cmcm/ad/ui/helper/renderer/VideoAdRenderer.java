package com.cmcm.ad.ui.helper.renderer;

import android.media.MediaPlayer;
import android.widget.RelativeLayout;

import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.ui.IAdResPrepareListener;
import com.cmcm.ad.ui.view.base.BaseCmAdView;

/**
 * An SDK's video ad (source type 4): opened at once, before it is shown, with the view's prepare
 * listener told whether it is ready.
 */
public class VideoAdRenderer extends DefaultVideoRenderer {

    private final BaseCmAdView adView;

    public VideoAdRenderer(BaseCmAdView adView, RelativeLayout videoLayout, IAd ad) {
        this.adView = adView;
        // The layout must be set before load(), which returns at once when there is none.
        setVideoLayout(videoLayout);
        // Loading in the constructor starts preparing before onShow; playback then waits for the
        // show.
        load(ad);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // super runs first, so the renderer counts as prepared before the listener hears.
        super.onPrepared(mp);
        IAdResPrepareListener l = adView.getAdResPrepareListener();
        if (l != null) {
            l.onPrepareSuccess();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        IAdResPrepareListener l = adView.getAdResPrepareListener();
        if (l != null) {
            // The MediaPlayer what code goes to the listener first; then super shows the cover.
            l.onPrepareFail(what, null);
        }
        return super.onError(mp, what, extra);
    }
}
