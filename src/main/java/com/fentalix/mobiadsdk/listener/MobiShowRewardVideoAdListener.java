/*
 * Events of a reward video: shown, clicked, closed, rewarded, played through, or a playback error.
 */
package com.fentalix.mobiadsdk.listener;

public interface MobiShowRewardVideoAdListener {

    void onRewardVideoShow();

    void onRewardVideoClick();

    void onRewardVideoClose();

    void onReward();

    void onVideoComplete();

    void onVideoError(String errorMsg);
}
