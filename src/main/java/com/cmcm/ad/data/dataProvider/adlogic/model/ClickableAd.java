package com.cmcm.ad.data.dataProvider.adlogic.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * An ad whose SDK takes the clicks on the views registered with it and tells of them through the
 * callback.
 */
public interface ClickableAd {

    /**
     * Only views in clickableViews go to the SDK; the callback names which of them was clicked.
     */
    void registerViews(Context context, ViewGroup container, FrameLayout.LayoutParams params,
            List<View> clickableViews, ViewCallback callback);

    interface ViewCallback {
        void onViewClicked(View view);
    }
}
