// Stand-in for the system-privilege service client: privileged only when the process runs as system.
package com.cmcm.rtstub;

import android.os.Process;

public class RTApiClient {

    private static final RTApiClient INSTANCE = new RTApiClient();

    public static RTApiClient getInst() {
        return INSTANCE;
    }

    public boolean hasSystemPrivilege() {
        return Process.myUid() == Process.SYSTEM_UID;
    }
}
