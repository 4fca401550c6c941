/*
 * Keeps the SDK's process-wide ad state and drives the flow from activation to ad fetching.
 * activate posts the app credentials and, on success, stores the response, the server URLs and the
 * per-type ad lists, then purges old show counts and cached video. getAdList serves the cached
 * list for a type, or calls getNetAd, which posts an adsense request with the stored token and
 * refills the lists through initAdlist. Ads that fail to play are recorded by ID in failAdID;
 * getlocalAd and getAdFormAdList skip those IDs and clear the record once no playable ad is left.
 * getNetAd and updateAdShowTime read activateResponse, so a successful activation has to come
 * first.
 */
package com.fentalix.mobiadsdk.model;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.fentalix.mobiadsdk.bean.Ad;
import com.fentalix.mobiadsdk.bean.AdSense;
import com.fentalix.mobiadsdk.callback.ActivateCallBack;
import com.fentalix.mobiadsdk.callback.LoadAdCallBack;
import com.fentalix.mobiadsdk.callback.LoadNetAdListRequest;
import com.fentalix.mobiadsdk.callback.LoadVideoCallBack;
import com.fentalix.mobiadsdk.callback.RequestCallBack;
import com.fentalix.mobiadsdk.config.AdType;
import com.fentalix.mobiadsdk.config.Constants;
import com.fentalix.mobiadsdk.config.ErrorCode;
import com.fentalix.mobiadsdk.db.AdShowDao;
import com.fentalix.mobiadsdk.http.PostTask;
import com.fentalix.mobiadsdk.request.RequestBody;
import com.fentalix.mobiadsdk.response.ActivateResponse;
import com.fentalix.mobiadsdk.response.ActivateResponseParser;
import com.fentalix.mobiadsdk.response.AdsenseResponse;
import com.fentalix.mobiadsdk.response.AdsenseResponseParser;
import com.fentalix.mobiadsdk.util.LogUtil;
import com.fentalix.mobiadsdk.util.SdkPreferences;
import com.fentalix.mobiadsdk.video.VideoCache;
import com.fentalix.mobiadsdk.video.VideoCacheDir;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MobiAdSdkHelper {

    /**
     * Set only when activation returns code 200, and reset to null on every activation failure.
     * getNetAd reads its token, updateAdShowTime reads its same-day value, and cleanCache returns
     * early while it is null.
     */
    public static ActivateResponse activateResponse; //激活响应参数
    //当前广告图片列表缓存
    //广告请求类型：1.开屏广告 2.banner广告 3.信息流广告
    // 4.插屏广告 5.激励视频 6.悬浮广告
    public static List<Ad> splashAdList;
    /**
     * initAdlist replaces each of these lists as a whole with the server's list for that type.
     * getlocalAd hands out the list object itself, so when getAdFormAdList removes an ad, the
     * cached list shrinks too.
     */
    public static List<Ad> bannerAdlist;
    public static List<Ad> suspendAdList;
    public static List<Ad> nativeExpressAdList;
    public static List<Ad> rewardAdList;
    public static List<Ad> interstitialAdList;

    /**
     * Set true just before the activation request is executed and back to false in both result
     * callbacks. While it is true, activate rejects a new call only when that call passes a
     * callback.
     */
    public static boolean isActivateing = false; //是否正在准备sdk数据

    /**
     * Shared by all callers, under the class lock. IDs stay here until a refresh clears them: when
     * no playable ad remains, or after a successful video cache.
     */
    public static List<String> failAdID = new ArrayList<>();

    //单例
    public static volatile MobiAdSdkHelper sdkHelp;

    //记录播放失败的广告ID
    public static synchronized void addFailAd(String id) {
        if (failAdID != null) {
            // Duplicates are appended as they come; isFailAd stops at the first match, so one
            // entry is enough to mark an ID.
            failAdID.add(id);
        }
    }

    /**
     * Double-checked locking on the volatile field. The outer check avoids the lock once an
     * instance exists; the inner check keeps two threads that both saw null from each creating an
     * instance.
     */
    public static MobiAdSdkHelper getMobiAdSdkHelp() {
        if (sdkHelp == null) {
            synchronized (MobiAdSdkHelper.class) {
                if (sdkHelp == null) {
                    sdkHelp = new MobiAdSdkHelper();
                }
            }
        }
        return sdkHelp;
    }

    /**
     * 描述:清除历史播放统计和缓存文件
     */
    public void cleanCache() {
        try {
            // The server's same-day value is needed to decide which show records to keep, so
            // nothing is purged before activation succeeds.
            if (activateResponse == null) {
                return;
            }
            AdShowDao dao = new AdShowDao(MobiAdSdkInside.aContext);
            // Removes show-count records for every day except the one the activation response
            // reports as current.
            dao.deleteOtherDays(activateResponse.getSameDay());
            VideoCache.get(MobiAdSdkInside.aContext).clear();
            String filePath = VideoCacheDir.path();
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            LogUtil.d("清除历史数据,成功");
        } catch (Exception e) {
            LogUtil.d("清除历史数据,失败：" + e.getMessage());
        }
    }

    /**
     * 描述:激活sdk
     */
    public void activate(final String appid, final String appkey, final int adsenseStyle,
                         final ActivateCallBack callBack) {
        LogUtil.i("开始激活 appId:" + appid + " adsenseStyle:" + adsenseStyle);
        // A null or empty appid or appkey sends no request and reports failure code -1 to the
        // callback, if one is given.
        if (!TextUtils.isEmpty(appid) && !TextUtils.isEmpty(appkey)) {
            if (isActivateing && callBack != null) {
                callBack.onFailure(-1, "正在激活中，请不要重复激活。");
                return;
            }

            JSONObject jsonObject = RequestBody.activate(
                    MobiAdSdkInside.aContext, appid, appkey, adsenseStyle);

            // No LoadNetAdListRequest is passed here, so the request argument seen in these
            // callbacks carries nothing for activation.
            AsyncTask asyncTask = new PostTask<ActivateResponse>(
                    MobiAdSdkInside.aContext, null,
                    new ActivateResponseParser(),
                    new RequestCallBack<ActivateResponse>() {
                        @Override
                        public void onSuccess(ActivateResponse result, LoadNetAdListRequest request) {

                            // Cleared first on every outcome, including a null parse result, so
                            // that a later activate call is not rejected as a duplicate.
                            isActivateing = false;
                            if (result == null) {
                                LogUtil.w("激活失败,数据解析异常。");
                                activateResponse = null;
                                if (callBack != null) {
                                    callBack.onFailure(-1, "激活失败:数据解析异常");
                                }
                                return;
                            }
                            int errorCode = result.getCode();

                            if (errorCode == 200) {
                                LogUtil.d("激活数据加载成功");
                                activateResponse = null;
                                activateResponse = result;

                                //数据保存下来

                                SdkPreferences prefs = SdkPreferences.get(MobiAdSdkInside.aContext);
                                //接口地址
                                prefs.putString("interfaceUrl",
                                        result.getInterfaceUrl());
                                //上报地址
                                prefs.putString("reportUrl",
                                        result.getReportUrl());
                                // The lists are filled before cleanCache and onActivate run, so
                                // code that reacts to onActivate can already find ads locally.
                                initAdlist(result.getAdsenseList());
                                String debugFlag = result.getDebug();
                                // "1" turns on both flags. Any other value, including null, turns
                                // off only HTTP_DEBUG and leaves DEBUG as it was.
                                if ("1".equals(debugFlag)) {
                                    Constants.DEBUG = 1;
                                    Constants.HTTP_DEBUG = 1;
                                } else {
                                    Constants.HTTP_DEBUG = 0;
                                }

                                // Has to run after activateResponse is assigned, because
                                // cleanCache does nothing while that field is null.
                                cleanCache();
                                LogUtil.i("------------激活成功---------------");

                                if (callBack != null) {
                                    callBack.onActivate();
                                }

                            } else {
                                LogUtil.e("激活失败   errorCode: " + errorCode + "  errorMessage: " +
                                        result.getMessage());
                                activateResponse = null;
                                if (callBack != null) {
                                    callBack.onFailure(-1, "激活失败:" + result.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMessage,
                                           LoadNetAdListRequest obj) {
                            isActivateing = false;
                            LogUtil.e("激活失败   errorCode: " + errorCode + "  errorMessage: " +
                                    errorMessage);
                            activateResponse = null;
                            if (callBack != null) {
                                callBack.onFailure(errorCode, "激活失败:" + errorMessage);
                            }
                        }
                    });

            // Set before execute so that a second activate issued while this request is in flight
            // is turned away.
            isActivateing = true;

            // An interface URL stored by an earlier successful activation takes precedence. An
            // empty value or the literal text "null" falls back to the built-in activation URL;
            // otherwise the fixed init path is appended to it.
            String url = SdkPreferences.get(MobiAdSdkInside.aContext).getString("interfaceUrl", "");
            if (TextUtils.isEmpty(url) || "null".equals(url)) {
                url = Constants.url_activate;
            } else {
                url = url + "/rocad-api/neomobi/api/init";
            }

            // PostTask receives the URL and the JSON body as its two string parameters.
            asyncTask.execute(url, jsonObject.toString());
        } else {
            if (callBack != null) {
                callBack.onFailure(-1, "appid 或 appkey 不能为空");
            }
        }

    }

    /**
     * 描述:从服务器加载广告列表
     */
    private void getNetAd(String adsenseId, int adAenseType, final LoadNetAdListRequest request) {


        // Reads activateResponse.getToken() directly, so this throws if no activation has
        // succeeded.
        final JSONObject jsonObject = RequestBody.adsense(
                MobiAdSdkInside.aContext, adsenseId, adAenseType,
                activateResponse.getToken(), MobiAdSdkInside.appId,
                MobiAdSdkInside.appKey);
        // A body that cannot be built is reported to the caller as LOAD_FAILED at once, without
        // any network call.
        if (jsonObject == null) {
            request.getLoadAdCallBack().onFailure(ErrorCode.LOAD_FAILED, "广告请求失败，创建参数异常");
            return;
        }

        // The request object given to PostTask comes back in the callbacks. It carries the sense
        // ID, the ad type and the caller's LoadAdCallBack.
        AsyncTask asyncTask = new PostTask<AdsenseResponse>(
                MobiAdSdkInside.aContext, request, new AdsenseResponseParser(),
                new RequestCallBack<AdsenseResponse>() {
                    @Override
                    public void onSuccess(AdsenseResponse result, LoadNetAdListRequest request) {

                        if (result != null) {
                            int errorCode = result.getCode();

                            if (errorCode == 200) {
                                List<AdSense> adSenseList = result.getAdsenseList();
                                if (adSenseList != null && adSenseList.size() > 0) {

                                    // Every type in the response overwrites its cached list, not
                                    // only the type that was requested.
                                    initAdlist(adSenseList);

                                    // Reads the list back through getlocalAd so that failed IDs
                                    // are applied. A null result means the type is absent from the
                                    // response or all of its ads are marked failed.
                                    List<Ad> adList = getlocalAd(request.getSenseId
                                            (), request.getAdAenseType());

                                    if (adList != null) {
                                        LogUtil.d("到重服务器加载广告列表成功 size=" +
                                                adList.size());
                                        request.getLoadAdCallBack().onSuccess(
                                                getlocalAd(request.getSenseId(),
                                                        request.getAdAenseType()));
                                    } else {
                                        LogUtil.d("到重服务器加载广告列表成功 senseId=" + request
                                                .getSenseId() + " adList=null");
                                        request.getLoadAdCallBack().onFailure
                                                (ErrorCode.LOAD_FAILED,
                                                        "暂无广告数据");
                                    }
                                } else {
                                    LogUtil.d("到重服务器加载广告列表成功 adSenseList 没有数据");
                                    request.getLoadAdCallBack().onFailure(
                                            ErrorCode.LOAD_FAILED, "暂无广告数据");
                                }
                            } else {
                                LogUtil.w("到重服务器加载广告列表失败 code:" + errorCode + " message:" +
                                        result.getMessage());
                                request.getLoadAdCallBack().onFailure(ErrorCode.LOAD_FAILED,
                                        result.getMessage());
                            }

                        } else {
                            LogUtil.e("到重服务器加载广告列表失败 adsenseResponse = null");
                            request.getLoadAdCallBack().onFailure(ErrorCode.LOAD_FAILED,
                                    "广告加载失败");
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage,
                                       LoadNetAdListRequest request) {
                        LogUtil.e("广告加载失败   errorCode: " + errorCode + "  errorMessage: " +
                                errorMessage);
                        // A transport failure reaches the caller as LOAD_FAILED, with the original
                        // code and message folded into the text.
                        request.getLoadAdCallBack().onFailure(ErrorCode.LOAD_FAILED,
                                "广告加载失败   errorCode: " + errorCode + "  errorMessage: " +
                                        errorMessage);
                    }
                });

        // Same URL choice as in activate, with the adsense path in place of the init path.
        String url = SdkPreferences.get(MobiAdSdkInside.aContext).getString("interfaceUrl", "");
        if (TextUtils.isEmpty(url) || "null".equals(url)) {
            url = Constants.url_get_adsense;
        } else {
            url = url + "/rocad-api/neomobi/api/getAdsense";
        }
        asyncTask.execute(url, jsonObject.toString());

    }

    /**
     * 描述:根据类型返回一个符合的广告列表
     * <p>
     * 如果没有符合条件的广告返回null
     */
    private List<Ad> getlocalAd(String senseId, int adAenseType) {

        // A type that no case handles leaves this null, so unknown types return null.
        List<Ad> adList = null;

        //广告请求类型：1.开屏广告 2.banner广告 3.信息流广告
        // 4.插屏广告 5.激励视频 6.悬浮广告
        switch (adAenseType) {
            case AdType.SPLASH://开屏广告
                adList = splashAdList;
                break;
            case AdType.NATIVE_EXPRESS://信息流广告
                adList = nativeExpressAdList;
                break;
            case AdType.BANNER://banner广告
                adList = bannerAdlist;
                break;
            case AdType.INTERSTITIAL://插屏广告
                adList = interstitialAdList;
                break;
            case AdType.REWARD_VIDEO://激励视频
                adList = rewardAdList;
                break;
            case AdType.SUSPEND://悬浮广告
                adList = suspendAdList;
                break;
        }

        if (adList == null) {
            LogUtil.d("没有可播放广告源");
            return null;
        }

        //检查是否还有可以播放的广告
        boolean isAdPlay = false;

        // One ad not marked failed is enough to return the whole list, failed entries included;
        // getAdFormAdList skips those entries when choosing.
        for (int i = 0; i < adList.size(); i++) {
            if (!isFailAd(adList.get(i).getId())) {

                isAdPlay = true;
                break;
            }
        }

        if (isAdPlay) {
            // This is the shared static list itself, so removals made by the caller change the
            // cache.
            return adList;
        } else {
            LogUtil.d("播完了 没有可以播放的广告");
            // Example: the list holds A and B and both IDs are in failAdID. The record is cleared
            // and null is returned, so the next call with the same list returns it again with both
            // ads eligible.
            cleanFailAd();
            return null;
        }
    }

    /**
     * 描述:初始化广告列表
     */
    public static void initAdlist(List<AdSense> adSenseList) {
        // Types missing from the response keep their previous lists, unknown types are ignored,
        // and if two entries share a type the later one wins.
        if (adSenseList != null) {
            for (int i = 0; i < adSenseList.size(); i++) {
                AdSense sense = adSenseList.get(i);
                switch (sense.getAdsenseType()) {
                    case AdType.SPLASH://开屏广告
                        splashAdList = null;
                        splashAdList = sense.getAdList();
                        break;
                    case AdType.NATIVE_EXPRESS://信息流广告
                        nativeExpressAdList = null;
                        nativeExpressAdList = sense.getAdList();
                        break;
                    case AdType.BANNER://banner广告
                        bannerAdlist = null;
                        bannerAdlist = sense.getAdList();
                        break;
                    case AdType.INTERSTITIAL://插屏广告
                        interstitialAdList = null;
                        interstitialAdList = sense.getAdList();
                        break;
                    case AdType.REWARD_VIDEO://激励视频
                        rewardAdList = null;
                        rewardAdList = sense.getAdList();
                        break;
                    case AdType.SUSPEND://悬浮广告
                        suspendAdList = null;
                        suspendAdList = sense.getAdList();
                        break;
                }
            }
        }
    }

    /**
     * Description: 清空无法播放的广告ID
     */
    public static synchronized void cleanFailAd() {
        if (failAdID != null) {
            failAdID.clear();
        }
    }

    /**
     * Description:返回一个可播放的广告，广告从list中移除
     */
    public Ad getAdFormAdList(List<Ad> adList, int adAenseType) {

        // Takes the first ad in list order whose ID is not marked failed and removes it. Example:
        // with [A(failed), B, C] it returns B and leaves [A, C]. adList must not be null.
        Ad showAd = null;
        //找一个肯定能播放的广告返回
        for (int i = 0; i < adList.size(); i++) {

            if (!isFailAd(adList.get(i).getId())) {

                // The size is logged before the removal, so it counts the ad being returned.
                LogUtil.i("获取广告，剩余size:" + adList.size());
                showAd = adList.remove(i);
                break;
            }
        }

        // When no playable ad remains, the fail record is cleared so that the ads still in the
        // list can be tried again on a later pass.
        if (showAd == null) {
            LogUtil.i("没有广告 " + adAenseType);
            cleanFailAd();
        }

        return showAd;

    }

    /**
     * 描述:获取广告列表，本地没有时到服务器加载
     */
    public void getAdList(String senseId, int adAenseType, LoadAdCallBack callBack) {
        // An empty local list also goes to the network; getlocalAd returns null for it after
        // clearing the fail record.
        List<Ad> adList = getlocalAd(senseId, adAenseType);
        if (adList != null && adList.size() > 0) {
            LogUtil.d("返回本地广告列表：adList size=" + adList.size() + "  adAenseType:"
                    + adAenseType);
            callBack.onSuccess(adList);
        } else {
            LogUtil.d("到重服务器加载广告 senseId：" + senseId + "   adAenseType:" + adAenseType);
            // Wraps the sense ID, the type and the callback so that the asynchronous result can be
            // routed back to this caller.
            getNetAd(senseId, adAenseType, new LoadNetAdListRequest(senseId, adAenseType, callBack));
        }
    }

    /**
     * 描述:检查是否为播放失败的广告
     */
    private static synchronized boolean isFailAd(String id) {
        // A null or empty ID counts as failed, so such ads are never chosen or counted as
        // playable.
        if (TextUtils.isEmpty(id)) {
            return true;
        }
        boolean isFailAd = false;
        // Linear scan under the class lock, the same lock addFailAd and cleanFailAd use, so the
        // list does not change during the scan.
        for (int i = 0; i < failAdID.size(); i++) {

            if (id.equals(failAdID.get(i))) {
                isFailAd = true;
                break;
            }
        }
        return isFailAd;
    }


    /**
     * 描述:读取广告播放统计
     */
    public int getAdShowTime(String targetForm, String targetFormval) {
        // Returns 0 if the DAO throws, which is the same as a form that was never shown.
        int showTtme = 0;
        try {
            AdShowDao dao = new AdShowDao(MobiAdSdkInside.aContext);
            showTtme = dao.getShowTimes(targetForm,
                    targetFormval);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return showTtme;
    }

    /**
     * 描述:更新统计
     */
    public static void updateAdShowTime(String targetFormval) {
        try {
            AdShowDao dao = new AdShowDao(MobiAdSdkInside.aContext);
            // Reads the count for the current server day, adds one and writes it back; for
            // example, a stored 2 becomes 3. If activateResponse is null, the exception is caught
            // and the count stays unchanged.
            int ss = dao.getShowTimes(targetFormval,
                    activateResponse.getSameDay()) + 1;
            dao.saveShowTimes(targetFormval,
                    activateResponse.getSameDay(), ss);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 描述:打印广告信息
     */
    public void printAdInfo(Ad ad) {
        if (ad != null) {
            LogUtil.d("##------------------广告信息----------------------");
            LogUtil.d(ad.toString());
            LogUtil.d("------------------------------------------------##");
        }
    }

    /**
     * 描述:加载激励视频广告
     */
    public void loadRewardVideo(final List<Ad> adList, final LoadVideoCallBack callBack) {
        // The chosen ad is removed from adList before caching starts, so each retry below moves on
        // to the next ad.
        final Ad ad = getAdFormAdList(adList, AdType.REWARD_VIDEO);
        if (ad != null) {
            VideoCache.get(MobiAdSdkInside.aContext).cache(
                    ad.getVedioUrl(), new LoadVideoCallBack() {
                        @Override
                        public void onSuccess(String videoPath) {

                            // An empty path is reported as a cache failure, but unlike onFailure
                            // it neither marks the ad failed nor tries another ad.
                            if (!TextUtils.isEmpty(videoPath)) {
                                ad.setLocalCachePath(videoPath);
                                MobiAdSdkInside.rewardVideoAd = ad;
                                // A successful cache clears the whole fail record, so ads that
                                // failed earlier become eligible again.
                                cleanFailAd();
                                callBack.onSuccess(videoPath);
                            } else {
                                MobiAdSdkInside.rewardVideoAd = null;
                                callBack.onFailure("激励视频缓存失败");
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            // Marks the ad failed and calls loadRewardVideo again with the same
                            // list. Example with [A, B]: A fails, so B is tried; if B also fails,
                            // getAdFormAdList finds nothing and clears the record, and the caller
                            // gets the no-data failure.
                            addFailAd(ad.getId());
                            loadRewardVideo(adList, callBack);
                        }
                    });
        } else {
            MobiAdSdkInside.rewardVideoAd = null;
            callBack.onFailure("暂无广告数据.");
        }
    }
}
