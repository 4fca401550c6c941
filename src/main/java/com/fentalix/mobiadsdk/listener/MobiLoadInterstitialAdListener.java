/*
 * Tells the caller whether loading an interstitial ad succeeded or failed.
 */
package com.fentalix.mobiadsdk.listener;

public interface MobiLoadInterstitialAdListener {

    void onInterstitialLoaded();

    void onInterstitialError(String errorMsg);
}
