// Stand-in for the analytics SDK's page tracking: logs the page collection mode it is given.
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    /**
     * Only logs here, whereas the SDK applies the mode.
     */
    public static void setPageCollectionMode(PageMode mode) {
        Log.i("MobclickAgent", "pageCollectionMode=" + mode);
    }
}
