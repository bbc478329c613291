/*
 * Named thread that, unless the page is finishing, loads functions when index is not 1, sleeps in
 * 50 ms steps until functionsLoaded is true, then posts a cleanup to the UI handler.
 */
package com.ixvatra.security.newmain;

class ResolveThread extends Thread {

    final NewMainFragment fragment;
    final int index;

    ResolveThread(NewMainFragment fragment, String name, int index) {
        super(name);
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void run() {
        if(fragment.isPageFinishing()) {
            return;
        }

        super.run();
        if (index != 1){
            fragment.loadFunctions();

            while (!fragment.functionsLoaded) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                }
            }
        }

        fragment.uiHandler.post(new ResolveThreadCleanup(this));
    }
}
