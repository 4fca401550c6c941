/*
 * Show-time callback for MelteFenSDK.showRewardVideoAd; onReward is its own event, separate from
 * onVideoComplete.
 */
package com.meltefen.listener;

public interface NeoShowRewardVideoAdListener {
    void onRewardVideoShow();

    void onRewardVideoClick();

    void onRewardVideoClose();

    void onReward();

    void onVideoComplete();

    void onVideoError(String errMsg);
}
