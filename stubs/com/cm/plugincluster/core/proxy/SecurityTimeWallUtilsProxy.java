// Stand-in for the host's proxy to the security plugin's findings: holds whether malware is highlighted, as that plugin sets it.
package com.cm.plugincluster.core.proxy;

public class SecurityTimeWallUtilsProxy {

    private static final SecurityTimeWallUtilsProxy INSTANCE = new SecurityTimeWallUtilsProxy();

    private volatile boolean malwareHighlight;

    public static SecurityTimeWallUtilsProxy getInstance() {
        return INSTANCE;
    }

    public boolean isSecurityMalwareHighlight() {
        return malwareHighlight;
    }

    public void setSecurityMalwareHighlight(boolean highlight) {
        malwareHighlight = highlight;
    }
}
