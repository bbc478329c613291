/*
 * Handler on a given looper that drops every message once the activity context is null or
 * finishing; what 3 shows the main tab tip and stores its show time, and what 6 tells the fragment
 * the main tab is ready.
 */
package com.ixvatra.security.newmain;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alterel.hpsharelib.configmanager.UIConfigManager;
import com.cm.plugincluster.newmain.MAIN_TAB;
import com.ixvatra.security.main.MainActivity;

class MainTabHandler extends Handler {

    final NewMainFragment fragment;

    MainTabHandler(NewMainFragment fragment, Looper looper){
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(fragment.getActivityContext() == null || fragment.getActivityContext().isFinishing()) {
            return;
        }

        switch (msg.what) {
            case 3:
                // The host activity is cast to MainActivity here, so the fragment must be hosted
                // by MainActivity when message 3 arrives.
                if(!fragment.isPageFinishing()) {
                    ((MainActivity) fragment.getActivity()).showTabTip(true, MAIN_TAB.MAIN);
                    UIConfigManager.getInstanse(fragment.getActivityContext()).setMainSocialLastShowTime(System.currentTimeMillis());
                }
                break;
            case 6:
                fragment.onMainTabReady();
                break;
        }
    }
}
