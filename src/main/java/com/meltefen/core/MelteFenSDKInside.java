/*
 * Runs the SDK's singleton core. initSDK checks the app credentials, starts the Tracking library
 * and crash capture, and sends an activation request; its response stores a token, endpoint URLs
 * and log settings, and can initialize each listed ad-network SDK. The banner, interstitial,
 * reward video, native express, full-screen video and splash loaders follow one path: check
 * initialization and activation, fetch the slot's sources through getSense when Advertisement
 * lacks them, take the first entry of Advertisement.getAdList, build an AdInterf through AdFactoy
 * and delegate to it. For interstitial, reward, native express and full-screen video, the load
 * stores the chosen AdInterf and slot in fields, and per-format loading/showing flags plus
 * Advertisement's loaded markers decide whether the separate show call may proceed. Show callbacks
 * add one to a per-source exposure count in AdShowDao on success and record the source through
 * addFailSourceId on failure.
 */
package com.meltefen.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.meltefen.ad.AdFactoy;
import com.meltefen.ad.AdInterf;
import com.meltefen.ad.Advertisement;
import com.meltefen.ad.module.ErrorCode;
import com.meltefen.ad.module.MelteFenSlot;
import com.meltefen.db.AdShowDao;
import com.meltefen.http.HttpRequest;
import com.meltefen.listener.ActivateListener;
import com.meltefen.listener.AdLoadListener;
import com.meltefen.listener.AdShowListener;
import com.meltefen.listener.AdVideoLoadListener;
import com.meltefen.listener.AdVideoShowListener;
import com.meltefen.listener.InitializeListener;
import com.meltefen.listener.NeoBannerAdListener;
import com.meltefen.listener.NeoLoadFullScreenVideoAdListener;
import com.meltefen.listener.NeoLoadInterstitialAdListener;
import com.meltefen.listener.NeoLoadRewardVideoAdListener;
import com.meltefen.listener.NeoNativeAdListener;
import com.meltefen.listener.NeoNativeExpressAdListener;
import com.meltefen.listener.NeoShowFullScreenVideoAdListener;
import com.meltefen.listener.NeoShowInterstitialAdListener;
import com.meltefen.listener.NeoShowNativeExpressListener;
import com.meltefen.listener.NeoShowRewardVideoAdListener;
import com.meltefen.listener.NeoSplashAdListener;
import com.meltefen.listener.SenseListener;
import com.meltefen.model.AdShowList;
import com.meltefen.model.request.ActivateRequest;
import com.meltefen.model.response.ActivateResponse;
import com.meltefen.model.response.NeoSdkList;
import com.meltefen.model.response.SenseResponse;
import com.meltefen.task.ActivateTask;
import com.meltefen.task.SenseTask;
import com.meltefen.util.CrashHandler;
import com.meltefen.util.DeviceInfoUtil;
import com.meltefen.util.LocalStorage;
import com.meltefen.util.LogUtil;
import com.meltefen.util.PacketUtils;
import com.reyun.tracking.sdk.Tracking;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

/**
 * SDK内部类
 *
 */

public class MelteFenSDKInside {
    /**
     * Held only by getInstance and getOkInstance, around reading and creating the singleton.
     */
    private static final Lock lock = new ReentrantLock();
    /**
     * Becomes true once getInstance has built the instance; the ad methods read it as "SDK
     * initialized", so it stays true even when activation later fails.
     */
    private static boolean initalized = false;
    /**
     * The one object that initSDK fills with credentials; initSDK also treats a non-null value as
     * a sign that initialization already happened and rejects the call.
     */
    private static MelteFenSDKInside instance;
    /**
     * Ad-network entries from the activation response, read only when the response's show flag is
     * true.
     */
    private List<NeoSdkList> sdkList;
    /**
     * Set from the activation response's interface URL in onActivate.
     */
    private String activateUrl = "";
    public String appId;
    private String appKey;
    /**
     * Filled in initSDK from Settings.Secure.ANDROID_ID.
     */
    public String androidId;
    /**
     * Copied from the activation response; when false, onActivate initializes no ad-network SDK
     * and leaves the exposure data alone.
     */
    public boolean is_show = false;
    /**
     * Static and set only by the constructor, which runs once, so it keeps the context from the
     * first getInstance call; storage, requests and exposure counts all use it.
     */
    public static Context mContext;
    /**
     * True only after a successful activation reaches onActivate, and false again after a failed
     * one; every ad loader checks it before asking for sources.
     */
    public static boolean is_activate = false;
    public HttpRequest<ActivateResponse> mActivateRequest = null;
    /**
     * In-memory copy of the activation token; when empty, getToken falls back to LocalStorage.
     */
    public String token = "";
    /**
     * Read from Tracking in initSDK after the tracking init call.
     */
    public String deviceId;
    /**
     * Set in getLoadRewardVideoSource once a source is chosen, and cleared by every exit of the
     * load path; loading and showing are both refused while it is true.
     */
    public static boolean rewardVideoIsloading = false; //激励视频的状态 加载or展示 标识
    /**
     * Set just before the reward ad is shown and cleared by each of the three show callbacks; new
     * loads and shows are refused meanwhile.
     */
    public static boolean rewardVideoIsShowing = false; //激励视频的状态 加载or展示 标识
    /**
     * Unlike the interstitial and reward flags, this one is set in loadFullScreenVideoAdNow before
     * the source request, so it also covers the getSense round trip.
     */
    public boolean fullScreenVideIsLoading = false; //全屏视频加载状态标识符
    /**
     * Set just before the full-screen ad is shown and cleared in each show callback.
     */
    public boolean fullScreenVideIsShowing = false; //全屏视频展示状态标识符
    /**
     * Set only after getLoadInterstitialSource has picked a source, not during the getSense
     * request before it.
     */
    public boolean interstitialAdIsLoading = false; //插屏加载状态标识符
    /**
     * Set just before the interstitial is shown and cleared by both show callbacks.
     */
    public boolean interstitialAdIsShowing = false; //插屏展示状态标识符
    /**
     * Receives the activation result. init replaces it on every call, even one that returns early,
     * so the re-activations that ad methods start with null clear it.
     */
    private InitializeListener initializeListener;
    /**
     * Set true when activate sends the request and false in both activation callbacks; ad methods
     * use it to tell the app to wait rather than start another activation.
     */
    public static boolean activateing = false; //用于判断SDK激活中，如果正在激活中，不允许初始化
    /**
     * Counts activation attempts started through init; once it reaches two, init returns without
     * activating.
     */
    int initCount;
    /**
     * Each slot and AdInterf pair below is written when the matching load method picks a source,
     * and read by the matching show method.
     */
    MelteFenSlot fullScreenVideoSlot;//全屏视频广告位
    MelteFenSlot interstitialMelteFenSlot; //插屏广告位
    MelteFenSlot reMelteFenSlot; //激励视频广告位
    /**
     * Assigned before the null check in getLoadFullScreenVideoSource, so a failed factory lookup
     * leaves it null and showFullScreenVideoAd refuses to show.
     */
    AdInterf fullScreenVideoAdInterf;
    /**
     * Set only when the factory returns an implementation, and reset to null together with the
     * slot when the interstitial load fails.
     */
    AdInterf interstitialAdInterf;
    /**
     * Reset to null when the reward load fails while reMelteFenSlot keeps the last slot;
     * showRewardVideoAd needs both to be set.
     */
    AdInterf reAdInterf;

    /**
     * Both native express fields are cleared right after a show starts, so each load serves one
     * show.
     */
    AdInterf nativeExpressAdInterf; //模板广告接口
    MelteFenSlot nativeExpressSlot; //模板广告位

    /**
     * Private, so the only way to an instance is getInstance.
     */
    private MelteFenSDKInside(Context context) {
        mContext = context;
    }

    /**
     * Lazily creates the singleton under the lock. The context matters only on the first call;
     * later calls return the same object and ignore their argument.
     */
    public static MelteFenSDKInside getInstance(Context context) {
        try {
            lock.lock();
            if (!initalized) {
                instance = new MelteFenSDKInside(context);
                initalized = true;
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Never creates an instance, so it returns null until getInstance or initSDK has run.
     */
    public static MelteFenSDKInside getOkInstance() {
        try {
            lock.lock();
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * 初始化方法
     *
     * @param context       上下文
     * @param appId         init参数
     * @param appKey        init参数
     * @param initListener  初始化监听
     */
    public static void initSDK(Context context, String appId, String appKey, InitializeListener initListener) {
        // A repeat call is only logged, and only when a listener is given. Bad parameters are
        // logged and reported to the listener.
        if (instance != null) {  //初始化过当前SDK
            // The listener gets no callback on a repeat call, and the earlier activation keeps the
            // listener it already had.
            if (initListener != null) {
                LogUtil.showInfo("melteFenSdk", "请勿重复初始化");
            }
        } else if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            if (initListener != null) {
                LogUtil.showInfo("melteFenSdk", "参数异常");
                initListener.onFailure(-1, "参数异常");
            }
        } else {
            // Order matters below: tracking and crash capture start before the singleton exists,
            // and the device id is read only after the tracking init call.
            LogUtil.showInfo("melteFenSdk", "开始激活SDK，appId：" + appId);
            //初始化热云SDK
            Tracking.initWithKeyAndChannelId((Application) context.getApplicationContext(), PacketUtils.getTrackingKey(context), "_default_");
            // 初始化崩溃日志捕捉
            CrashHandler.getInstance().init(context, appId);
            // getInstance sets initalized here, so the ad methods count the SDK as initialized
            // from this point on, before activation has answered.
            instance = MelteFenSDKInside.getInstance(context);
            instance.androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            instance.appId = appId;
            instance.appKey = appKey;
            instance.deviceId = Tracking.getDeviceId();
            LogUtil.showInfo("melteFenSdk", "热云DeviceId:" + instance.deviceId);
            // The fields are filled first because the later re-activations from ad methods call
            // init with this object's appId and appKey.
            instance.init(appId, appKey, initListener);
        }
    }

    /**
     * Stores the listener, then starts activation unless two attempts have already run. Example:
     * with initCount 0 it activates and becomes 1, with 1 it activates and becomes 2, and from 2
     * on each call returns early yet still replaces the listener.
     */
    private void init(String appId, String appKey, InitializeListener initializeListener) {
        instance.initializeListener = initializeListener;
        if (initCount > 1) { // 超过两次不在初始化
            return;
        }
        initCount++;
        // Local log switch from PacketUtils; onActivate may later override it from the server's
        // log setting.
        Constants.DEBUG = PacketUtils.getLogStatus(mContext);
        this.activate(appId, appKey); //开始激活
    }


    /**
     * 调用Target接口返回 广告信息列表
     *
     * @param senseId  广告位id
     *
     */
    public void getSense(Context context, String senseId, final SenseListener listener) {
        // Builds the source request for one ad slot and hands it to SenseTask, which reports back
        // to the listener. An empty token, from memory or storage, or an empty senseId fails at
        // once with -1. An exception while building the JSON is only printed, and the listener
        // then hears nothing.
        try {
            String token = getToken();
            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(senseId)) {
                listener.onFailure(-1, "参数异常");
                return;
            }
            ActivateRequest request = DeviceInfoUtil.getDeviceInfo(context, appId, appKey); //获取设备信息
            JSONObject child = new JSONObject();
            child.put("adsenseid", senseId); //广告位id
            child.put("token", token); //激活接口返回的token
            // Device and app details are optional; without them the request carries only the slot
            // id and the token.
            if (request != null) {
                child.put("applicationInformation", request.applicationInfo.getJson());
                child.put("deviceInformation", request.deviceInfo.getJson());
            }

            SenseTask senseTask = new SenseTask(child, listener, context);
            senseTask.getSense();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads LocalStorage only when the in-memory copy is empty, so a token saved by onActivate in
     * an earlier run is reused; an empty result makes getSense fail.
     */
    private String getToken() {
        if (TextUtils.isEmpty(token)) {
            token = LocalStorage.getInstance(mContext).getString("token");
        }
        return token;
    }


    /**
     * 加载banner广告
     *
     * @param bannerActivity      可传入的activity
     * @param melteFenSlot           广告位
     * @param neoBannerAdListener 广告监听
     */
    public void loadBannerAd(final Activity bannerActivity, final MelteFenSlot melteFenSlot, final NeoBannerAdListener neoBannerAdListener) {
        // Collects one error message through nested checks and reports it to onBannerError at the
        // end. The activated branch returns early and reports instead through loadBannerAd2 or the
        // getSense callbacks.
        String messgaeStr = "";
        if (bannerActivity == null || melteFenSlot == null || neoBannerAdListener == null) {
            messgaeStr = "参数不能为空";
        } else {
            if (!initalized) {  //未初始化
                messgaeStr = "SDK未完成初始化";
            } else {
                if (is_activate) { //已激活
                    String senseId = melteFenSlot.getSenseId();
                    // When Advertisement already holds the sources for this slot, the network
                    // request is skipped.
                    if (Advertisement.isLoadSenseInfoList(senseId)) {
                        loadBannerAd2(bannerActivity, melteFenSlot, neoBannerAdListener);
                    } else {
                        instance.getSense(mContext, senseId, new SenseListener() {
                            @Override
                            public void onGetSenseSuccess(SenseResponse response) {
                                // A non-200 code is routed into this same listener's onFailure, so
                                // the app only sees the generic source error. Example:
                                // TOKEN_OVERDUE first restarts activation, then onFailure receives
                                // that code and the banner listener gets the error.
                                if (response.getRetCode() == 200) {
                                    LogUtil.i("melteFenSdk", "根据广告位获取具体广告sdk成功");
                                    loadBannerAd2(bannerActivity, melteFenSlot, neoBannerAdListener);
                                } else {
                                    int code = 0;
                                    String message = "";
                                    if (response.getRetCode() == ErrorCode.TOKEN_OVERDUE) {
                                        // Passing null also replaces the stored initialize
                                        // listener, so the result of this re-activation is not
                                        // reported to the app.
                                        MelteFenSDKInside.this.init(appId, appKey, null);
                                        code = ErrorCode.TOKEN_OVERDUE;
                                        message = "code=301 (token过期) 请稍后重试";
                                    } else {
                                        code = response.getRetCode();
                                        message = "";
                                    }
                                    onFailure(code, message);
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMessage) {
                                LogUtil.e("melteFenSdk", "根据广告位获取具体广告sdk失败 errorMessage:" + errorMessage);
                                neoBannerAdListener.onBannerError("广告源获取失败");
                            }
                        });
                    }
                    return;

                } else {
                    // activateing true means a request is in flight. Otherwise the SDK was
                    // initialized but activation failed or never finished, so a new attempt
                    // starts, within init's two-attempt limit.
                    if (activateing) {
                        //正在激活中，则提示等待激活完成
                        messgaeStr = "SDK初始化中，请在初始化完成后调取广告。";
                    } else {
                        //没激活则请求激活
                        instance.init(appId, appKey, null);
                        messgaeStr = "SDK重新激活，请稍后重试。";
                    }
                }
            }
        }


        if (neoBannerAdListener != null)
            neoBannerAdListener.onBannerError(messgaeStr);
    }

    /**
     * Tries only the first source in the list. A failure does not move on to the next entry within
     * this call; it is only recorded through addFailSourceId.
     */
    private void loadBannerAd2(final Activity bannerActivity, final MelteFenSlot melteFenSlot, final NeoBannerAdListener neoBannerAdListener) {
        //获取到广告列表
        final List<AdShowList> adList = Advertisement.getAdList(melteFenSlot.getSenseId());
        if (adList.size() == 0) {
            Advertisement.removeAllFailSourceId();//移除曝光失败的广告源sourceIds  重新开始尝试
            neoBannerAdListener.onBannerError("无可用广告源");
            return;
        }

        //取列表中的第一个广告源
        if (adList.size() > 0) {
            String sourceId = adList.get(0).getSourceId();
            String sameDay = adList.get(0).getSameDay();
            int adSdkId = adList.get(0).getAdSdkId();
            String coreId = adList.get(0).getCoreId();
            String groupId = adList.get(0).getGroupId();
            // The chosen source's ids are written onto the caller's slot, so the implementation
            // and the exposure bookkeeping read the same values.
            melteFenSlot.setAdSdkId(adSdkId);
            melteFenSlot.setCoreId(coreId);
            melteFenSlot.setSourceId(sourceId);
            melteFenSlot.setGroupId(groupId);
            melteFenSlot.setSameDay(sameDay);
            // AdFactoy turns the network id into a class path and builds an AdInterf from it; null
            // means no implementation is available for that id.
            String adTypeClassPath = AdFactoy.getAdTypeClassName(adSdkId);
            AdInterf adInterf = AdFactoy.produceAd(adTypeClassPath);
            if (adInterf == null) {
                neoBannerAdListener.onBannerError("adInterf 不存在");
                return;
            }

            // The app's banner listener goes straight to the implementation; the AdShowListener
            // here only does bookkeeping and reports nothing to the app.
            adInterf.loadBannerAd(bannerActivity, melteFenSlot, neoBannerAdListener, new AdShowListener() {
                @Override
                public void onAdShowSuccess() {
                    updateAdShowTime(mContext, sourceId, sameDay);//记录曝光次数
                    // A success clears every recorded failure, not only this source's.
                    Advertisement.removeAllFailSourceId();//移除失败信息
                }

                @Override
                public void onFailure(String message) {
                    // Only the failed source is recorded; nothing is reported to the app from this
                    // callback.
                    Advertisement.addFailSourceId(sourceId);
                }
            });
        }
    }

    /**
     * 加载插屏广告
     *
     * @param interstitialActivity 可传入的activity
     * @param melteFenSlot            广告位
     * @param neoLoadInterstitialAdListener   广告监听
     */
    public void loadInterstitialAd(final Activity interstitialActivity, final MelteFenSlot melteFenSlot, final NeoLoadInterstitialAdListener neoLoadInterstitialAdListener) {
        // Checks run in a fixed order: arguments, initialization, activation, a load in progress,
        // an ad on screen, and the loaded marker. Only after all of them is the slot recorded and
        // the source lookup started.
        if (interstitialActivity == null || melteFenSlot == null || neoLoadInterstitialAdListener == null) {
            if (neoLoadInterstitialAdListener != null)
                neoLoadInterstitialAdListener.onInterstitialError("参数不能为空");
            return;
        }
        if (!initalized) {//未初始化
            neoLoadInterstitialAdListener.onInterstitialError("SDK未完成初始化");
            return;
        }

        //是否激活
        if (!is_activate) {//没激活或正在激活中
            if (activateing) {
                //正在激活中，则提示等待激活完成
                neoLoadInterstitialAdListener.onInterstitialError("SDK初始化中，请在初始化完成后调取广告。");
                return;
            }

            //没激活则请求激活
            instance.init(appId, appKey, null);
            neoLoadInterstitialAdListener.onInterstitialError("SDK重新激活，请稍后重试。");
            return;
        }

        //是否正在加载广告
        if (interstitialAdIsLoading) {
            neoLoadInterstitialAdListener.onInterstitialError("插屏广告正在加载中");
            return;
        }

        //是否正在展示广告
        if (interstitialAdIsShowing) {
            neoLoadInterstitialAdListener.onInterstitialError("请在广告关闭后调用本方法");
            return;
        }

        // An interstitial loaded by an earlier call is reported as loaded again without a new
        // request, whatever slot is passed this time.
        if (Advertisement.getCPADisLoad()) {
            neoLoadInterstitialAdListener.onInterstitialLoaded("插屏广告已加载");
            return;
        }

        // Recorded before the source lookup, so it is stored even when the lookup fails.
        Advertisement.addInterstitialMelteFenSlot(melteFenSlot);
        final String senseId = melteFenSlot.getSenseId();
        if (Advertisement.isLoadSenseInfoList(senseId)) {
            getLoadInterstitialSource(interstitialActivity, melteFenSlot, neoLoadInterstitialAdListener);
        } else {
            instance.getSense(mContext, senseId, new SenseListener() {
                @Override
                public void onGetSenseSuccess(SenseResponse response) {
                    // Non-200 codes fall through to onFailure below, which also clears the loading
                    // flag and reports the error.
                    if (response.getRetCode() == 200) {
                        getLoadInterstitialSource(interstitialActivity, melteFenSlot, neoLoadInterstitialAdListener);
                    } else {
                        int code = 0;
                        String message = "";
                        if (response.getRetCode() == ErrorCode.TOKEN_OVERDUE) {
                            MelteFenSDKInside.this.init(appId, appKey, null);
                            code = ErrorCode.TOKEN_OVERDUE;
                            message = "code=301 (token过期) 请稍后重试";
                        } else {
                            code = response.getRetCode();
                            message = "";
                        }
                        onFailure(code, message);
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    interstitialAdIsLoading = false;
                    LogUtil.e("melteFenSdk", "根据广告位获取具体广告sdk失败 errorMessage:" + errorMessage);
                    neoLoadInterstitialAdListener.onInterstitialError("广告源获取失败");
                }
            });
        }
    }

    /**
     * Picks the first source, marks the interstitial as loading, and stores the implementation and
     * slot for showInterstitialAd; each exit clears the loading flag, here or in a load callback.
     */
    private void getLoadInterstitialSource(final Activity interstitialActivity, final MelteFenSlot melteFenSlot, final NeoLoadInterstitialAdListener neoLoadInterstitialAdListener) {
        //获取到广告列表
        String senseId = melteFenSlot.getSenseId();
        List<AdShowList> adShowLists = Advertisement.getAdList(senseId);

        if (adShowLists.size() == 0) {
            interstitialAdIsLoading = false;
            LogUtil.e("melteFenSdk", "插屏加载无可用广告源");
            Advertisement.removeAllFailSourceId();//移除曝光失败的广告源sourceIds  重新开始尝试
            neoLoadInterstitialAdListener.onInterstitialError("插屏无可用广告源");
            return;
        }

        //取列表中的第一个广告源
        if (adShowLists.size() > 0) {
            // Set before the factory lookup, so overlapping load or show calls are refused while
            // this one runs.
            interstitialAdIsLoading = true;
            String sourceId = adShowLists.get(0).getSourceId();
            String sameDay = adShowLists.get(0).getSameDay();
            int adSdkId = adShowLists.get(0).getAdSdkId();   //广告sdk的id
            String coreId = adShowLists.get(0).getCoreId();
            String groupId = adShowLists.get(0).getGroupId();

            melteFenSlot.setAdSdkId(adSdkId);
            melteFenSlot.setCoreId(coreId);
            melteFenSlot.setSourceId(sourceId);
            melteFenSlot.setGroupId(groupId);
            melteFenSlot.setSameDay(sameDay);

            String adTypeClassPath = AdFactoy.getAdTypeClassName(adSdkId);
            AdInterf adInterf = AdFactoy.produceAd(adTypeClassPath);

            if (adInterf == null) {
                interstitialAdIsLoading = false;
                // An id with no implementation counts as a failed source here, while the banner
                // and splash paths only report the error.
                Advertisement.addFailSourceId(sourceId);
                LogUtil.e("melteFenSdk", "adInterf 不存在");
                neoLoadInterstitialAdListener.onInterstitialError("插屏无可用广告源");
            } else {
                interstitialAdInterf = adInterf;
                this.interstitialMelteFenSlot = melteFenSlot;
                adInterf.loadInterstitialAd(interstitialActivity, melteFenSlot, new AdLoadListener() {
                    @Override
                    public void onAdLoadSuccess() {
                        interstitialAdIsLoading = false;
                        // This marker, together with the stored implementation and slot, is what
                        // showInterstitialAd needs before it will show.
                        Advertisement.addCPAdisLoad(1);
                        neoLoadInterstitialAdListener.onInterstitialLoaded("插屏广告加载成功");
                    }

                    @Override
                    public void onFailure(String message) {
                        interstitialAdIsLoading = false;
                        // Clearing the pair makes a later showInterstitialAd report that nothing
                        // is loaded.
                        interstitialAdInterf = null;
                        interstitialMelteFenSlot = null;
                        Advertisement.addFailSourceId(sourceId);
                        neoLoadInterstitialAdListener.onInterstitialError("插屏广告加载失败");
                    }
                });

            }
        }
    }



    /**
     * 展示插屏广告
     *
     * @param interstitialActivity 可传入的activity
     * @param neoShowInterstitialAdListener   广告监听
     */
    public void showInterstitialAd(final Activity interstitialActivity, final NeoShowInterstitialAdListener neoShowInterstitialAdListener) {
        // Refuses while loading, while showing, without the loaded marker, or without the stored
        // implementation and slot; the marker and the pair are kept in different places, so both
        // are checked.
        if (interstitialAdIsLoading) {
            neoShowInterstitialAdListener.onAdShowError("插屏广告正在加载中");
            return;
        }

        if (interstitialAdIsShowing) {
            neoShowInterstitialAdListener.onAdShowError("插屏广告正在显示中");
            return;
        }

        if (!Advertisement.getCPADisLoad()) {
            neoShowInterstitialAdListener.onAdShowError("未加载插屏广告");
            return;
        }

        if (interstitialAdInterf != null && interstitialMelteFenSlot != null) {
            // Set before the call, so a second show or a new load is refused until one of the
            // callbacks clears it.
            interstitialAdIsShowing = true;
            interstitialAdInterf.showInterstitialAd(interstitialActivity, interstitialMelteFenSlot, neoShowInterstitialAdListener, new AdShowListener() {

                @Override
                public void onAdShowSuccess() {
                    interstitialAdIsShowing = false;
                    LogUtil.i("melteFenSdk", "该插屏广告源曝光成功sourceId:" + interstitialMelteFenSlot.getSourceId());
                    // The exposure count is keyed by the source id and sameDay value of the slot
                    // that was shown.
                    updateAdShowTime(interstitialActivity, interstitialMelteFenSlot.getSourceId(), interstitialMelteFenSlot.getSameDay());
                    Advertisement.removeAllCPAdisLoad();//移除已加载插屏标志
                    Advertisement.removeAllFailSourceId();//移除曝光失败的广告源sourceIds
                }

                @Override
                public void onFailure(String message) {
                    // A failed show clears the loaded flag too, so the next show needs a new load.
                    Advertisement.removeAllCPAdisLoad();
                    Advertisement.addFailSourceId(interstitialMelteFenSlot.getSourceId());
                    LogUtil.e("melteFenSdk", "该插屏广告源曝光失败，原因：" + message + "sourceId:" + interstitialMelteFenSlot.getSourceId() + " ,执行下一个广告源");
                    interstitialAdIsShowing = false;
                }
            });
        } else {
            neoShowInterstitialAdListener.onAdShowError("未加载插屏广告");
        }

    }


    /**
     * 加载激励视频广告
     *
     * @param adActivity      可传入的activity
     * @param melteFenSlot            广告位
     * @param neoLoadRewardVideoAdListener   广告监听
     */
    public void loadRewardVideoAd(final Activity adActivity, final MelteFenSlot melteFenSlot, final NeoLoadRewardVideoAdListener neoLoadRewardVideoAdListener) {
        // The listener is called at the end on every non-activated path, so it must be non-null;
        // the activity and slot reach loadRewardVideoAdNow as given.
        String messageStr = "";
        if (!initalized) {//未初始化
            messageStr = "SDK未完成初始化";
        } else {//已初始化
            if (is_activate) { //是否激活
                // Only the activated path goes on, and it returns so the error message below is
                // not sent.
                loadRewardVideoAdNow(adActivity, melteFenSlot, neoLoadRewardVideoAdListener);
                return;
            } else { //未激活，提示
                if (activateing) {
                    //正在激活中，则提示等待激活完成
                    messageStr = "SDK初始化中，请在初始化完成后调取广告。";
                } else {
                    instance.init(appId, appKey, null);
                    //没激活则请求激活
                    messageStr = "SDK重新激活，请稍后重试。";
                }
            }
        }
        neoLoadRewardVideoAdListener.onRewardVideoError(messageStr);

    }

    /**
     * State checks come first: a load in progress, an ad on screen, or an ad already loaded each
     * end the call before any request.
     */
    private void loadRewardVideoAdNow(final Activity adActivity, final MelteFenSlot melteFenSlot, final NeoLoadRewardVideoAdListener neoLoadRewardVideoAdListener) {
        String message = "";
        //加载状态校验
        if (rewardVideoIsloading) {
            message = "激励视频广告正在加载中";
            neoLoadRewardVideoAdListener.onRewardVideoError(message);
            return;
        }

        if (rewardVideoIsShowing) {
            message = "请在广告关闭后调用本方法";
            neoLoadRewardVideoAdListener.onRewardVideoError(message);

            return;
        }

        // An ad that is already loaded is reported through onRewardVideoLoaded, not as an error.
        if (Advertisement.getRVADisLoad()) {
            message = "激励视频广告已加载";
            neoLoadRewardVideoAdListener.onRewardVideoLoaded(message);
            return;
        }

        Advertisement.addRewardVideoMelteFenSlot(melteFenSlot);//记录要加载的广告位
        final String senseId = melteFenSlot.getSenseId();

        if (Advertisement.isLoadSenseInfoList(senseId)) {
            getLoadRewardVideoSource(adActivity, melteFenSlot, neoLoadRewardVideoAdListener);
        } else {
            instance.getSense(mContext, senseId, new SenseListener() {
                @Override
                public void onGetSenseSuccess(SenseResponse response) {
                    if (response.getRetCode() == 200) {
                        getLoadRewardVideoSource(adActivity, melteFenSlot, neoLoadRewardVideoAdListener);
                    } else {
                        int code = 0;
                        String message = "";
                        if (response.getRetCode() == ErrorCode.TOKEN_OVERDUE) {
                            MelteFenSDKInside.this.init(appId, appKey, null);
                            code = ErrorCode.TOKEN_OVERDUE;
                            message = "code=301 (token过期) 请稍后重试";
                        } else {
                            code = response.getRetCode();
                            message = "";
                        }
                        onFailure(code, message);
                    }
                }
                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    LogUtil.e("melteFenSdk", "根据广告位获取具体广告sdk失败 errorMessage:" + errorMessage);
                    rewardVideoIsloading = false;
                    neoLoadRewardVideoAdListener.onRewardVideoError("广告位获取失败");
                    //token失效
                    if (TextUtils.isEmpty(getToken()) || errorCode == ErrorCode.TOKEN_OVERDUE) {
                        //token为空或过期 重新激活
                        MelteFenSDKInside.this.init(appId, appKey, null);
                    }
                }
            });
        }
    }

    /**
     * Picks the first source, marks the reward video as loading, and stores the slot and
     * implementation that showRewardVideoAd will use.
     */
    private void getLoadRewardVideoSource(final Activity adActivity, final MelteFenSlot melteFenSlot, final NeoLoadRewardVideoAdListener neoLoadRewardVideoAdListener) {
        //获取到广告列表
        String senseId = melteFenSlot.getSenseId();
        List<AdShowList> adShowLists = Advertisement.getAdList(senseId);
        if (adShowLists.size() == 0) {
            rewardVideoIsloading = false;
            LogUtil.e("melteFenSdk", "激励视频加载无可用广告源");
            Advertisement.removeAllFailSourceId();//移除曝光失败的广告源sourceIds  重新开始尝试
            neoLoadRewardVideoAdListener.onRewardVideoError("激励视频无可用广告源");
            return;
        }

        //取列表中的第一个广告源
        if (adShowLists.size() > 0) {
            rewardVideoIsloading = true;
            String sourceId = adShowLists.get(0).getSourceId();
            String sameDay = adShowLists.get(0).getSameDay();
            int adSdkId = adShowLists.get(0).getAdSdkId();
            String coreId = adShowLists.get(0).getCoreId();
            String groupId = adShowLists.get(0).getGroupId();
            melteFenSlot.setAdSdkId(adSdkId);
            melteFenSlot.setCoreId(coreId);
            melteFenSlot.setSourceId(sourceId);
            melteFenSlot.setGroupId(groupId);
            melteFenSlot.setSameDay(sameDay);
            String adTypeClassPath = AdFactoy.getAdTypeClassName(adSdkId);
            AdInterf adInterf = AdFactoy.produceAd(adTypeClassPath);

            if (adInterf == null) {
                rewardVideoIsloading = false;
                Advertisement.addFailSourceId(sourceId);
                LogUtil.e("melteFenSdk", "adInterf 不存在");
                neoLoadRewardVideoAdListener.onRewardVideoError("激励视频无可用广告源");
                return;
            }
            // Stored before loading, so showRewardVideoAd can use them once the ad is cached.
            reMelteFenSlot = melteFenSlot;

            reAdInterf = adInterf;

            adInterf.loadRewardVideoAd(adActivity, melteFenSlot, new AdVideoLoadListener() {
                // For reward video the cache callback, not onAdLoadSuccess, sets the loaded marker
                // and tells the app; success alone only clears the loading flag, so a show before
                // caching is refused.
                @Override
                public void onAdLoadCached() {
                    //缓存到本地
                    LogUtil.i("melteFenSdk", "激励视频广告已缓存到本地");

                    Advertisement.addRVAdisLoad(1);//记录广告已成功拉取
                    rewardVideoIsloading = false;
                    neoLoadRewardVideoAdListener.onRewardVideoLoaded("激励视频广告加载成功");
                }

                @Override
                public void onAdLoadSuccess() {
                    rewardVideoIsloading = false;
                    //加载成功
                    LogUtil.i("melteFenSdk", "激励视频广告加载成功");
                }

                @Override
                public void onFailure(String message) {
                    LogUtil.e("melteFenSdk", "激励视频加载失败 sdkID:" + adSdkId + "   message:" + message);
                    Advertisement.addFailSourceId(sourceId);
                    rewardVideoIsloading = false;
                    // Only the implementation is cleared; reMelteFenSlot keeps the failed slot,
                    // and showRewardVideoAd still refuses because both must be set.
                    reAdInterf = null;
                    neoLoadRewardVideoAdListener.onRewardVideoError("激励视频广告加载失败");
                }
            });

        }

    }



    /**
     * 展示激励视频广告
     *
     * @param showRewardVideoActivity 可传入的activity
     * @param neoShowRewardVideoAdListener   广告监听
     */
    public void showRewardVideoAd(final Activity showRewardVideoActivity, final NeoShowRewardVideoAdListener neoShowRewardVideoAdListener) {
        // Refuses while loading, while showing, without the loaded marker, or without the stored
        // slot and implementation.
        if (rewardVideoIsloading) {
            neoShowRewardVideoAdListener.onVideoError("激励视频广告正在加载中");
            return;
        }

        if (rewardVideoIsShowing) {
            neoShowRewardVideoAdListener.onVideoError("激励视频广告正在显示中");
            return;
        }

        if (!Advertisement.getRVADisLoad()) {
            neoShowRewardVideoAdListener.onVideoError("未加载激励视频广告");
            return;
        }

        if (reMelteFenSlot == null || reAdInterf == null) {
            neoShowRewardVideoAdListener.onVideoError("未加载激励视频广告");
            return;
        }

        // Set before the call, so overlapping shows and loads are refused until one of the three
        // callbacks resets it.
        rewardVideoIsShowing = true;
        reAdInterf.showRewardVideoAd(showRewardVideoActivity, reMelteFenSlot, neoShowRewardVideoAdListener, new AdVideoShowListener() {
            // onAdShowFailure and onFailure do the same work: clear the flag and the loaded marker
            // and record the source as failed, so the next show needs a new load.
            @Override
            public void onAdShowFailure(String message) {
                rewardVideoIsShowing = false;
                Advertisement.removeAllRVAdisLoad();//移除已加载激励视频广告标志
                Advertisement.addFailSourceId(reMelteFenSlot.getSourceId());//新加入曝光失败的广告源id
                LogUtil.e("melteFenSdk", "该激励视频广告源曝光失败." + message);
            }

            @Override
            public void onAdShowSuccess() {
                rewardVideoIsShowing = false;
                LogUtil.i("melteFenSdk", "该激励视频广告源曝光成功");
                updateAdShowTime(showRewardVideoActivity, reMelteFenSlot.getSourceId(), reMelteFenSlot.getSameDay());
                Advertisement.removeAllRVAdisLoad();//移除已加载激励视频广告标志
                Advertisement.removeAllFailSourceId();//移除曝光失败的广告源sourceIds
            }

            @Override
            public void onFailure(String message) {
                rewardVideoIsShowing = false;
                Advertisement.removeAllRVAdisLoad();
                Advertisement.addFailSourceId(reMelteFenSlot.getSourceId());
                LogUtil.e("melteFenSdk", "该激励视频广告源曝光失败：" + message);
            }
        });
    }


    /**
     * 加载原生广告
     *
     * @param activity   可传入的activity
     * @param melteFenSlot            广告位
     * @param neoNativeAdListener   广告监听
     */
    public void loadNativeAd(final Activity activity, final MelteFenSlot melteFenSlot, final NeoNativeAdListener neoNativeAdListener) {

    }


    /**
     * 加载原生模板广告
     *
     * @param nativeExpressActivity   可传入的activity
     * @param nativeExpressMelteFenSlot 模板广告位
     * @param neoNativeExpressAdListener   广告监听
     */
    public void loadNativeExpressAd(final Activity nativeExpressActivity, final MelteFenSlot nativeExpressMelteFenSlot, final NeoNativeExpressAdListener neoNativeExpressAdListener) {
        // Follows the interstitial checks, except that the loaded case also needs the stored
        // implementation and slot.
        if (nativeExpressActivity == null || nativeExpressMelteFenSlot == null || neoNativeExpressAdListener == null) {
            if (neoNativeExpressAdListener != null)
                neoNativeExpressAdListener.onLoadError("参数不能为空");
            return;
        }
        if (!initalized) {//未初始化
            neoNativeExpressAdListener.onLoadError("SDK未完成初始化");
            return;
        }
        //是否激活
        if (!is_activate) {
            if (activateing) {
                //正在激活中，则提示等待激活完成
                neoNativeExpressAdListener.onLoadError("SDK初始化中，请在初始化完成后调取广告。");
                return;
            }
            //没激活则请求激活
            instance.init(appId, appKey, null);
            neoNativeExpressAdListener.onLoadError("SDK重新激活，请稍后重试。");
            return;
        }

        //广告加载状态校验
        if (Advertisement.getNaEpressisLoad() && nativeExpressAdInterf != null && nativeExpressSlot != null) {
            neoNativeExpressAdListener.onNativeExpressLoaded("模板广告已加载，请勿重复操作。");
            return;
        }

        final String senseId = nativeExpressMelteFenSlot.getSenseId();

        if (Advertisement.isLoadSenseInfoList(senseId)) {
            loadNativeExpressAd2(nativeExpressActivity, nativeExpressMelteFenSlot, neoNativeExpressAdListener);
        } else {
            instance.getSense(mContext, senseId, new SenseListener() {
                @Override
                public void onGetSenseSuccess(SenseResponse response) {
                    if (response.getRetCode() == 200) {
                        loadNativeExpressAd2(nativeExpressActivity, nativeExpressMelteFenSlot, neoNativeExpressAdListener);
                    } else {
                        int code = 0;
                        String message = "";
                        if (response.getRetCode() == ErrorCode.TOKEN_OVERDUE) {
                            MelteFenSDKInside.this.init(appId, appKey, null);
                            code = ErrorCode.TOKEN_OVERDUE;
                            message = "code=301 (token过期) 请稍后重试";
                        } else {
                            code = response.getRetCode();
                            message = "";
                        }
                        onFailure(code, message);
                    }
                }
                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    LogUtil.e("melteFenSdk", "原生模板广告源获取失败:" + errorMessage);
                    if (neoNativeExpressAdListener != null) {
                        neoNativeExpressAdListener.onLoadError("广告源获取失败");
                    }
                }
            });
        }
    }

    /**
     * Picks the first source and stores its implementation and slot for showNativeExpressAd; no
     * loading flag exists for this format.
     */
    private void loadNativeExpressAd2(final Activity nativeExpressActivity, final MelteFenSlot nativeExpressMelteFenSlot, final NeoNativeExpressAdListener neoNativeExpressAdListener) {

        final List<AdShowList> adList = Advertisement.getAdList(nativeExpressMelteFenSlot.getSenseId());
        if (adList.size() == 0) {
            LogUtil.e("melteFenSdk", "原生模板广告，无可用广告源");
            Advertisement.removeAllFailSourceId();//移除曝光失败的广告源sourceIds  重新开始尝试
            if (neoNativeExpressAdListener != null) {
                neoNativeExpressAdListener.onLoadError("原生模板广告，无可用广告源");
            }
            return;
        }

        //取列表中的第一个广告源
        if (adList.size() > 0) {
            String sourceId = adList.get(0).getSourceId();
            String sameDay = adList.get(0).getSameDay();
            int adSdkId = adList.get(0).getAdSdkId();
            String coreId = adList.get(0).getCoreId();
            String groupId = adList.get(0).getGroupId();
            nativeExpressMelteFenSlot.setAdSdkId(adSdkId);
            nativeExpressMelteFenSlot.setCoreId(coreId);
            nativeExpressMelteFenSlot.setSourceId(sourceId);
            nativeExpressMelteFenSlot.setGroupId(groupId);
            nativeExpressMelteFenSlot.setSameDay(sameDay);
            String adTypeClassPath = AdFactoy.getAdTypeClassName(adSdkId);
            AdInterf adInterf = AdFactoy.produceAd(adTypeClassPath);
            // Stored before the null check, so a missing implementation leaves
            // nativeExpressAdInterf null and makes the loaded check in loadNativeExpressAd false.
            nativeExpressAdInterf = adInterf;
            nativeExpressSlot = nativeExpressMelteFenSlot;

            if (adInterf == null) {
                neoNativeExpressAdListener.onLoadError("加载原生模板广告 adInterf 不存在");
                return;
            }

            // The app's native express listener goes to the implementation; this listener only
            // sets the loaded marker, or drops the implementation on failure while
            // nativeExpressSlot stays as it was.
            adInterf.loadNativeExpressAd(nativeExpressActivity, nativeExpressMelteFenSlot, neoNativeExpressAdListener, new AdLoadListener() {
                @Override
                public void onAdLoadSuccess() {
                    Advertisement.addNaEpressAdisLoad(1);//记录广告已成功拉取
                }

                @Override
                public void onFailure(String message) {
                    nativeExpressAdInterf = null;
                }
            });

        }
    }


    /**
     * 展示原生模板广告
     *
     * @param activity
     * @param showMelteFenSlot
     * @param showNativeExpressListener
     */
    public void showNativeExpressAd(final Activity activity, final MelteFenSlot showMelteFenSlot, final NeoShowNativeExpressListener showNativeExpressListener) {
        // Needs non-null arguments, initialization, the loaded marker and the stored
        // implementation and slot; activation itself is not checked here.
        if (activity == null || showMelteFenSlot == null || showNativeExpressListener == null) {
            if (showNativeExpressListener != null)
                showNativeExpressListener.onShowError("参数不能为空");
            return;
        }
        if (!initalized) {//未初始化
            showNativeExpressListener.onShowError("SDK未完成初始化");
            return;
        }

        if (!Advertisement.getNaEpressisLoad()) {
            showNativeExpressListener.onShowError("未加载原生模板广告");
            return;
        }

        if (nativeExpressAdInterf != null && nativeExpressSlot != null) {
            // The caller's show slot may be a different object, so the chosen source's ids are
            // copied from the slot used at load time.
            showMelteFenSlot.setAdSdkId(nativeExpressSlot.getAdSdkId());
            showMelteFenSlot.setCoreId(nativeExpressSlot.getCoreId());
            showMelteFenSlot.setSourceId(nativeExpressSlot.getSourceId());
            showMelteFenSlot.setGroupId(nativeExpressSlot.getGroupId());
            showMelteFenSlot.setSameDay(nativeExpressSlot.getSameDay());
            nativeExpressAdInterf.showloadNativeAd(activity, showMelteFenSlot, showNativeExpressListener,new AdShowListener() {
                @Override
                public void onAdShowSuccess() {
                    updateAdShowTime(mContext, showMelteFenSlot.getSourceId(), showMelteFenSlot.getSameDay());
                    Advertisement.removeAllFailSourceId();//移除失败信息
                    Advertisement.removeNaEpressisLoad();//移除原生模板已加载标识
                }

                @Override
                public void onFailure(String message) {
                    Advertisement.removeNaEpressisLoad();
                    // nativeExpressSlot is cleared right after the show call
                    Advertisement.addFailSourceId(showMelteFenSlot.getSourceId());
                }
            });
            // Cleared right after the show starts, whatever the callbacks report later, so each
            // loaded native express ad can be shown once.
            nativeExpressAdInterf = null;
            nativeExpressSlot = null;
        } else {
            showNativeExpressListener.onShowError("未加载原生模板广告");
        }

    }


    /**
     * 加载全屏视频广告
     *
     * @param fullScreenVideoActivity   可传入的activity
     * @param fullScreenVideoMelteFenSlot 全屏视频广告位
     * @param fullScreenVideoAdListener   广告监听
     */
    public void loadFullScreenVideoAd(final Activity fullScreenVideoActivity, final MelteFenSlot fullScreenVideoMelteFenSlot, final NeoLoadFullScreenVideoAdListener fullScreenVideoAdListener) {
        // The listener is called on every non-activated path, so it must be non-null; only the
        // activated path returns before that call.
        String message = "";
        if (!initalized) {//未初始化
            message = "SDK未完成初始化";
        } else {//已初始化
            if (is_activate) {//是否激活
                loadFullScreenVideoAdNow(fullScreenVideoActivity, fullScreenVideoMelteFenSlot, fullScreenVideoAdListener);
                return;
            }
            if (activateing) {
                //正在激活中，则提示等待激活完成
                message = "SDK初始化中，请在初始化完成后调取广告。";
            } else {
                instance.init(appId, appKey, null);
                //没激活则请求激活
                message = "SDK重新激活，请稍后重试。";
            }
        }
        fullScreenVideoAdListener.onFullScreenVideoError(message);
    }

    /**
     * Checks the loaded marker before the loading flag, and the loaded path also resets the
     * loading flag before returning.
     */
    private void loadFullScreenVideoAdNow(final Activity adActivity, final MelteFenSlot melteFenSlot, final NeoLoadFullScreenVideoAdListener fullScreenVideoAdListener) {
        //加载状态校验
        if (Advertisement.getFSVADisLoad()) {
            fullScreenVideoAdListener.onFullScreenVideoLoaded("全屏视频广告已加载");
            fullScreenVideIsLoading = false;
            return;
        }

        if (fullScreenVideIsLoading) {
            fullScreenVideoAdListener.onFullScreenVideoError("全屏视频广告正在加载中");
            return;
        }

        // Set before the source lookup; every failure branch from here on sets it back to false.
        fullScreenVideIsLoading = true;
        Advertisement.addFullScreenVideoMelteFenSlot(melteFenSlot);//记录要加载的广告位
        final String senseId = melteFenSlot.getSenseId();
        if (Advertisement.isLoadSenseInfoList(senseId)) {
            getLoadFullScreenVideoSource(adActivity, melteFenSlot, fullScreenVideoAdListener);
        } else {
            instance.getSense(mContext, senseId, new SenseListener() {
                @Override
                public void onGetSenseSuccess(SenseResponse response) {
                    if (response.getRetCode() == 200) {
                        getLoadFullScreenVideoSource(adActivity, melteFenSlot, fullScreenVideoAdListener);
                    } else {
                        int code = 0;
                        String message = "";
                        if (response.getRetCode() == ErrorCode.TOKEN_OVERDUE) {
                            MelteFenSDKInside.this.init(appId, appKey, null);
                            code = ErrorCode.TOKEN_OVERDUE;
                            message = "code=301 (token过期) 请稍后重试";
                        } else {
                            code = response.getRetCode();
                            message = "";
                        }
                        onFailure(code, message);
                    }
                }
                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    LogUtil.e("melteFenSdk", "根据广告位获取具体广告sdk失败 errorMessage:" + errorMessage);
                    fullScreenVideIsLoading = false;
                    fullScreenVideoAdListener.onFullScreenVideoError("广告位获取失败");
                }
            });
        }

    }

    private void getLoadFullScreenVideoSource(final Activity adActivity, final MelteFenSlot melteFenSlot, final NeoLoadFullScreenVideoAdListener fullScreenVideoAdListener) {
        //获取到广告列表
        String senseId = melteFenSlot.getSenseId();
        List<AdShowList> adShowLists = Advertisement.getAdList(senseId);
        if (adShowLists.size() == 0) {
            String message = "全屏视频加载无可用广告源 size = 0";
            LogUtil.e("melteFenSdk", message);
            Advertisement.removeAllFailSourceId();//移除曝光失败的广告源sourceIds  重新开始尝试
            fullScreenVideIsLoading = false;
            fullScreenVideoAdListener.onFullScreenVideoError("全屏视频无可用广告源");
            return;
        }

        //取列表中的第一个广告源
        if (adShowLists.size() > 0) {
            fullScreenVideIsLoading = true;
            String sourceId = adShowLists.get(0).getSourceId();
            String sameDay = adShowLists.get(0).getSameDay();
            int adSdkId = adShowLists.get(0).getAdSdkId();   //广告sdk的id
            String coreId = adShowLists.get(0).getCoreId();
            String groupId = adShowLists.get(0).getGroupId();
            melteFenSlot.setAdSdkId(adSdkId);
            melteFenSlot.setCoreId(coreId);
            melteFenSlot.setSourceId(sourceId);
            melteFenSlot.setGroupId(groupId);
            melteFenSlot.setSameDay(sameDay);
            String adTypeClassPath = AdFactoy.getAdTypeClassName(adSdkId);
            AdInterf adInterf = AdFactoy.produceAd(adTypeClassPath);

            // Stored before the null check, as in the native express path, so a missing
            // implementation leaves the field null.
            fullScreenVideoAdInterf = adInterf;
            fullScreenVideoSlot = melteFenSlot;

            if (adInterf == null) {
                fullScreenVideIsLoading = false;
                Advertisement.addFailSourceId(sourceId);//把失败的sourceId加入
                LogUtil.e("melteFenSdk", "全屏视频 adInterf 不存在");
                fullScreenVideoAdListener.onFullScreenVideoError("全屏视频无可用广告源");
                return;
            }

            adInterf.loadFullScreenVideoAd(adActivity, melteFenSlot, new AdVideoLoadListener() {
                // The order is the reverse of reward video: the cache callback only clears the
                // loading flag, and onAdLoadSuccess sets the loaded marker and notifies the app.
                @Override
                public void onAdLoadCached() {
                    fullScreenVideIsLoading = false;
                    //缓存到本地
                    LogUtil.i("melteFenSdk", "全屏视频广告已缓存到本地");
                }

                @Override
                public void onAdLoadSuccess() {
                    LogUtil.i("melteFenSdk", "全屏视频广告加载成功");
                    Advertisement.addFSVAdisLoad(1);//记录广告已成功拉取
                    fullScreenVideIsLoading = false;
                    fullScreenVideoAdListener.onFullScreenVideoLoaded("全屏视频广告加载成功");
                }

                @Override
                public void onFailure(String message) {
                    LogUtil.e("melteFenSdk", "全屏视频广告加载失败 message:" + message);
                    Advertisement.addFailSourceId(sourceId);//把失败的sourceId加入
                    fullScreenVideIsLoading = false;
                    fullScreenVideoAdListener.onFullScreenVideoError("全屏视频广告加载失败");
                }
            });

        }
    }



    /**
     * 展示全屏视频广告
     *
     * @param fullScreenVideoActivity 可传入的activity
     * @param fullScreenVideoAdListener   广告监听
     */
    public void showFullScreenVideoAd(final Activity fullScreenVideoActivity, final NeoShowFullScreenVideoAdListener fullScreenVideoAdListener) {
        // Refuses while loading, while showing, without the loaded marker, or without the stored
        // implementation and slot.
        if (fullScreenVideIsLoading) {
            fullScreenVideoAdListener.onFullScreenVideoVideoError("全屏视频广告正在加载中");
            return;
        }

        if (fullScreenVideIsShowing) {
            fullScreenVideoAdListener.onFullScreenVideoVideoError("全屏视频广告正在显示中");
            return;
        }

        if (!Advertisement.getFSVADisLoad()) {
            fullScreenVideoAdListener.onFullScreenVideoVideoError("未加载全屏视频广告");
            return;
        }

        if (fullScreenVideoAdInterf == null || fullScreenVideoSlot == null) {
            fullScreenVideoAdListener.onFullScreenVideoVideoError("未加载激励视频广告");
            return;
        }

        // Set before the call; all three callbacks reset it and clear the loaded marker, then
        // either count an exposure or record the failed source.
        fullScreenVideIsShowing = true;
        fullScreenVideoAdInterf.showFullScreenVideoAd(fullScreenVideoActivity, fullScreenVideoSlot, fullScreenVideoAdListener, new AdVideoShowListener() {
            @Override
            public void onAdShowSuccess() {
                fullScreenVideIsShowing = false;
                LogUtil.i("melteFenSdk", "该全屏视频广告源曝光成功");
                updateAdShowTime(fullScreenVideoActivity, fullScreenVideoSlot.getSourceId(), fullScreenVideoSlot.getSameDay());
                Advertisement.removeAllFSVAdisLoad();//移除已加载全屏视频广告标志
                Advertisement.removeAllFailSourceId();//移除曝光失败的广告源sourceIds
            }

            @Override
            public void onFailure(String message) {
                fullScreenVideIsShowing = false;
                Advertisement.removeAllFSVAdisLoad();//移除已加载全屏视频广告标志
                Advertisement.addFailSourceId(fullScreenVideoSlot.getSourceId());//新加入曝光失败的广告源id
                LogUtil.e("melteFenSdk", "该全屏视频广告源曝光失败，原因：" + message);
            }

            @Override
            public void onAdShowFailure(String message) {
                fullScreenVideIsShowing = false;
                Advertisement.removeAllFSVAdisLoad();//移除已加载全屏视频广告标志
                Advertisement.addFailSourceId(fullScreenVideoSlot.getSourceId());//新加入曝光失败的广告源id
                LogUtil.e("melteFenSdk", "该全屏视频广告源曝光失败，原因：" + message);
            }
        });
    }




    /**
     * 加载开屏广告
     *
     * @param splashActivity   可传入的activity
     * @param noeAdSlot 开屏广告位
     * @param splashAdListener   广告监听
     */
    public void loadSplashAd(final Activity splashActivity, final MelteFenSlot noeAdSlot, final NeoSplashAdListener splashAdListener) {
        // Mirrors loadBannerAd: checks fill one message that goes to onSplashError, and the
        // activated branch returns early.
        String messgaeStr = "";
        if (splashActivity == null || noeAdSlot == null || splashAdListener == null) {
            messgaeStr = "参数不能为空";
        } else {
            if (!initalized) {  //未初始化
                messgaeStr = "SDK未完成初始化";
            } else {
                if (is_activate) { //已激活
                    final String senseId = noeAdSlot.getSenseId();
                    if (Advertisement.isLoadSenseInfoList(senseId)) {
                        loadSplashAd2(splashActivity, noeAdSlot, splashAdListener);
                    } else {
                        instance.getSense(mContext, senseId, new SenseListener() {
                            @Override
                            public void onGetSenseSuccess(SenseResponse response) {
                                if (response.getRetCode() == 200) {
                                    LogUtil.i("melteFenSdk", "根据广告位获取具体广告sdk成功");
                                    loadSplashAd2(splashActivity, noeAdSlot, splashAdListener);
                                } else {
                                    int code = 0;
                                    String message = "";
                                    if (response.getRetCode() == ErrorCode.TOKEN_OVERDUE) {
                                        MelteFenSDKInside.this.init(appId, appKey, null);
                                        code = ErrorCode.TOKEN_OVERDUE;
                                        message = "code=301 (token过期) 请稍后重试";
                                    } else {
                                        code = response.getRetCode();
                                        message = "";
                                    }
                                    onFailure(code, message);
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMessage) {
                                LogUtil.e("melteFenSdk", "开屏广告-广告源获取失败:" + errorMessage);
                                if (splashAdListener != null) {
                                    splashAdListener.onSplashError("广告源获取失败");
                                }
                            }
                        });
                    }
                    return;

                } else {
                    if (activateing) {
                        //正在激活中，则提示等待激活完成
                        messgaeStr = "SDK初始化中，请在初始化完成后调取广告。";
                    } else {
                        //没激活则请求激活
                        instance.init(appId, appKey, null);
                        messgaeStr = "SDK重新激活，请稍后重试。";
                    }
                }
            }
        }
        if (splashAdListener != null)
            splashAdListener.onSplashError(messgaeStr);

    }

    /**
     * Tries only the first source, copies its ids onto the slot and hands the app's splash
     * listener to the implementation.
     */
    private void loadSplashAd2(final Activity splashActivity, final MelteFenSlot noeAdSlot, final NeoSplashAdListener splashAdListener) {
        //获取到广告列表
        final List<AdShowList> adList = Advertisement.getAdList(noeAdSlot.getSenseId());
        if (adList.size() == 0) {
            LogUtil.e("melteFenSdk", "无可用广告源");
            Advertisement.removeAllFailSourceId();//移除曝光失败的广告源sourceIds  重新开始尝试
            if (splashAdListener != null) {
                splashAdListener.onSplashError("无可用广告源");
            }
            return;
        }

        //取列表中的第一个广告源
        if (adList.size() > 0) {
            String sourceId = adList.get(0).getSourceId();
            String sameDay = adList.get(0).getSameDay();
            int adSdkId = adList.get(0).getAdSdkId();
            String coreId = adList.get(0).getCoreId();
            String groupId = adList.get(0).getGroupId();
            noeAdSlot.setAdSdkId(adSdkId);
            noeAdSlot.setCoreId(coreId);
            noeAdSlot.setSourceId(sourceId);
            noeAdSlot.setGroupId(groupId);
            noeAdSlot.setSameDay(sameDay);
            String adTypeClassPath = AdFactoy.getAdTypeClassName(adSdkId);
            AdInterf adInterf = AdFactoy.produceAd(adTypeClassPath);
            if (adInterf == null) {
                splashAdListener.onSplashError("adInterf 不存在");
                LogUtil.e("melteFenSdk", " adInterf 不存在");
                return;
            }

            adInterf.loadSplashAd(splashActivity, noeAdSlot, splashAdListener, new AdShowListener() {
                @Override
                public void onAdShowSuccess() {
                    // Uses the captured source id and sameDay value of the chosen entry, so the
                    // count lands on the source that was shown.
                    updateAdShowTime(mContext, sourceId, sameDay);//记录曝光次数
                    Advertisement.removeAllFailSourceId();//移除失败信息
                }

                @Override
                public void onFailure(String message) {
                    Advertisement.addFailSourceId(sourceId);
                }
            });
        }

    }


    /**
     * 更新广告曝光次数
     *
     * @param context  上下文
     * @param sourceId 广告源id
     * @param sameDay  广告源同一天内的id
     */
    private void updateAdShowTime(Context context, String sourceId, String sameDay) {
        // Read-modify-write of the count for one source id and sameDay pair: a stored 3 becomes 4.
        // Any exception is printed and not passed on.
        try {
            AdShowDao adShowDao = new AdShowDao(context);
            int time = adShowDao.getTime(sourceId, sameDay);
            int newTime = time + 1;
            adShowDao.updateAdTime(sourceId, sameDay, newTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取广告源的曝光次数
     *
     * @param context  上下文
     * @param sourceId 广告源id
     * @param sameDay  广告源同一天内的id
     */
    private int getAdShowTime(Context context, String sourceId, String sameDay) {
        // Same lookup as above without a try block, so exceptions from AdShowDao reach the caller.
        AdShowDao adShowDao = new AdShowDao(context);
        int time = adShowDao.getTime(sourceId, sameDay);
        return time;
    }


    /**
     * An empty appId or appKey returns before activateing is set, leaving both activation flags as
     * they were.
     */
    protected void activate(String appId, String appKey) {
        //判断AppId和AppKey是否为空
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            LogUtil.showInfo("melteFenSdk", "appid或appkey不能为空");
            return;
        }

        // Set before the request, so ad methods tell the app to wait instead of starting another
        // activation.
        activateing = true;
        JSONObject child = new JSONObject();
        JSONObject jsonObject = ActivateRequest.getActivateJson(mContext, child, appId, appKey);
        // Failure clears both flags and forwards the error. Success runs onActivate before
        // clearing activateing, so is_activate is already true when activateing drops.
        ActivateTask task = new ActivateTask(jsonObject, new ActivateListener() {

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                is_activate = false;
                activateing = false;
                LogUtil.e("melteFenSdk", "激活失败   errorCode: " + errorCode + "  errorMessage: " + errorMessage);
                if (initializeListener != null) {
                    initializeListener.onFailure(errorCode, errorMessage);
                }
            }

            @Override
            public void onActivateSuccess(ActivateResponse activateResponse) {
                LogUtil.showInfo("melteFenSdk", "SDK激活成功");
                onActivate(activateResponse);
                activateing = false;
            }
        }, mContext);
        task.activate();
    }

    protected void onActivate(ActivateResponse activate) {
        LocalStorage localStorage = LocalStorage.getInstance(mContext);
        // The token is also saved to LocalStorage below, where getToken reads it back after a
        // restart.
        localStorage.putString("interfaceUrl", activate.getInterfaceUrl());
        localStorage.putString("reportUrl", activate.getReportUrl());

        // Marked active before the token is stored; the listener is told last.
        is_activate = true;
        token = activate.getToken();
        LocalStorage.getInstance(mContext).putString("token", token);
        activateUrl = activate.getInterfaceUrl();
        // Example: a log value of 1 sets both HTTP_DEBUG and DEBUG to 1; any other value sets only
        // HTTP_DEBUG and keeps the DEBUG value that init read from PacketUtils.
        int show_logs = activate.getLogShow();
        Constants.HTTP_DEBUG = show_logs;
        if (Constants.HTTP_DEBUG == 1) {
            Constants.DEBUG = show_logs;
        }
        instance.is_show = activate.getShow();
        // With the show flag off, activation still counts as success and the listener is still
        // notified, but no ad-network SDK is initialized here.
        if (is_show) {
            sdkList = activate.getSdkList();
            if (sdkList != null) {
                // Each listed network is initialized with its own id and key; a null list skips
                // the loop.
                for (int i = 0; i < sdkList.size(); i++) {
                    int adSdkId = sdkList.get(i).getAdSdkId();//广告源sdk的id
                    String sdkInitId = sdkList.get(i).getSdkInitId();// sdk初始id
                    String sdkInitKey = sdkList.get(i).getSdkInitKey();// sdk初始key
                    AdFactoy.initAdInstance(mContext, adSdkId, sdkInitId, sdkInitKey);
                }
            }
            try {
                // The response's sameDay value is passed to deleteData; a failure there is printed
                // and does not stop activation.
                AdShowDao adShowDao = new AdShowDao(mContext);
                adShowDao.deleteData(activate.getSameDay());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (initializeListener != null) {
            initializeListener.onInitializeSuccess();
        }
    }

    /**
     * Only drops the initialize listener, so later activation results no longer reach it; stored
     * ads, flags and the singleton stay as they are.
     */
    public synchronized void destory(final Activity activity) {
        initializeListener = null;
    }


}
