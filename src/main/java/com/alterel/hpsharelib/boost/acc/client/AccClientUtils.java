/*
 * Decides whether accessibility is active for this app by reading two secure settings through the
 * application context held by ContextHolder, which must already be set.
 */
package com.alterel.hpsharelib.boost.acc.client;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.alterel.pluginscommonlib.ContextHolder;

public class AccClientUtils {

    /**
     * True when accessibility is on and one of this app's accessibility services is enabled.
     */
    public static boolean isAccSwitchOn() {
        Context context = ContextHolder.getAppContext();
        // The global switch is checked first; a missing setting reads as 0, which means off.
        if (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0) != 1) {
            return false;
        }
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // A null or empty list means no accessibility service is enabled at all.
        if (TextUtils.isEmpty(services)) {
            return false;
        }
        // The list holds colon-separated component names such as pkg/.Service; matching our
        // package plus a slash rejects another package whose name merely begins with ours.
        for (String service : services.split(":")) {
            if (service.startsWith(context.getPackageName() + "/")) {
                return true;
            }
        }
        return false;
    }
}
