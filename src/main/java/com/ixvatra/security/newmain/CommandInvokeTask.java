/*
 * Runnable that, when run, invokes one fixed command through CommanderManager.invokeCommandExpNull
 * with the constants 2236428 and 3.
 */
package com.ixvatra.security.newmain;

import com.cm.plugincluster.spec.CommanderManager;

class CommandInvokeTask implements Runnable {

    final NewMainFragment fragment;

    CommandInvokeTask(NewMainFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        CommanderManager.invokeCommandExpNull(2236428, 3);
    }
}
