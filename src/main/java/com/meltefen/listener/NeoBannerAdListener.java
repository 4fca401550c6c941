/*
 * Callback for MelteFenSDK.loadBannerAd; the banner arrives as a View in onBannerLoaded, followed
 * by show, click, close with a reason, or an error.
 */
package com.meltefen.listener;

import android.view.View;

public interface NeoBannerAdListener {
    void onBannerLoaded(View bannerView);

    void onBannerShow();

    void onBannerClick();

    void onBannerClose(String reason);

    void onBannerError(String errorStr);
}
