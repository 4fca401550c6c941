/*
 * Declares the contract every ad network adapter meets, so the caller can drive whichever network
 * AdFactoy built in the same way. Splash and banner load and show in one call. Interstitial,
 * reward video, native express and full-screen video are split into a load call, which reports
 * only to the SDK-side listener, and a later show call. All methods return nothing and report
 * through listeners.
 */
package com.meltefen.ad;

import android.app.Activity;

import com.meltefen.ad.module.MelteFenSlot;
import com.meltefen.listener.AdLoadListener;
import com.meltefen.listener.AdShowListener;
import com.meltefen.listener.AdVideoLoadListener;
import com.meltefen.listener.AdVideoShowListener;
import com.meltefen.listener.NeoBannerAdListener;
import com.meltefen.listener.NeoNativeExpressAdListener;
import com.meltefen.listener.NeoShowFullScreenVideoAdListener;
import com.meltefen.listener.NeoShowInterstitialAdListener;
import com.meltefen.listener.NeoShowNativeExpressListener;
import com.meltefen.listener.NeoShowRewardVideoAdListener;
import com.meltefen.listener.NeoSplashAdListener;

/**
 * 广告源接口: one ad network. The slot carries the picked source (coreId is the network's
 * placement). The Neo* listener is the app's; the other listener tells MelteFenSDKInside the outcome.
 */
public interface AdInterf {
    void loadSplashAd(Activity activity, MelteFenSlot melteFenSlot, NeoSplashAdListener neoSplashAdListener, AdShowListener adShowListener);

    void loadBannerAd(Activity activity, MelteFenSlot melteFenSlot, NeoBannerAdListener neoBannerAdListener, AdShowListener adShowListener);

    /**
     * Takes no app listener, so the load outcome reaches only the SDK side.
     */
    void loadInterstitialAd(Activity activity, MelteFenSlot melteFenSlot, AdLoadListener adLoadListener);

    void showInterstitialAd(Activity activity, MelteFenSlot melteFenSlot, NeoShowInterstitialAdListener neoShowInterstitialAdListener, AdShowListener adShowListener);

    void loadRewardVideoAd(Activity activity, MelteFenSlot melteFenSlot, AdVideoLoadListener adVideoLoadListener);

    /**
     * Show calls take the slot too, so an adapter can use the source picked at load time.
     */
    void showRewardVideoAd(Activity activity, MelteFenSlot melteFenSlot, NeoShowRewardVideoAdListener neoShowRewardVideoAdListener, AdVideoShowListener adVideoShowListener);

    void loadNativeExpressAd(Activity activity, MelteFenSlot melteFenSlot, NeoNativeExpressAdListener neoNativeExpressAdListener, AdLoadListener adLoadListener);

    /**
     * Shows the loaded native express ad; the slot carries the container and renderer it is drawn
     * with.
     */
    void showloadNativeAd(Activity activity, MelteFenSlot melteFenSlot, NeoShowNativeExpressListener neoShowNativeExpressListener, AdShowListener adShowListener);

    void loadFullScreenVideoAd(Activity activity, MelteFenSlot melteFenSlot, AdVideoLoadListener adVideoLoadListener);

    void showFullScreenVideoAd(Activity activity, MelteFenSlot melteFenSlot, NeoShowFullScreenVideoAdListener neoShowFullScreenVideoAdListener, AdVideoShowListener adVideoShowListener);
}
