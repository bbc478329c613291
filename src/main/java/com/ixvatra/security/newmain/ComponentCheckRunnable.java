/*
 * Shows the fragment's boost card as type 4, but only while the stored context is not finishing
 * and the card exists.
 */
package com.ixvatra.security.newmain;

import android.content.Context;

import com.alterel.hpsharelib.base.util.system.ComponentUtils;

class ComponentCheckRunnable implements Runnable {

    final NewMainFragment fragment;
    final Context context;

    ComponentCheckRunnable(NewMainFragment fragment, Context context){
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void run() {
        // The finishing check comes first, so a closing screen's card is never touched; a null
        // boostCard skips both setType and show.
        if (!ComponentUtils.checkIsFinishing(context) && fragment.boostCard != null) {
            fragment.boostCard.setType(4);
            fragment.boostCard.show();
        }
    }
}
