/*
 * Runnable that has the auto-start guide set whether the fragment's warningIcon is visible, using
 * the fragment's host activity.
 */
package com.ixvatra.security.newmain;

import com.alterel.util.AutoStartGuide;

class AutoStartWarningRunnable implements Runnable {

    final NewMainFragment fragment;

    AutoStartWarningRunnable(NewMainFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        AutoStartGuide.getInstance().setupWarningIconVisibility(fragment.getHostActivity(), fragment.warningIcon);
    }
}
