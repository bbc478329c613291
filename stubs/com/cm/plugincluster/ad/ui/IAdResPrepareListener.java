// Stand-in for the plugin host's listener of an ad view's resources (video) being ready or failing.
package com.cm.plugincluster.ad.ui;

public interface IAdResPrepareListener {
    void onPrepareSuccess();

    void onPrepareFail(int error, String message);
}
