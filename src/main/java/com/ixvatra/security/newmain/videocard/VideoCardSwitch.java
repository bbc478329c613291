package com.ixvatra.security.newmain.videocard;

import com.alterel.hpsharelib.base.util.system.PackageUtils;
import com.alterel.pluginscommonlib.ContextHolder;

/**
 * The video card is on while the short-video app whose videos it cleans is installed.
 */
public class VideoCardSwitch {

    public static final String VIDEO_APP_PACKAGE = "com.ss.android.ugc.aweme";

    /**
     * Checked on each call, so installing or removing the app flips the card; ContextHolder must
     * be set first.
     */
    public static boolean isEnabled() {
        return PackageUtils.isHasPackage(ContextHolder.getAppContext(), VIDEO_APP_PACKAGE);
    }
}
