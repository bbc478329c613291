/*
 * Runnable that ResolveThread posts to the UI handler; it clears the fragment's loadThread
 * reference whether or not the page is finishing.
 */
package com.ixvatra.security.newmain;

class ResolveThreadCleanup implements Runnable {

    final ResolveThread thread;

    ResolveThreadCleanup(ResolveThread thread){
        this.thread = thread;
    }

    @Override
    public void run() {
        if(thread.fragment.isPageFinishing()) {
            thread.fragment.loadThread = null;
        } else {
            thread.fragment.loadThread = null;
        }
    }
}
