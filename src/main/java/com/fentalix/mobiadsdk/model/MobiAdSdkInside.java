/*
 * Runs every ad format of the SDK from one shared object: splash, banner, interstitial, native
 * express, reward video and suspend. Each public load method follows the same path. It passes a
 * ClickGuard throttle, checks its arguments and that the singleton exists, and runs activation
 * first when MobiAdSdkHelper has no activateResponse. It then calls its matching load*2 method,
 * which stores the slot, listener and Activity in fields, asks the helper for an ad list and
 * reports the outcome to the listener. Show methods start a dedicated Activity with the cached ad
 * passed in a Bundle, and the on* methods relay events from those screens back to the stored
 * listeners. All of this state lives in static fields or in fields of the single instance, so only
 * the latest caller of a format keeps its listener.
 */
package com.fentalix.mobiadsdk.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.fentalix.mobiadsdk.bean.Ad;
import com.fentalix.mobiadsdk.bean.MobiAdSlot;
import com.fentalix.mobiadsdk.bean.MobiSuspendAdSlot;
import com.fentalix.mobiadsdk.callback.ActivateCallBack;
import com.fentalix.mobiadsdk.callback.LoadAdCallBack;
import com.fentalix.mobiadsdk.callback.LoadVideoCallBack;
import com.fentalix.mobiadsdk.config.AdConfig;
import com.fentalix.mobiadsdk.config.AdType;
import com.fentalix.mobiadsdk.config.Constants;
import com.fentalix.mobiadsdk.http.Report;
import com.fentalix.mobiadsdk.listener.MobiBannerAdListener;
import com.fentalix.mobiadsdk.listener.MobiLoadInterstitialAdListener;
import com.fentalix.mobiadsdk.listener.MobiLoadNativeExpressAdListener;
import com.fentalix.mobiadsdk.listener.MobiLoadRewardVideoAdListener;
import com.fentalix.mobiadsdk.listener.MobiShowInterstitialAdListener;
import com.fentalix.mobiadsdk.listener.MobiShowNativeExpressAdListener;
import com.fentalix.mobiadsdk.listener.MobiShowRewardVideoAdListener;
import com.fentalix.mobiadsdk.listener.MobiSplashAdListener;
import com.fentalix.mobiadsdk.listener.MobiSuspendAdListener;
import com.fentalix.mobiadsdk.util.ClickGuard;
import com.fentalix.mobiadsdk.util.DebugUtil;
import com.fentalix.mobiadsdk.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Much of the per-format state is static and shared by every instance. Instance fields are mostly
 * reached through mobiAdSdkInside inside callbacks, so in practice they belong to the singleton
 * created by getMobiAdSdkInside(Context).
 */
public class MobiAdSdkInside {


    /**
     * Each slot is written by its load*2 method and read later when a view is built. For example,
     * showNativeExpressAd uses loadNativeExpressAdSlot from the most recent load.
     */
    public MobiAdSlot splashAdSlot;
    public MobiAdSlot bannerAdSlot;
    public MobiAdSlot interstitialAdSlot;
    public MobiAdSlot loadNativeExpressAdSlot;
    public MobiAdSlot rewardVideoAdSlot;
    /**
     * Set by loadSuspendAd before activation, because loadSuspendAd2 takes no arguments and reads
     * this field instead.
     */
    public MobiSuspendAdSlot suspendAdSlot;

    /**
     * Volatile so the double-checked creation in getMobiAdSdkInside(Context) publishes a fully
     * built instance to other threads.
     */
    public static volatile MobiAdSdkInside mobiAdSdkInside = null;
    /**
     * Written by the constructor on every construction, and by initSDK only while it is still
     * null.
     */
    public static Context aContext;

    /**
     * Only the no-argument getter takes this lock; the creating getter synchronizes on the class
     * instead.
     */
    public static final Lock lock = new ReentrantLock();

    /**
     * Stays VERTICAL until initSDK stores a validated value. It is passed on every re-activation
     * that a load method triggers.
     */
    public static int orientation = AdConfig.VERTICAL;

    /**
     * Kept after initSDK so any load method can repeat activation with the same credentials when
     * activateResponse is null.
     */
    public static String appId, androidId, appKey;

    public static Activity splashActivity;
    public static MobiSplashAdListener mobiSplashAdListener;
    public MobiSplashView mobiSplashView;
    /**
     * Guards against a second splash request while one is loading or on screen. Both
     * onSplashAdClose and destory clear it.
     */
    public boolean splashAdIsloading = false;

    public static Activity bannerActivity;
    public static MobiBannerAdListener mobiBannerAdListener;
    public MobiBannerView mobiBannerView;

    /**
     * Cached from a successful load until onInterstitialAdClose. While it is non-null,
     * loadInterstitialAd2 reports "loaded" at once without a new request.
     */
    public static Ad interstitialAd;
    public static Activity interstitialActivity;
    public boolean interstitialIsloading = false;
    public MobiLoadInterstitialAdListener mobiLoadInterstitialAdListener;
    public static Activity showInterstitialActivity;
    public MobiShowInterstitialAdListener mobiShowInterstitialAdListener;
    /**
     * Set by showInterstitialAd and cleared only by onInterstitialAdClose; it blocks a second show
     * and makes interstitialAdIsReady return false.
     */
    public boolean interstitialAdIsShowing = false;


    /**
     * The checks in this class only read this field or set it to null; showRewardVideoAd clears it
     * once the player Activity has been started.
     */
    public static Ad rewardVideoAd;
    public static Activity showRewardVideoActivity, loadRewardVideoActivity;
    public static MobiLoadRewardVideoAdListener mobiLoadRewardVideoAdListener;
    public static MobiShowRewardVideoAdListener mobiShowRewardVideoAdListener;
    public boolean rewardVideoIsloading = false;
    public boolean rewardVideoIsShowing = false;

    /**
     * Filled by a successful native express load and set back to null by showNativeExpressAd, so
     * each loaded ad can be shown once.
     */
    public static Ad nativeExpressAd;
    public MobiNativeExpressView mobiNativeExpressView;
    public static Activity nativeExpressShowActivity;
    /**
     * Static, unlike the interstitial and reward video flags, so it does not depend on which
     * instance is used.
     */
    public static boolean nativeExpressIsloading = false;
    public static boolean nativeExpressIsShowing = false;
    public static MobiLoadNativeExpressAdListener mobiLoadNativeExpressAdListener;
    public static MobiShowNativeExpressAdListener mobiShowNativeExpressAdListener;


    public MobiSuspendAdListener mobiSuspendAdListener;
    public Activity suspendActivty;
    /**
     * Replaced wholesale by each successful suspend response, so it can become null if the helper
     * delivers a null list.
     */
    public List<Ad> suspendAdList = new ArrayList<>();

    /**
     * Only stores the context. All configuration is done by initSDK after the instance exists.
     */
    public MobiAdSdkInside(Context context) {
        aContext = context;
    }


    /**
     * Returns the current singleton without creating it, so it is null until initSDK or
     * getMobiAdSdkInside(Context) has run.
     */
    public static synchronized MobiAdSdkInside getMobiAdSdkInside() {
        try {
            lock.lock();
            return mobiAdSdkInside;
        } finally {
            lock.unlock();
        }
    }


    /**
     * Double-checked creation: only the first caller's context reaches the constructor, and later
     * calls ignore their argument.
     */
    public static MobiAdSdkInside getMobiAdSdkInside(Context context) {
        if (mobiAdSdkInside == null) {
            synchronized (MobiAdSdkInside.class) {
                if (mobiAdSdkInside == null) {
                    mobiAdSdkInside = new MobiAdSdkInside(context);
                }
            }
        }
        return mobiAdSdkInside;
    }

    /**
     * sdk初始化
     *
     * @param context     上下文
     * @param appId       应用Id
     * @param appKey      秘钥
     * @param orientation 屏幕方向
     */
    public static synchronized void initSDK(final Context context, String appId, String appKey, int orientation, ActivateCallBack activateCallBack) {
        // A missing context, appId or appKey is reported through the callback when one is given;
        // with no callback the caller gets a NullPointerException instead.
        if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            if (activateCallBack == null)
                throw new NullPointerException("传入参数不能为空！");
            else {
                activateCallBack.onFailure(-1, "传入参数不能为空！");
                return;
            }
        }
        // An existing context is kept, so a second initSDK cannot swap the stored context.
        if (aContext == null)
            aContext = context;
        // Once the singleton exists, a repeat call does not activate again. It fails only while
        // the helper reports an activation in progress, and otherwise reports onActivate straight
        // away without looking at activateResponse.
        if (mobiAdSdkInside != null) {
            if (MobiAdSdkHelper.getMobiAdSdkHelp().isActivateing) {
                if (activateCallBack != null)
                    activateCallBack.onFailure(-1, "neomobi SDK正在激活中，请稍后再试。");
            } else
                if (activateCallBack != null)
                    activateCallBack.onActivate();
            return;
        }

        // The singleton is created before the configuration is stored, so any later initSDK takes
        // the early-return branch above.
        getMobiAdSdkInside(context);
        // Any value other than the two known constants falls back to VERTICAL. For example,
        // passing LANDSCAPE keeps LANDSCAPE, and any other integer gives VERTICAL.
        MobiAdSdkInside.orientation = (orientation == AdConfig.VERTICAL || orientation == AdConfig.LANDSCAPE) ? orientation : AdConfig.VERTICAL;
        MobiAdSdkInside.appId = appId;
        MobiAdSdkInside.appKey = appKey;
        // The Android ID is read once here and kept in a static field for the rest of the process.
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Constants.DEBUG = DebugUtil.debugFlag(aContext);
        // The activation result reaches the caller only through activateCallBack; this method
        // itself returns nothing to signal it.
        MobiAdSdkHelper.getMobiAdSdkHelp().activate(appId, appKey, MobiAdSdkInside.orientation, activateCallBack);
    }

    /**
     * Returns the live field rather than a copy, and it can be null after a suspend load whose
     * response was null.
     */
    public List<Ad> getSuspendAdList() {
        return suspendAdList;
    }

    public MobiSuspendAdSlot getSuspendAdSlot() {
        return suspendAdSlot;
    }


    /**
     * 开屏广告--加载广告
     *
     * @param firstAc           当前上下文
     * @param adsl              开屏广告位
     * @param mobiSplashadlistener 广告监听对象
     */
    public void loadSplashAd(Activity firstAc, MobiAdSlot adsl, MobiSplashAdListener mobiSplashadlistener) {
        // A throttled call returns silently: the listener is not told anything.
        if (!ClickGuard.getInstance().passSplash()) {
            LogUtil.i("开屏广告-重复点击");
            return;
        }
        // With a null listener there is nobody to notify, so the call just returns.
        if (mobiSplashadlistener == null || adsl == null || firstAc == null) {
            if (mobiSplashadlistener != null)
                mobiSplashadlistener.onSplashError("参数异常");
            return;
        }
        if (mobiAdSdkInside == null) {
            mobiSplashadlistener.onSplashError("SDK初始化异常");
            return;
        }
        // A null activateResponse means the SDK has not activated yet (or activation failed), so
        // activation runs first and loading continues only from onActivate. The helper's failure
        // details are replaced by a fixed message.
        if (MobiAdSdkHelper.activateResponse == null) {
            MobiAdSdkHelper.getMobiAdSdkHelp().activate(appId, appKey, orientation, new ActivateCallBack() {
                @Override
                public void onActivate() {
                    loadSplashAd2(firstAc, adsl, mobiSplashadlistener);
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (mobiSplashadlistener != null)
                        mobiSplashadlistener.onSplashError("SDK激活失败");
                }
            });
        } else
            loadSplashAd2(firstAc, adsl, mobiSplashadlistener);

    }

    public void loadSplashAd2(final Activity firstAc, MobiAdSlot adsl, final MobiSplashAdListener mobiSplashadlistener) {
        // splashAdIsloading stays true from a successful display until onSplashAdClose or
        // destory, so a second load while the splash is up is rejected.
        if (splashAdIsloading) {
            if (mobiSplashadlistener != null)
                mobiSplashadlistener.onSplashError("开屏广告显示中");
            return;
        }
        splashAdIsloading = true;
        // Any earlier splash view is destroyed before the new request, so at most one splash view
        // is held at a time.
        if (mobiSplashView != null) {
            mobiSplashView.destory();
            mobiSplashView = null;
        }
        mobiAdSdkInside.splashAdSlot = adsl;
        mobiSplashAdListener = mobiSplashadlistener;
        splashActivity = firstAc;

        // The callbacks read the static splash fields rather than the parameters.
        // destory(Activity) may null them while the request is pending; an answer that arrives
        // after that shows nothing.
        MobiAdSdkHelper.getMobiAdSdkHelp().getAdList(adsl.getSenseId(), AdType.SPLASH, new LoadAdCallBack() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                new Report(null, 2).send();
                splashAdIsloading = false;
                if (mobiSplashAdListener != null)
                    mobiSplashAdListener.onSplashError("开屏广告加载失败！");

            }

            @Override
            public void onSuccess(List<Ad> response) {
                if (mobiAdSdkInside.splashAdSlot == null)
                    return;
                // This default is replaced only when an ad was chosen but the slot has no
                // container.
                String errorMsg = "暂无广告数据";
                if (response != null) {
                    // Picks one ad from the list using the literal type value 1 here, where the
                    // other formats pass an AdType constant.
                    Ad ad = MobiAdSdkHelper.getMobiAdSdkHelp().getAdFormAdList(response, 1);
                    if (ad != null) {
                        new Report(ad, 1).send();
                        // Built from the static activity and listener, which may belong to a newer
                        // caller than the one that started this request.
                        mobiSplashView = new MobiSplashView(splashActivity, mobiAdSdkInside.splashAdSlot, mobiSplashAdListener);
                        ViewGroup container = mobiAdSdkInside.splashAdSlot.getViewGroup();
                        // Without a container the ad cannot be attached. A second Report with code
                        // 2 follows the code 1 already sent for the same ad, and the listener gets
                        // an error.
                        if (container != null) {
                            container.removeAllViews();
                            container.addView(mobiSplashView);
                            mobiSplashView.show(ad);
                            // Success returns with splashAdIsloading still true; only
                            // onSplashAdClose or destory clears it.
                            return;
                        } else {
                            new Report(ad, 2).send();
                            errorMsg = "传入显示BannerView的容器不能为空";
                        }
                    } else {
                        Log.i("melteFenSdk", "显示开屏广告-1");
                        new Report(ad, 2).send();
                    }
                } else
                    new Report(null, 2).send();
                // Every non-display path clears the flag before reporting, so the caller may retry
                // a splash load at once.
                splashAdIsloading = false;
                if (mobiSplashAdListener != null) {
                    mobiSplashAdListener.onSplashError(errorMsg);
                }
            }
        });
    }

    /**
     * 开屏广告--关闭
     */
    public void onSplashAdClose() {
        // Clearing the flag here is what allows the next loadSplashAd2 to proceed after a splash
        // has been shown.
        splashAdIsloading = false;
        if (mobiSplashAdListener != null) {
            mobiSplashAdListener.onSplashClose();
        }
    }

    /**
     * banner广告
     *
     * @param bannerActivity      页面对象
     * @param adsl                广告位
     * @param mobiBannerAdListener 监听回调
     */
    public void loadBannerAd(Activity bannerActivity, MobiAdSlot adsl, final MobiBannerAdListener mobiBannerAdListener) {
        // Same gate pattern as the splash path: a throttled call returns with no callback.
        if (!ClickGuard.getInstance().passBanner()) {
            LogUtil.i("横幅广告-重复点击");
            return;
        }
        if (mobiBannerAdListener == null || adsl == null || bannerActivity == null) {
            if (mobiBannerAdListener != null)
                mobiBannerAdListener.onBannerError("参数异常");
            return;
        }
        if (mobiAdSdkInside == null) {
            mobiBannerAdListener.onBannerError("SDK初始化异常");
            return;
        }
        // Activation runs first when there is no activateResponse; loading continues only from
        // onActivate.
        if (MobiAdSdkHelper.activateResponse == null) {
            MobiAdSdkHelper.getMobiAdSdkHelp().activate(appId, appKey, orientation, new ActivateCallBack() {
                @Override
                public void onActivate() {
                    loadBannerAd2(bannerActivity, adsl, mobiBannerAdListener);
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (mobiBannerAdListener != null)
                        mobiBannerAdListener.onBannerError("SDK激活失败");
                }
            });
        } else
            loadBannerAd2(bannerActivity, adsl, mobiBannerAdListener);
    }

    public void loadBannerAd2(Activity bannerActivity, MobiAdSlot adsl, MobiBannerAdListener mobiBannerAdListener) {
        // Banner has no loading flag. Each call discards the current view and starts a new
        // request, so overlapping calls can each build a view when their responses arrive.
        if (mobiBannerView != null) {
            mobiBannerView.destory();
            mobiBannerView = null;
        }
        // Stored in static fields that the callback reads, so a response is delivered to the most
        // recent caller's listener and Activity.
        MobiAdSdkInside.bannerActivity = bannerActivity;
        MobiAdSdkInside.mobiBannerAdListener = mobiBannerAdListener;
        mobiAdSdkInside.bannerAdSlot = adsl;
        MobiAdSdkHelper.getMobiAdSdkHelp().getAdList(adsl.getSenseId(), AdType.BANNER, new LoadAdCallBack() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                new Report(null, 2).send();
                if (MobiAdSdkInside.mobiBannerAdListener != null)
                    MobiAdSdkInside.mobiBannerAdListener.onBannerError("暂无广告数据");
            }

            @Override
            public void onSuccess(List<Ad> response) {
                if (response != null) {
                    Ad ad = MobiAdSdkHelper.getMobiAdSdkHelp().getAdFormAdList(response, AdType.BANNER);
                    if (ad != null) {
                        new Report(ad, 1).send();
                        // Unlike splash, no container is touched here; the view is given the slot
                        // and shows the ad itself.
                        mobiBannerView = new MobiBannerView(MobiAdSdkInside.bannerActivity, mobiAdSdkInside.bannerAdSlot, MobiAdSdkInside.mobiBannerAdListener);
                        mobiBannerView.show(ad);
                        return;
                    } else {
                        new Report(ad, 2).send();
                        if (MobiAdSdkInside.mobiBannerAdListener != null) {
                            MobiAdSdkInside.mobiBannerAdListener.onBannerError("暂无广告数据");
                        }
                    }
                } else {
                    new Report(null, 2).send();
                    if (MobiAdSdkInside.mobiBannerAdListener != null)
                        MobiAdSdkInside.mobiBannerAdListener.onBannerError("暂无广告数据");
                }

            }
        });
    }


    public void loadInterstitialAd(Activity interstitialAcivity, MobiAdSlot adsl, final MobiLoadInterstitialAdListener mobiLoadInterstitialAdListener) {
        if (!ClickGuard.getInstance().passInterstitial()) {
            LogUtil.i("插屏广告-重复点击");
            return;
        }
        // Errors from this method go through onInterstitialAdLoadfail, which notifies the listener
        // stored by an earlier load, not the one passed in. On a first call nobody is notified.
        if (mobiLoadInterstitialAdListener == null || adsl == null || interstitialAcivity == null) {
            onInterstitialAdLoadfail("参数异常");
            return;
        }

        if (mobiAdSdkInside == null) {
            onInterstitialAdLoadfail("SDK初始化异常");
            return;
        }

        // Activation runs first when there is no activateResponse, and its failure is reported
        // through the stored listener as well.
        if (MobiAdSdkHelper.activateResponse == null) {
            MobiAdSdkHelper.getMobiAdSdkHelp().activate(appId, appKey, orientation, new ActivateCallBack() {
                @Override
                public void onActivate() {
                    loadInterstitialAd2(interstitialAcivity, adsl, mobiLoadInterstitialAdListener);
                }

                @Override
                public void onFailure(int code, String msg) {
                    onInterstitialAdLoadfail("SDK激活失败");
                }
            });
        } else
            loadInterstitialAd2(interstitialAcivity, adsl, mobiLoadInterstitialAdListener);

    }

    public void loadInterstitialAd2(Activity interstitialAcivity, MobiAdSlot adsl, MobiLoadInterstitialAdListener mobiLoadInterstitialAdListener) {
        // A load already in flight rejects the new call. The rejection also goes to the stored
        // listener.
        if (interstitialIsloading) {
            onInterstitialAdLoadfail("插屏广告正在加载中！");
            return;
        }
        // A cached ad is reported as loaded at once. The listener notified is still the earlier
        // one, because the new listener is only stored further down.
        if (interstitialAd != null) {
            onInterstitialAdLoaded();
            return;
        }
        // The flag is set before the request. Both callbacks clear it first, so a failed or empty
        // response frees the next load.
        interstitialIsloading = true;
        interstitialActivity = interstitialAcivity;
        mobiAdSdkInside.interstitialAdSlot = adsl;
        mobiAdSdkInside.mobiLoadInterstitialAdListener = mobiLoadInterstitialAdListener;
        MobiAdSdkHelper.getMobiAdSdkHelp().getAdList(mobiAdSdkInside.interstitialAdSlot.getSenseId(), AdType.INTERSTITIAL, new LoadAdCallBack() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                interstitialIsloading = false;
                new Report(interstitialAd, 2).send();
                onInterstitialAdLoadfail("暂无广告数据");
            }

            @Override
            public void onSuccess(List<Ad> response) {
                interstitialIsloading = false;
                if (response != null) {
                    // A null ad from the picker is treated like an empty response: Report code 2,
                    // then the load-failure message.
                    Ad ad = MobiAdSdkHelper.getMobiAdSdkHelp().getAdFormAdList(response, AdType.INTERSTITIAL);
                    if (ad != null) {
                        interstitialAd = ad;
                        new Report(ad, 1).send();
                        onInterstitialAdLoaded();
                        return;
                    } else {
                        new Report(interstitialAd, 2).send();
                    }
                } else
                    new Report(interstitialAd, 2).send();
                onInterstitialAdLoadfail("暂无广告数据");
            }
        });
    }

    /**
     * 插屏广告是否真正的加载完毕
     *
     * @return 是否加载完毕
     */
    public boolean interstitialAdIsReady() {
        // The cached ad counts as ready only when it exists and is not already on screen. A cached
        // ad stays cached during its show, which is why the showing flag has to be checked.
        if (mobiAdSdkInside != null && interstitialAd != null && !interstitialAdIsShowing)
            return true;
        else
            return false;
    }


    public void onInterstitialAdLoaded() {
        if (mobiAdSdkInside.mobiLoadInterstitialAdListener != null)
            mobiAdSdkInside.mobiLoadInterstitialAdListener.onInterstitialLoaded();
    }

    public void onInterstitialAdLoadfail(String errorMsg) {
        if (mobiAdSdkInside.mobiLoadInterstitialAdListener != null)
            mobiAdSdkInside.mobiLoadInterstitialAdListener.onInterstitialError(errorMsg);
    }

    public void onInterstitialAdShow() {
        if (mobiAdSdkInside.mobiShowInterstitialAdListener != null)
            mobiAdSdkInside.mobiShowInterstitialAdListener.onInterstitialShow();
    }

    /**
     * Closing drops the cached ad, both listeners and both activities. The next show needs a fresh
     * load.
     */
    public void onInterstitialAdClose() {
        interstitialAdIsShowing = false;
        interstitialAd = null;
        mobiAdSdkInside.mobiLoadInterstitialAdListener = null;
        interstitialActivity = null;
        showInterstitialActivity = null;
        // The show listener is told about the close and then dropped, so a repeated close call
        // does not notify it again.
        if (mobiAdSdkInside.mobiShowInterstitialAdListener != null) {
            mobiAdSdkInside.mobiShowInterstitialAdListener.onInterstitialClose();
            mobiAdSdkInside.mobiShowInterstitialAdListener = null;
        }
    }

    public void onInterstitialAdClick() {
        if (mobiAdSdkInside.mobiShowInterstitialAdListener != null)
            mobiAdSdkInside.mobiShowInterstitialAdListener.onInterstitialClick();
    }


    public void showInterstitialAd(Activity showInterstitialActivity, MobiShowInterstitialAdListener mobiShowInterstitialAdListener) {
        if (showInterstitialActivity == null || mobiShowInterstitialAdListener == null) {
            if (mobiShowInterstitialAdListener != null)
                mobiShowInterstitialAdListener.onAdShowError("参数异常");
            return;
        }

        // The checks run in order: loading, then showing, then a missing ad. Each failure is
        // reported to the listener passed in, not to a stored one.
        if (interstitialIsloading) {
            mobiShowInterstitialAdListener.onAdShowError("插屏广告正在加载中");
            return;
        }
        if (interstitialAdIsShowing) {
            mobiShowInterstitialAdListener.onAdShowError("插屏广告正在显示中");
            return;
        }
        if (interstitialAd == null) {
            mobiShowInterstitialAdListener.onAdShowError("插屏广告加载失败");
            return;
        }
        MobiAdSdkInside.showInterstitialActivity = showInterstitialActivity;
        mobiAdSdkInside.mobiShowInterstitialAdListener = mobiShowInterstitialAdListener;
        // Marked as showing before the Activity starts. This makes a second call fail at the check
        // above even though interstitialAd is still set.
        interstitialAdIsShowing = true;
        Intent intent = new Intent(MobiAdSdkInside.showInterstitialActivity, InterstitialActivity.class);
        Bundle bundle = new Bundle();
        // The ad travels to InterstitialActivity as a Serializable under the key "ad", inside a
        // Bundle stored under the key "bundle".
        bundle.putSerializable("ad", interstitialAd);
        intent.putExtra("bundle", bundle);
        MobiAdSdkInside.showInterstitialActivity.startActivity(intent);
    }

    /**
     * Native express loads take no Activity; the Activity is supplied only when the ad is shown.
     */
    public void loadNativeExpressAd(MobiAdSlot adsl, final MobiLoadNativeExpressAdListener listener) {
        if (!ClickGuard.getInstance().passNativeExpress()) {
            LogUtil.i("原生模块广告-重复点击");
            return;
        }
        if (adsl == null || listener == null) {
            if (listener != null)
                listener.onNativeExpressError("参数异常");
            return;
        }
        if (mobiAdSdkInside == null) {
            listener.onNativeExpressError("SDK初始化异常");
            return;
        }
        if (MobiAdSdkHelper.activateResponse == null) {
            MobiAdSdkHelper.getMobiAdSdkHelp().activate(appId, appKey, orientation, new ActivateCallBack() {
                @Override
                public void onActivate() {
                    loadNativeExpressAd2(adsl, listener);
                }

                @Override
                public void onFailure(int code, String msg) {
                    // Activation failure also drops any cached native express ad before the error
                    // is reported.
                    nativeExpressAd = null;
                    listener.onNativeExpressError("SDK激活失败");
                }
            });
        } else
            loadNativeExpressAd2(adsl, listener);
    }

    public void loadNativeExpressAd2(MobiAdSlot adsl, final MobiLoadNativeExpressAdListener listener) {
        if (nativeExpressIsloading) {
            listener.onNativeExpressError("模板广告正在加载中");
            return;
        }
        // A cached ad is reported as loaded to the listener passed in here, without storing that
        // listener or sending a request.
        if (nativeExpressAd != null) {
            listener.onNativeExpressLoaded();
            return;
        }
        // Both callbacks clear this static flag before they report anything, so the next load is
        // not blocked.
        nativeExpressIsloading = true;
        mobiAdSdkInside.loadNativeExpressAdSlot = adsl;
        mobiLoadNativeExpressAdListener = listener;
        MobiAdSdkHelper.getMobiAdSdkHelp().getAdList(adsl.getSenseId(), AdType.NATIVE_EXPRESS, new LoadAdCallBack() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                new Report(nativeExpressAd, 2).send();
                nativeExpressAd = null;
                nativeExpressIsloading = false;
                if (mobiLoadNativeExpressAdListener != null)
                    mobiLoadNativeExpressAdListener.onNativeExpressError("暂无广告数据");
            }

            @Override
            public void onSuccess(List<Ad> response) {
                nativeExpressIsloading = false;
                if (response != null) {
                    Ad ad = MobiAdSdkHelper.getMobiAdSdkHelp().getAdFormAdList(response, AdType.NATIVE_EXPRESS);
                    if (ad != null) {
                        // Cached until showNativeExpressAd consumes it. The static listener gets
                        // the result, so a later caller's listener may replace the original one.
                        nativeExpressAd = ad;
                        new Report(nativeExpressAd, 1).send();
                        if (mobiLoadNativeExpressAdListener != null)
                            mobiLoadNativeExpressAdListener.onNativeExpressLoaded();
                        return;
                    } else {
                        new Report(nativeExpressAd, 2).send();
                        nativeExpressAd = null;
                    }
                } else {
                    new Report(nativeExpressAd, 2).send();
                    nativeExpressAd = null;
                }
                if (mobiLoadNativeExpressAdListener != null)
                    mobiLoadNativeExpressAdListener.onNativeExpressError("暂无广告数据");
            }
        });
    }


    /**
     * Only the view, showing flag and Activity are cleared here; the show listener is kept and
     * notified.
     */
    public void onNativeExpressAdclose() {
        nativeExpressIsShowing = false;
        nativeExpressShowActivity = null;
        mobiAdSdkInside.mobiNativeExpressView = null;

        if (mobiShowNativeExpressAdListener != null)
            mobiShowNativeExpressAdListener.onNativeExpressClose();

    }

    public void showNativeExpressAd(Activity showActivity, MobiShowNativeExpressAdListener listener) {
        // Any current view is closed before the arguments are checked, so even a rejected call
        // removes the ad already on screen.
        if (mobiNativeExpressView != null) {
            mobiNativeExpressView.closeAd();
            mobiNativeExpressView = null;
        }
        if (showActivity == null || listener == null) {
            if (listener != null)
                listener.onNativeExpressShowError("参数异常");
            return;
        }
        if (nativeExpressIsloading) {
            listener.onNativeExpressShowError("原生模板广告正在加载中");
            return;
        }
        if (nativeExpressAd == null) {
            listener.onNativeExpressShowError("原生模板广告加载失败");
            return;
        }
        nativeExpressIsShowing = true;
        nativeExpressShowActivity = showActivity;
        mobiShowNativeExpressAdListener = listener;
        // The view takes the slot from the most recent native express load, together with the
        // Activity and listener given here.
        mobiNativeExpressView = new MobiNativeExpressView(nativeExpressShowActivity, loadNativeExpressAdSlot, mobiShowNativeExpressAdListener);
        mobiNativeExpressView.show(nativeExpressAd);
        // The ad is consumed once it has been handed to the view, so another show needs a fresh
        // load.
        nativeExpressAd = null;
    }


    /**
     * 激励视频
     *
     * @param adsl                         广告位
     * @param mobiLoadRewardVideoAdListener 监听
     */
    public void loadRewardVideoAd(MobiAdSlot adsl, final MobiLoadRewardVideoAdListener mobiLoadRewardVideoAdListener) {
        if (!ClickGuard.getInstance().passRewardVideo()) {
            LogUtil.i("激励视频-重复点击");
            return;
        }
        // With a missing listener or slot the call returns silently, without an error callback.
        if (mobiLoadRewardVideoAdListener == null || adsl == null)
            return;
        if (mobiAdSdkInside == null) {
            mobiLoadRewardVideoAdListener.onRewardVideoError("SDK初始化异常");
            return;
        }
        if (MobiAdSdkHelper.activateResponse == null) {
            MobiAdSdkHelper.getMobiAdSdkHelp().activate(appId, appKey, orientation, new ActivateCallBack() {
                @Override
                public void onActivate() {
                    loadRewardVideoAd2(adsl, mobiLoadRewardVideoAdListener);
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (mobiLoadRewardVideoAdListener != null)
                        mobiLoadRewardVideoAdListener.onRewardVideoError("SDK激活失败");
                }
            });
        } else
            loadRewardVideoAd2(adsl, mobiLoadRewardVideoAdListener);
    }


    public void loadRewardVideoAd2(MobiAdSlot adsl, final MobiLoadRewardVideoAdListener mobiLoadRewardVideoAdListener) {
        // Loading and already-loaded states are both reported as errors, to the listener passed
        // in.
        if (rewardVideoIsloading) {
            mobiLoadRewardVideoAdListener.onRewardVideoError("激励视屏正在加载中");
            return;
        }
        if (rewardVideoAd != null) {
            mobiLoadRewardVideoAdListener.onRewardVideoError("激励视屏已加载");
            return;
        }
        rewardVideoIsloading = true;
        // The listener is stored before the sense id check, so an empty id is reported to this
        // caller and the loading flag is reset.
        MobiAdSdkInside.mobiLoadRewardVideoAdListener = mobiLoadRewardVideoAdListener;
        mobiAdSdkInside.rewardVideoAdSlot = adsl;
        String regionId = adsl.getSenseId();
        // Only the reward video path rejects an empty sense id before making a request.
        if (TextUtils.isEmpty(regionId)) {
            MobiAdSdkInside.mobiLoadRewardVideoAdListener.onRewardVideoError("广告位ID不能为空");
            rewardVideoIsloading = false;
            return;
        }
        MobiAdSdkHelper.getMobiAdSdkHelp().getAdList(regionId, AdType.REWARD_VIDEO, new LoadAdCallBack() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                new Report(rewardVideoAd, 2).send();
                rewardVideoIsloading = false;
                if (MobiAdSdkInside.mobiLoadRewardVideoAdListener != null)
                    MobiAdSdkInside.mobiLoadRewardVideoAdListener.onRewardVideoError("激励视频加载失败：" + errorMsg);
            }

            @Override
            public void onSuccess(List<Ad> response) {
                // Only a null response is rejected here. Any non-null list, including an empty
                // one, is passed to loadRewardVideo to be cached as a video.
                if (response != null) {
                    MobiAdSdkHelper.getMobiAdSdkHelp().loadRewardVideo(response, new LoadVideoCallBack() {
                        @Override
                        public void onFailure(String error) {
                            rewardVideoIsloading = false;
                            new Report(rewardVideoAd, 2).send();
                            if (MobiAdSdkInside.mobiLoadRewardVideoAdListener != null)
                                MobiAdSdkInside.mobiLoadRewardVideoAdListener.onRewardVideoError(error);
                        }

                        @Override
                        public void onSuccess(String adid) {
                            rewardVideoIsloading = false;
                            new Report(rewardVideoAd, 1).send();
                            if (MobiAdSdkInside.mobiLoadRewardVideoAdListener != null)
                                MobiAdSdkInside.mobiLoadRewardVideoAdListener.onRewardVideoLoaded("激励视频缓存成功");
                        }
                    });
                } else {
                    rewardVideoIsloading = false;
                    new Report(rewardVideoAd, 2).send();
                    if (MobiAdSdkInside.mobiLoadRewardVideoAdListener != null)
                        MobiAdSdkInside.mobiLoadRewardVideoAdListener.onRewardVideoError("暂无广告数据");
                }
            }
        });
    }


    public boolean isRewardVideoAdReady() {
        // Ready means the SDK exists, an ad is held, and no load is running.
        boolean isReady = mobiAdSdkInside != null && rewardVideoAd != null && !rewardVideoIsloading;
        LogUtil.d("isRewardVideoAdReady:" + isReady);
        return isReady;
    }


    public void onRewardVideoShow() {
        if (mobiShowRewardVideoAdListener != null)
            mobiShowRewardVideoAdListener.onRewardVideoShow();
    }

    public void onReward() {
        if (mobiShowRewardVideoAdListener != null)
            mobiShowRewardVideoAdListener.onReward();
    }

    public void onVideoComplete() {
        if (mobiShowRewardVideoAdListener != null)
            mobiShowRewardVideoAdListener.onVideoComplete();
    }

    public void onVideoError(String error) {
        if (mobiShowRewardVideoAdListener != null)
            mobiShowRewardVideoAdListener.onVideoError(error);
    }

    /**
     * A click releases the reference to the showing Activity, but the showing flag stays set until
     * onRewardVideoClose.
     */
    public void onRewardVideoClick() {
        showRewardVideoActivity = null;
        if (mobiShowRewardVideoAdListener != null)
            mobiShowRewardVideoAdListener.onRewardVideoClick();
    }

    public void onRewardVideoClose() {
        showRewardVideoActivity = null;
        rewardVideoIsShowing = false;
        if (mobiShowRewardVideoAdListener != null)
            mobiShowRewardVideoAdListener.onRewardVideoClose();
    }


    /**
     * A null listener or Activity is only logged, because there is no listener to receive an
     * error.
     */
    public void showRewardVideoAd(Activity activity, MobiShowRewardVideoAdListener mobiShowRewardVideoAdListener) {

        if (mobiShowRewardVideoAdListener == null) {
            LogUtil.d("mobiShowRewardVideoAdListener为空");
            return;
        }
        if (activity == null) {
            LogUtil.d("showRewardVideoActivity为空");
            return;
        }
        // Showing requires an activation that has already finished. Unlike the load paths, this
        // method does not start activation itself.
        if (mobiAdSdkInside == null || MobiAdSdkHelper.activateResponse == null) {
            mobiShowRewardVideoAdListener.onVideoError("SDK未初始化完成");
            return;
        }
        if (rewardVideoIsShowing) {
            mobiShowRewardVideoAdListener.onVideoError("激励视屏正在播放");
            return;
        }
        if (rewardVideoAd == null || rewardVideoIsloading) {
            mobiShowRewardVideoAdListener.onVideoError("激励视屏未加载完成，请稍后播放！");
            return;
        }
        // The showing flag blocks a second show until onRewardVideoClose clears it.
        rewardVideoIsShowing = true;
        MobiAdSdkInside.mobiShowRewardVideoAdListener = mobiShowRewardVideoAdListener;
        showRewardVideoActivity = activity;
        Intent intent = new Intent(showRewardVideoActivity, VideoViewActivity.class);
        Bundle bundle = new Bundle();
        // The ad reaches VideoViewActivity as a Serializable under the key "ad", inside a Bundle
        // stored under the key "bundle".
        bundle.putSerializable("ad", rewardVideoAd);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);

        // Cleared only after the Intent carries the ad, so the same ad cannot be shown twice and
        // isRewardVideoAdReady turns false.
        rewardVideoAd = null;

    }


    /**
     * Static so it can be called from any Activity's teardown; calls with a null Activity do
     * nothing.
     */
    public static void destory(Activity activity) {
        if (activity == null) {
            return;
        }
        // Matches by class name, not instance, so destroying any instance of the splash Activity's
        // class clears splash state, and the next splash may load. Other ad formats keep their
        // references.
        if (splashActivity != null && activity.getClass().getName().equals(splashActivity.getClass().getName())) {
            splashActivity = null;
            mobiSplashAdListener = null;
            mobiAdSdkInside.splashAdSlot = null;
            mobiAdSdkInside.splashAdIsloading = false;
            // The view is destroyed and dropped as well, so a late ad response finds no slot and
            // no view to reuse.
            if (mobiAdSdkInside.mobiSplashView != null) {
                mobiAdSdkInside.mobiSplashView.destory();
                mobiAdSdkInside.mobiSplashView = null;
            }
        }
    }

    public void loadSuspendAd(Activity activity, MobiSuspendAdSlot suspendAdSlot, MobiSuspendAdListener mobiSuspendAdListener) {
        // This uses the banner's throttle gate, so suspend and banner calls share the same pass
        // check.
        if (!ClickGuard.getInstance().passBanner()) {
            LogUtil.i("内推广告-重复点击");
            return;
        }
        if (mobiSuspendAdListener == null || suspendAdSlot == null || activity == null) {
            if (mobiSuspendAdListener != null)
                mobiSuspendAdListener.onSuspendAdError("参数异常");
            return;
        }

        if (mobiAdSdkInside == null) {
            mobiSuspendAdListener.onSuspendAdError("SDK初始化异常");
            return;
        }
        // The Activity, slot and listener are stored before activation, because loadSuspendAd2
        // reads them from fields.
        suspendActivty = activity;
        this.suspendAdSlot = suspendAdSlot;
        this.mobiSuspendAdListener = mobiSuspendAdListener;
        if (MobiAdSdkHelper.activateResponse == null) {
            MobiAdSdkHelper.getMobiAdSdkHelp().activate(appId, appKey, orientation, new ActivateCallBack() {
                @Override
                public void onActivate() {
                    loadSuspendAd2();
                }

                @Override
                public void onFailure(int code, String msg) {
                    // The activation failure goes through the same helper as load errors, so the
                    // listener sees it as onSuspendAdError.
                    onSuspendAdShowError("SDK激活失败");
                }
            });
        } else
            loadSuspendAd2();

    }

    public void loadSuspendAd2() {
        // Checks the stored fields again, since onSuspendAdClose can clear the Activity between
        // the request and this call.
        if (suspendAdSlot == null || suspendActivty == null) {
            onSuspendAdShowError("加载失败：参数为空");
            return;
        }
        MobiAdSdkHelper.getMobiAdSdkHelp().getAdList(mobiAdSdkInside.suspendAdSlot.getSenseId(), AdType.SUSPEND, new LoadAdCallBack() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                onSuspendAdShowError("暂无广告数据");
            }

            @Override
            public void onSuccess(List<Ad> response) {
                suspendAdList = null;
                // The list is replaced by the response even when the response is null or empty.
                suspendAdList = response;
                // An empty list, or an Activity cleared meanwhile, counts as no data, so no screen
                // is started.
                if (suspendAdList == null || suspendActivty == null || suspendAdList.size() <= 0)
                    onSuspendAdShowError("暂无广告数据");
                else {
                    // The listener hears onSuspendAdLoaded before SuspendAdActivity is started
                    // from the stored Activity.
                    if (mobiSuspendAdListener != null)
                        mobiSuspendAdListener.onSuspendAdLoaded();
                    Intent intent = new Intent(suspendActivty, SuspendAdActivity.class);
                    suspendActivty.startActivity(intent);
                }
            }
        });
    }

    /**
     * Shared by activation, request and empty-response failures, so every suspend error reaches
     * the listener through this one method.
     */
    public void onSuspendAdShowError(String errorMsg) {
        if (mobiSuspendAdListener != null) {
            mobiSuspendAdListener.onSuspendAdError(errorMsg);
        }
    }

    public void onSuspendAdClick() {
        if (mobiSuspendAdListener != null)
            mobiSuspendAdListener.onSuspendAdClick();
    }

    public void onSuspendAdClose() {
        // Only the Activity is cleared; the list, slot and listener stay until the next suspend
        // load replaces them.
        mobiAdSdkInside.suspendActivty = null;
        if (mobiSuspendAdListener != null)
            mobiSuspendAdListener.onSuspendAdClose();
    }

    public void onSuspendAdShow() {
        if (mobiSuspendAdListener != null)
            mobiSuspendAdListener.onSuspendAdShow();
    }
}
