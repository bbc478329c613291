package com.cmcm.ad.ui.bitmapcache;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that loads its picture from a URL in the background.
 */
public class AsyncImageView extends ImageView {

    /**
     * The constructor that layout inflation calls.
     */
    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The picture shows later; one already cached shows at once.
     */
    public void setImageUrl(String url) {
        BitmapLoader.getInstance().loadImage(this, url);
    }
}
