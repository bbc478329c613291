package com.cmcm.ad.ui.view.widget;

import android.animation.ValueAnimator;

/**
 * Turns the countdown's value (1 down to 0, the part left) into the ring's progress (the part gone).
 */
public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final CircleProgressView view;

    public ProgressUpdateListener(CircleProgressView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The value counts down the part left, so 0.25 left gives progress 0.75. The cast needs a
        // float animator.
        view.progress = 1 - (Float) animation.getAnimatedValue();
        view.invalidate();
    }
}
