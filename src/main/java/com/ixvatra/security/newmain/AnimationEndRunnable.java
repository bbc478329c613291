/*
 * Runs a full animation cycle on the fragment's animationListener, calling onAnimationStart and
 * then onAnimationEnd, and does nothing when no listener is set.
 */
package com.ixvatra.security.newmain;

class AnimationEndRunnable implements Runnable {

    final NewMainFragment fragment;

    AnimationEndRunnable(NewMainFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if(fragment.animationListener != null){
            // Both callbacks receive null, so the listener must not dereference its animation
            // argument.
            fragment.animationListener.onAnimationStart(null);
            fragment.animationListener.onAnimationEnd(null);
        }
    }
}
