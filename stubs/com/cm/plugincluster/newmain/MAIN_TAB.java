// Stand-in for the host's list of the main screen's tabs.
package com.cm.plugincluster.newmain;

public enum MAIN_TAB {
    MAIN,
    SECURITY,
    TOOLS
}
