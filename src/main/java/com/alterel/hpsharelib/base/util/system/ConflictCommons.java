package com.alterel.hpsharelib.base.util.system;

import java.util.Locale;

public class ConflictCommons {

    /**
     * The CN version is the one running in a mainland Chinese locale.
     */
    public static boolean isCNVersion() {
        Locale locale = Locale.getDefault();
        // Both parts must match exactly, so zh-TW, zh-HK or a bare zh locale give false.
        return "zh".equals(locale.getLanguage()) && "CN".equals(locale.getCountry());
    }
}
