package com.cmcm.ad.ui.util;

import com.cm.plugincluster.ad.IAd;
import com.cmcm.ad.R;

public class AdIconUtils {

    /** The "Ad" tag drawn over an ad: the SDK's own for its ads (source type 4), ours otherwise. */
    public static int getAdTagIcon(IAd ad) {
        // Every other source type, including unknown ones, gets our own tag.
        return ad.getAdSourceType() == 4 ? R.drawable.ad_tag_sdk : R.drawable.ad_tag;
    }
}
