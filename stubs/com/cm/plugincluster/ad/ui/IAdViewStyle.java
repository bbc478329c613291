// Stand-in for the plugin host's style of an ad view: the padding the host wants around it.
package com.cm.plugincluster.ad.ui;

public interface IAdViewStyle {
    int getAdViewPaddingLeft();

    int getAdViewPaddingTop();

    int getAdViewPaddingRight();

    int getAdViewPaddingBottom();
}
