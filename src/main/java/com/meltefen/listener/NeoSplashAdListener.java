/*
 * Callback for MelteFenSDK.loadSplashAd covering the whole splash: loaded, shown, clicked, closed,
 * or failed.
 */
package com.meltefen.listener;

public interface NeoSplashAdListener {
    void onSplashLoaded();

    void onSplashShow();

    void onSplashClick();

    void onSplashClose();

    void onSplashError(String errMsg);
}
