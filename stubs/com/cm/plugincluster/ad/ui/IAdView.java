// Stand-in for the plugin host's ad view interface: how the host binds, shows and drives an ad view.
package com.cm.plugincluster.ad.ui;

import android.view.View;

import com.cm.plugincluster.ad.IAd;

public interface IAdView {
    View getView();

    View getTipView();

    void bindData(IAd ad);

    IAd getBindAd();

    void setAdOperatorListener(IAdOperatorListener listener);

    IAdOperatorListener getAdOperatorListener();

    void setAdResPrepareListener(IAdResPrepareListener listener);

    IAdResPrepareListener getAdResPrepareListener();

    void changeAdStyle(IAdViewStyle style);

    void doAnimation();

    void show();

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onPageScroll();

    void onPageScrollEnd();

    void onDestroy();

    Object cmdCommon(Object... cmds);
}
