package com.cmcm.ad.ui.helper;

import android.text.TextUtils;
import android.widget.Button;

import com.cm.plugincluster.ad.IAd;
import com.cmcm.ad.R;

/**
 * Shows an ad's call to action on its button ("Download" when the ad has none).
 */
public class DownloadButtonBinder {

    /**
     * Kept only so release() has something to drop; bind() itself reads the button from its
     * argument.
     */
    private Button button;

    public void bind(IAd ad, Button button, boolean enabled) {
        this.button = button;
        String cta = ad.getAdCallToAction();
        // TextUtils.isEmpty covers both null and "", so either one gets the "Download" string
        // resource.
        if (TextUtils.isEmpty(cta)) {
            button.setText(R.string.download_download);
        } else {
            button.setText(cta);
        }
        // Set on every bind, so a reused button never keeps the enabled state of an earlier ad.
        button.setEnabled(enabled);
    }

    /** Lets go of the button. */
    public void release() {
        button = null;
    }
}
