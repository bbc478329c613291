// Stand-in for the analytics SDK's configuration entry: logs what it is started with (no analytics server here).
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    /**
     * Only logs here, whereas the SDK's init initializes it.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init package=" + context.getPackageName() + " appKey=" + appKey
                + " channel=" + channel + " deviceType=" + deviceType);
    }
}
