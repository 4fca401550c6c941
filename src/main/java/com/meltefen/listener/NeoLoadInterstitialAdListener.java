/*
 * Load result for MelteFenSDK.loadInterstitialAd: a message on success or an error message.
 */
package com.meltefen.listener;

public interface NeoLoadInterstitialAdListener {
    void onInterstitialLoaded(String msg);

    void onInterstitialError(String errMsg);
}
