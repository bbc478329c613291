/*
 * Runnable wrapper that calls the fragment's refreshPage, so a page refresh can be posted or
 * scheduled.
 */
package com.ixvatra.security.newmain;

class FragmentRefreshTask implements Runnable {

    final NewMainFragment fragment;

    FragmentRefreshTask(NewMainFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshPage();
    }
}
