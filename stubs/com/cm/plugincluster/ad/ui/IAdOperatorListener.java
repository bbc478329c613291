// Stand-in for the plugin host's listener of what the user does to an ad view (0: click, 3: skip).
package com.cm.plugincluster.ad.ui;

import android.view.View;

import com.cm.plugincluster.ad.IAd;

public interface IAdOperatorListener {
    void onAdOperator(int operator, View view, IAd ad);
}
