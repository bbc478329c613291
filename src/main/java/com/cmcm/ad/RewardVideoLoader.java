package com.cmcm.ad;

/**
 * The host's side of a reward video shown by {@link PicksRewardVideoActivity}.
 */
public class RewardVideoLoader {

    /** What the host hears about the reward video it started. */
    public interface LoadCallback {
        /** The ad could not be shown; the screen has closed. */
        void onLoadFailed(int code, String message);

        /** The video played to its end: the viewer has earned the reward. */
        void onVideoComplete();

        /**
         * The viewer clicked the ad; the screen stays open.
         */
        void onAdClick();

        /** The viewer closed the screen. */
        void onAdClose();
    }
}
