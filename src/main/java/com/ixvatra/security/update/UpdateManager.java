/*
 * Shows update info in a plain dialog. showUpdate builds an AlertDialog on the given activity with
 * a fixed title, the info's String.valueOf text (a null info shows as "null") and an OK button
 * that only closes it.
 */
package com.ixvatra.security.update;

import android.app.Activity;
import android.app.AlertDialog;

import com.cheetah.cmclean.R;

/**
 * Shows an available update with the info the update check found.
 */
public class UpdateManager {

    /**
     * Created eagerly with the class, so getInstance always returns this same object.
     */
    private static final UpdateManager INSTANCE = new UpdateManager();

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    public void showUpdate(Activity activity, Object info) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.update_title)
                .setMessage(String.valueOf(info))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
