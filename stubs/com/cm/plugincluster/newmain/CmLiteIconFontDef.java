// Stand-in for the host's icon-font glyphs of the main page's red dots: plain characters the default font has.
package com.cm.plugincluster.newmain;

public class CmLiteIconFontDef {
    public static final String CM_LITE_MAIN_PAGE_SECURITY_VIRUS_RED_DOT = "!";
    public static final String CM_LITE_MAIN_PAGE_SECURITY_RED_DOT = "+";
    public static final String CM_LITE_MAIN_PAGE_SECURITY_NEVER_SCAN_RED_DOT = "?";
    public static final String CM_LITE_MAIN_PAGE_SECURITY_LONG_TIME_NOT_SCAN_RED_DOT = "~";
}
