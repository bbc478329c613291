/*
 * Starts the analytics SDK with the app context and the channel id turned into a string, then
 * switches page collection to automatic.
 */
package com.alterel.umenguappmodule;

import com.alterel.pluginscommonlib.ContextHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class UAppHelper {
    public static void initUApp() {
        UMConfigure.init(ContextHolder.getAppContext(), "YOUR_UMENG_APP_KEY", ContextHolder.getChannelId() + "",
                UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
}
