/*
 * Adapts the neomobi SDK to AdInterf. Each method builds a MobiAdSlot from the picked source's
 * coreId, calls the matching MobiAdSdkInside method, and wraps the answer in an anonymous listener
 * that forwards to two listeners. Wherever both are called, the SDK-side listener runs before the
 * app's Neo* listener, so it has already heard the outcome when the app is told. Reward video and
 * full-screen video share neomobi's reward video load and show calls. Show methods pass neomobi
 * only the activity and a listener, never a slot.
 */
package com.meltefen.ad.neomobi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.fentalix.mobiadsdk.bean.MobiAdSlot;
import com.fentalix.mobiadsdk.listener.MobiBannerAdListener;
import com.fentalix.mobiadsdk.listener.MobiLoadInterstitialAdListener;
import com.fentalix.mobiadsdk.listener.MobiLoadNativeExpressAdListener;
import com.fentalix.mobiadsdk.listener.MobiLoadRewardVideoAdListener;
import com.fentalix.mobiadsdk.listener.MobiShowInterstitialAdListener;
import com.fentalix.mobiadsdk.listener.MobiShowNativeExpressAdListener;
import com.fentalix.mobiadsdk.listener.MobiShowRewardVideoAdListener;
import com.fentalix.mobiadsdk.listener.MobiSplashAdListener;
import com.fentalix.mobiadsdk.model.MobiAdSdkInside;
import com.meltefen.ad.AdInterf;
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
 * 广告源 neomobi (adSdkId 1) over MobiAdSdkInside. The source's coreId is the neomobi placement.
 * Each neomobi callback goes first to the MelteFenSDKInside listener, then to the app's Neo* one.
 */
public class NeomobiAd implements AdInterf {

    @Override
    public void loadSplashAd(Activity activity, MelteFenSlot melteFenSlot, NeoSplashAdListener neoSplashAdListener, AdShowListener adShowListener) {
        // Only the placement and the splash container are passed; no other slot field reaches
        // neomobi.
        MobiAdSlot adSlot = new MobiAdSlot.Builder().setSenseId(melteFenSlot.getCoreId()).setViewGroup(melteFenSlot.getSplashView()).build();
        MobiAdSdkInside.getMobiAdSdkInside(activity).loadSplashAd(activity, adSlot, new MobiSplashAdListener() {
            @Override
            public void onSplashShow() {
                // There is no separate splash-loaded callback here, so once the splash shows the
                // app gets loaded and show back to back.
                adShowListener.onAdShowSuccess();
                neoSplashAdListener.onSplashLoaded();
                neoSplashAdListener.onSplashShow();
            }

            @Override
            public void onSplashClick() {
                neoSplashAdListener.onSplashClick();
            }

            @Override
            public void onSplashClose() {
                neoSplashAdListener.onSplashClose();
            }

            @Override
            public void onSplashError(String errMsg) {
                // Click and close reach only the app, so the SDK side only ever hears show or
                // error for a splash.
                adShowListener.onFailure(errMsg);
                neoSplashAdListener.onSplashError(errMsg);
            }
        });
    }

    @Override
    public void loadBannerAd(Activity activity, MelteFenSlot melteFenSlot, NeoBannerAdListener neoBannerAdListener, AdShowListener adShowListener) {
        // Width and height come from the slot unchanged; a builder that never set them passes 0.
        MobiAdSlot adSlot = new MobiAdSlot.Builder().setSenseId(melteFenSlot.getCoreId())
                .setWidth(melteFenSlot.getBannerViewWidth()).setHeight(melteFenSlot.getBanerViewHeight()).build();
        MobiAdSdkInside.getMobiAdSdkInside(activity).loadBannerAd(activity, adSlot, new MobiBannerAdListener() {
            @Override
            public void onBannerLoaded(View bannerView) {
                // The loaded view goes only to the app; the SDK side hears of the banner only on
                // show or error.
                neoBannerAdListener.onBannerLoaded(bannerView);
            }

            @Override
            public void onBannerShow() {
                // Show success is reported when neomobi shows the banner, not when it loads.
                adShowListener.onAdShowSuccess();
                neoBannerAdListener.onBannerShow();
            }

            @Override
            public void onBannerClick() {
                neoBannerAdListener.onBannerClick();
            }

            @Override
            public void onBannerClose(String reason) {
                neoBannerAdListener.onBannerClose(reason);
            }

            @Override
            public void onBannerError(String errMsg) {
                adShowListener.onFailure(errMsg);
                neoBannerAdListener.onBannerError(errMsg);
            }
        });
    }

    @Override
    public void loadInterstitialAd(Activity activity, MelteFenSlot melteFenSlot, AdLoadListener adLoadListener) {
        // The interstitial load carries only the placement; the app's listener is not involved
        // until show.
        MobiAdSlot adSlot = new MobiAdSlot.Builder().setSenseId(melteFenSlot.getCoreId()).build();
        MobiAdSdkInside.getMobiAdSdkInside(activity).loadInterstitialAd(activity, adSlot, new MobiLoadInterstitialAdListener() {
            @Override
            public void onInterstitialLoaded() {
                adLoadListener.onAdLoadSuccess();
            }

            @Override
            public void onInterstitialError(String errMsg) {
                adLoadListener.onFailure(errMsg);
            }
        });
    }

    @Override
    public void showInterstitialAd(Activity activity, MelteFenSlot melteFenSlot, NeoShowInterstitialAdListener neoShowInterstitialAdListener, AdShowListener adShowListener) {
        // No slot goes to neomobi here, and melteFenSlot is not read in this method.
        MobiAdSdkInside.getMobiAdSdkInside(activity).showInterstitialAd(activity, new MobiShowInterstitialAdListener() {
            @Override
            public void onInterstitialShow() {
                adShowListener.onAdShowSuccess();
                neoShowInterstitialAdListener.onInterstitialShow();
            }

            @Override
            public void onInterstitialClick() {
                neoShowInterstitialAdListener.onInterstitialClick();
            }

            @Override
            public void onInterstitialClose() {
                neoShowInterstitialAdListener.onInterstitialClose();
            }

            @Override
            public void onAdShowError(String errMsg) {
                adShowListener.onFailure(errMsg);
                neoShowInterstitialAdListener.onAdShowError(errMsg);
            }
        });
    }

    @Override
    public void loadRewardVideoAd(Activity activity, MelteFenSlot melteFenSlot, AdVideoLoadListener adVideoLoadListener) {
        // Reward video and full-screen video load through the same helper and the same neomobi
        // call.
        loadVideo(activity, melteFenSlot, adVideoLoadListener);
    }

    @Override
    public void showRewardVideoAd(Activity activity, MelteFenSlot melteFenSlot, NeoShowRewardVideoAdListener neoShowRewardVideoAdListener, AdVideoShowListener adVideoShowListener) {
        // Reward, complete, click and close reach only the app; the SDK side hears only show or
        // error.
        MobiAdSdkInside.getMobiAdSdkInside(activity).showRewardVideoAd(activity, new MobiShowRewardVideoAdListener() {
            @Override
            public void onRewardVideoShow() {
                adVideoShowListener.onAdShowSuccess();
                neoShowRewardVideoAdListener.onRewardVideoShow();
            }

            @Override
            public void onRewardVideoClick() {
                neoShowRewardVideoAdListener.onRewardVideoClick();
            }

            @Override
            public void onRewardVideoClose() {
                neoShowRewardVideoAdListener.onRewardVideoClose();
            }

            @Override
            public void onReward() {
                neoShowRewardVideoAdListener.onReward();
            }

            @Override
            public void onVideoComplete() {
                neoShowRewardVideoAdListener.onVideoComplete();
            }

            @Override
            public void onVideoError(String errMsg) {
                adVideoShowListener.onAdShowFailure(errMsg);
                neoShowRewardVideoAdListener.onVideoError(errMsg);
            }
        });
    }

    @Override
    public void loadNativeExpressAd(Activity activity, MelteFenSlot melteFenSlot, NeoNativeExpressAdListener neoNativeExpressAdListener, AdLoadListener adLoadListener) {
        MobiAdSlot adSlot = new MobiAdSlot.Builder().setSenseId(melteFenSlot.getCoreId()).build();
        // Unlike the other loads, this neomobi call takes no activity.
        MobiAdSdkInside.getMobiAdSdkInside(activity).loadNativeExpressAd(adSlot, new MobiLoadNativeExpressAdListener() {
            @Override
            public void onNativeExpressLoaded() {
                // The app receives a fixed success text, not anything from neomobi.
                adLoadListener.onAdLoadSuccess();
                neoNativeExpressAdListener.onNativeExpressLoaded("原生模板广告加载成功");
            }

            @Override
            public void onNativeExpressError(String errMsg) {
                adLoadListener.onFailure(errMsg);
                neoNativeExpressAdListener.onLoadError(errMsg);
            }
        });
    }

    /**
     * The neomobi express view is drawn through the slot's renderer into the slot's native view.
     */
    @Override
    public void showloadNativeAd(Activity activity, MelteFenSlot melteFenSlot, NeoShowNativeExpressListener neoShowNativeExpressListener, AdShowListener adShowListener) {
        MobiAdSdkInside.getMobiAdSdkInside(activity).showNativeExpressAd(activity, new MobiShowNativeExpressAdListener() {
            @Override
            public void onNativeExpressShow(View expressView) {
                // Needs setNativeRender and setNativeView on the slot. If either is null, this
                // throws inside the neomobi callback.
                ATNativeAdRenderer renderer = melteFenSlot.getNativeRender();
                View adView = renderer.createView(activity, 0);
                // The anonymous ad object hands neomobi's express view to the renderer as its
                // media view and reports itself as native express. All other CustomNativeAd
                // members keep their defaults.
                renderer.renderAdView(adView, new CustomNativeAd() {
                    @Override
                    public View getAdMediaView(Object... args) {
                        return expressView;
                    }

                    @Override
                    public boolean isNativeExpress() {
                        return true;
                    }
                });
                ViewGroup nativeView = melteFenSlot.getNativeView();
                // Old content is removed first so the container holds only this ad view.
                nativeView.removeAllViews();
                nativeView.addView(adView);
                // Success is reported after the view is attached, so both listeners hear it with
                // the ad already in the container.
                adShowListener.onAdShowSuccess();
                neoShowNativeExpressListener.onNativeExpressShow();
            }

            @Override
            public void onNativeExpressClick() {
                neoShowNativeExpressListener.onNativeExpressClick();
            }

            @Override
            public void onNativeExpressClose() {
                neoShowNativeExpressListener.onNativeExpressClose();
            }

            @Override
            public void onNativeExpressShowError(String errMsg) {
                adShowListener.onFailure(errMsg);
                neoShowNativeExpressListener.onShowError(errMsg);
            }
        });
    }

    /**
     * 全屏视频 is a neomobi reward video.
     */
    @Override
    public void loadFullScreenVideoAd(Activity activity, MelteFenSlot melteFenSlot, AdVideoLoadListener adVideoLoadListener) {
        // Load and show both go through neomobi's reward video calls, so on the neomobi side the
        // two formats do not differ.
        loadVideo(activity, melteFenSlot, adVideoLoadListener);
    }

    @Override
    public void showFullScreenVideoAd(Activity activity, MelteFenSlot melteFenSlot, NeoShowFullScreenVideoAdListener neoShowFullScreenVideoAdListener, AdVideoShowListener adVideoShowListener) {
        MobiAdSdkInside.getMobiAdSdkInside(activity).showRewardVideoAd(activity, new MobiShowRewardVideoAdListener() {
            @Override
            public void onRewardVideoShow() {
                adVideoShowListener.onAdShowSuccess();
                neoShowFullScreenVideoAdListener.onFullScreenVideoShow();
            }

            @Override
            public void onRewardVideoClick() {
                neoShowFullScreenVideoAdListener.onFullScreenVideoClick();
            }

            @Override
            public void onRewardVideoClose() {
                neoShowFullScreenVideoAdListener.onFullScreenVideoClose();
            }

            // Full-screen video has no reward, so neomobi's reward callback is dropped and the app
            // never hears it.
            @Override
            public void onReward() {
            }

            @Override
            public void onVideoComplete() {
                neoShowFullScreenVideoAdListener.onFullScreenVideoComplete();
            }

            @Override
            public void onVideoError(String errMsg) {
                adVideoShowListener.onAdShowFailure(errMsg);
                neoShowFullScreenVideoAdListener.onFullScreenVideoVideoError(errMsg);
            }
        });
    }

    /**
     * A neomobi video counts as loaded once it is cached, so success and cached are told together.
     */
    private void loadVideo(Activity activity, MelteFenSlot melteFenSlot, AdVideoLoadListener adVideoLoadListener) {
        // Only coreId is passed; the reward name, amount and user id on the slot do not reach
        // neomobi.
        MobiAdSlot adSlot = new MobiAdSlot.Builder().setSenseId(melteFenSlot.getCoreId()).build();
        MobiAdSdkInside.getMobiAdSdkInside(activity).loadRewardVideoAd(adSlot, new MobiLoadRewardVideoAdListener() {
            @Override
            public void onRewardVideoLoaded(String msg) {
                // Success and then cached, in that order, within the same callback.
                adVideoLoadListener.onAdLoadSuccess();
                adVideoLoadListener.onAdLoadCached();
            }

            @Override
            public void onRewardVideoError(String errMsg) {
                // The failure goes only to the SDK side; the app is not told from here.
                adVideoLoadListener.onFailure(errMsg);
            }
        });
    }
}
