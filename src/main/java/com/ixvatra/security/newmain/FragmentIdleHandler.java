/*
 * Idle handler that resets the fragment's shared idleState to 0 and calls onMainIdle once the
 * queue goes idle.
 */
package com.ixvatra.security.newmain;

import android.os.MessageQueue;

class FragmentIdleHandler implements MessageQueue.IdleHandler {

    final NewMainFragment fragment;

    FragmentIdleHandler(NewMainFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean queueIdle() {
        NewMainFragment.idleState.set(0);
        fragment.onMainIdle();
        // Returning false removes this handler from the queue, so it runs once per registration.
        return false;
    }
}
