/*
 * Load result for MelteFenSDK.loadRewardVideoAd: a message on success or an error message.
 */
package com.meltefen.listener;

public interface NeoLoadRewardVideoAdListener {
    void onRewardVideoLoaded(String msg);

    void onRewardVideoError(String errMsg);
}
