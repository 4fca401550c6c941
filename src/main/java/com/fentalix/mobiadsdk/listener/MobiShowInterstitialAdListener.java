/*
 * Events of a shown interstitial ad: shown, clicked, closed, or failed to show.
 */
package com.fentalix.mobiadsdk.listener;

public interface MobiShowInterstitialAdListener {

    void onInterstitialShow();

    void onInterstitialClick();

    void onInterstitialClose();

    void onAdShowError(String errorMsg);
}
