package com.alterel.hpsharelib.base.util.system;

import android.os.Build;

public class DeviceUtils {

    /**
     * Whether the device has a smart bar (a bottom bar some vendors add); their Build class says so
     * through a static hasSmartBar().
     */
    public static boolean hasSmartBar() {
        try {
            // A missing method, a null result or any failure to invoke lands in the catch and
            // reads as no smart bar.
            return (Boolean) Build.class.getMethod("hasSmartBar").invoke(null);
        } catch (Exception e) {
            return false;
        }
    }
}
