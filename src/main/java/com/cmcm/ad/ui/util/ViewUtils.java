package com.cmcm.ad.ui.util;

import android.view.View;

public class ViewUtils {

    /** Sets the visibility of a view the layout may not have. */
    public static void setVisibility(View view, int visibility) {
        // A null view is skipped, so callers can pass views the layout may lack without checking.
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
