package com.cmcm.ad.ui.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.cmcm.ad.ui.bitmapcache.AsyncImageView;

/**
 * The image of a gif ad, loaded from its URL; shows the gif's first frame.
 */
public class GifImageView extends AsyncImageView {

    /**
     * No code of its own; loading and drawing come from AsyncImageView.
     */
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
