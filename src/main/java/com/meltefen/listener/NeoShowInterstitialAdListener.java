/*
 * Show-time callback for MelteFenSDK.showInterstitialAd: show, click, close, or a show error.
 */
package com.meltefen.listener;

public interface NeoShowInterstitialAdListener {
    void onInterstitialShow();

    void onInterstitialClick();

    void onInterstitialClose();

    void onAdShowError(String errStr);
}
