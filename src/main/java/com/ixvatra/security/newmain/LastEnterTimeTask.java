/*
 * Runnable that stores the current time as the last main activity entry time, in the service
 * config obtained from the shared context holder.
 */
package com.ixvatra.security.newmain;

import com.alterel.hpsharelib.configmanager.ServiceConfigManager;
import com.alterel.pluginscommonlib.ContextHolder;

class LastEnterTimeTask implements Runnable {

    final NewMainFragment fragment;

    LastEnterTimeTask(NewMainFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ServiceConfigManager.getInstanse(ContextHolder.getContext()).setLastEnterMainActTime(System.currentTimeMillis());
    }
}
