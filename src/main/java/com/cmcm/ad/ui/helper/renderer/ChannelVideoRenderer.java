package com.cmcm.ad.ui.helper.renderer;

import android.media.MediaPlayer;
import android.widget.RelativeLayout;

import com.cm.plugincluster.ad.IAd;
import com.cmcm.ad.ui.view.base.BaseCmAdView;

/**
 * A channel's video ad (source type 5): like an SDK's, but it plays round and round.
 */
public class ChannelVideoRenderer extends VideoAdRenderer {

    public ChannelVideoRenderer(BaseCmAdView adView, RelativeLayout videoLayout, IAd ad) {
        super(adView, videoLayout, ad);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Starting again at the end, instead of showing the cover and the replay button, makes the
        // video loop for as long as it is shown.
        videoView.start();
    }
}
