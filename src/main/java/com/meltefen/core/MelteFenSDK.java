/*
 * Static entry points of the ad SDK that a host app calls. initSDK passes its arguments to
 * MelteFenSDKInside.initSDK. Every ad method forwards its arguments unchanged to the object that
 * MelteFenSDKInside.getOkInstance returns. None of these methods returns a value, so results and
 * errors reach the app only through the listener passed in. Interstitial and reward video are
 * split into a load call that takes a slot and a show call that takes none, while native express
 * takes the slot in both calls.
 */
package com.meltefen.core;

import android.app.Activity;
import android.content.Context;

import com.meltefen.ad.module.MelteFenSlot;
import com.meltefen.listener.InitializeListener;
import com.meltefen.listener.NeoBannerAdListener;
import com.meltefen.listener.NeoLoadInterstitialAdListener;
import com.meltefen.listener.NeoLoadRewardVideoAdListener;
import com.meltefen.listener.NeoNativeExpressAdListener;
import com.meltefen.listener.NeoShowInterstitialAdListener;
import com.meltefen.listener.NeoShowNativeExpressListener;
import com.meltefen.listener.NeoShowRewardVideoAdListener;
import com.meltefen.listener.NeoSplashAdListener;

/**
 * SDK对外接口: hands every call on to MelteFenSDKInside. The ad calls use the instance that
 * initSDK created, so initSDK must run first.
 */
public class MelteFenSDK {

    /**
     * Nothing is returned here; the app learns the outcome only from onInitializeSuccess or
     * onFailure on initListener, and it should wait for that before loading ads.
     */
    public static void initSDK(Context context, String appId, String appKey, InitializeListener initListener) {
        MelteFenSDKInside.initSDK(context, appId, appKey, initListener);
    }

    public static void loadSplashAd(Activity activity, MelteFenSlot melteFenSlot, NeoSplashAdListener listener) {
        MelteFenSDKInside.getOkInstance().loadSplashAd(activity, melteFenSlot, listener);
    }

    public static void loadBannerAd(Activity activity, MelteFenSlot melteFenSlot, NeoBannerAdListener listener) {
        MelteFenSDKInside.getOkInstance().loadBannerAd(activity, melteFenSlot, listener);
    }

    public static void loadInterstitialAd(Activity activity, MelteFenSlot melteFenSlot, NeoLoadInterstitialAdListener listener) {
        MelteFenSDKInside.getOkInstance().loadInterstitialAd(activity, melteFenSlot, listener);
    }

    /**
     * Takes no slot, unlike loadInterstitialAd; the two calls share only the activity and the SDK
     * instance.
     */
    public static void showInterstitialAd(Activity activity, NeoShowInterstitialAdListener listener) {
        MelteFenSDKInside.getOkInstance().showInterstitialAd(activity, listener);
    }

    public static void loadRewardVideoAd(Activity activity, MelteFenSlot melteFenSlot, NeoLoadRewardVideoAdListener listener) {
        MelteFenSDKInside.getOkInstance().loadRewardVideoAd(activity, melteFenSlot, listener);
    }

    public static void showRewardVideoAd(Activity activity, NeoShowRewardVideoAdListener listener) {
        MelteFenSDKInside.getOkInstance().showRewardVideoAd(activity, listener);
    }

    public static void loadNativeExpressAd(Activity activity, MelteFenSlot melteFenSlot, NeoNativeExpressAdListener listener) {
        MelteFenSDKInside.getOkInstance().loadNativeExpressAd(activity, melteFenSlot, listener);
    }

    /**
     * Unlike the other show calls, this one takes a slot again, the same kind of value that
     * loadNativeExpressAd is given.
     */
    public static void showNativeExpressAd(Activity activity, MelteFenSlot melteFenSlot, NeoShowNativeExpressListener listener) {
        MelteFenSDKInside.getOkInstance().showNativeExpressAd(activity, melteFenSlot, listener);
    }
}
