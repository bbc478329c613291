package com.cmcm.ad.data.dataProvider.adlogic.model;

import com.cm.plugincluster.ad.ui.IAdOperatorListener;

/**
 * An ad that handles its own clicks and tells the operator listener itself.
 */
public interface OperatorAwareAd {

    /**
     * The ad reports its own clicks to this listener, so callers need not route them.
     */
    void setOperatorListener(IAdOperatorListener listener);
}
