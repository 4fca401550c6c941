/*
 * Connects a Cocos2d-x game to an ad SDK, keeping the activity, the content layout and the ad
 * state in static fields shared by every method. init must run first: it stores the activity and
 * layout, and once the SDK reports success it shows a splash, preloads an interstitial and builds
 * a hidden banner. Banner, native and splash views are added to layouts on the UI thread. Results
 * for the game are sent as script strings evaluated through the JavaScript bridge on the GL
 * thread. Reward video loads and shows report numbered states tagged with the serial ID from the
 * latest load request.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.meltefen.ad.module.MelteFenSlot;
import com.meltefen.core.MelteFenSDK;
import com.meltefen.listener.InitializeListener;
import com.meltefen.listener.NeoBannerAdListener;
import com.meltefen.listener.NeoLoadInterstitialAdListener;
import com.meltefen.listener.NeoLoadRewardVideoAdListener;
import com.meltefen.listener.NeoNativeExpressAdListener;
import com.meltefen.listener.NeoShowInterstitialAdListener;
import com.meltefen.listener.NeoShowNativeExpressListener;
import com.meltefen.listener.NeoShowRewardVideoAdListener;
import com.meltefen.listener.NeoSplashAdListener;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class NeomobiHelper {

    /**
     * Set by init. The banner and native methods call runOnUiThread on it, so init must have run
     * before they are called.
     */
    private static AppActivity activity;

    /**
     * Holds the current banner. It is null before the first banner load and briefly while
     * hideBannerAd rebuilds it. showBannerAd uses null to choose between loading a banner and
     * revealing the existing one.
     */
    private static RelativeLayout banner_container;

    /**
     * Serial ID from the most recent createAndLoadAD call. setState embeds it in every reward
     * video state report, including the reports from showRewardVideoAd.
     */
    private static String serialID = "";

    /**
     * Native express slot, built once by loadNativeExpressAd and reused for every later load and
     * show. Null means no load has been started yet.
     */
    private static MelteFenSlot melteFenSlotNativeExpressAd;
    /**
     * Layout passed to init. Banner and native containers are added to it.
     */
    private static FrameLayout contentView;

    public static void init(AppActivity paramActivity,FrameLayout fl)
    {
        activity = paramActivity;
        contentView = fl;
        // On failure only a log line is written, and no splash, interstitial or banner load is
        // started.
        MelteFenSDK.initSDK(  paramActivity.getApplicationContext(),"YOUR_MELTEFEN_APP_ID","YOUR_MELTEFEN_APP_KEY", new InitializeListener() {
            @Override
            public void onFailure(int code, String msg) {
                Log.e("neomobiHelper","初始化失败:"+msg);
            }

            @Override
            public void onInitializeSuccess() {
                Log.i("neomobiHelper","初始化完成");
                // The splash goes into the same layout passed to init. The banner is built hidden
                // (false), so a later showBannerAd only has to make it visible.
                showSplashAD(paramActivity,fl,"YOUR_SPLASH_SENSE_ID");
                loadInterstitialAd();
                loadBannerAd(false);
            }
        });

    }

    public static void createAndLoadAD(String serialID, String rewardVideoAdId)
    {
        Log.i("neomobiHelper","createAndLoadAD "+rewardVideoAdId );
        // Stored before the load starts, so the loadSucess or loadFail report carries this ID. A
        // second call before the first load finishes makes both reports use the newer ID.
        NeomobiHelper.serialID = serialID ;

        //创建激励广告请求参数AdSlot
        MelteFenSlot melteFenSlot = new MelteFenSlot.Builder()
                .setSenseId(rewardVideoAdId)               // 广告id
                .setRewardName("金币")                      // 奖励的名称
                .setRewardAmount(3)                        // 奖励的数量
                .setUserId("user123")                       // 用户id
                .setOrientation(1)                          // 期望视频的播放方向
                .build();

        // Only loads the video; showRewardVideoAd plays it later. The load result goes to the game
        // through setState.
        MelteFenSDK.loadRewardVideoAd(activity, melteFenSlot, new NeoLoadRewardVideoAdListener() {
            @Override
            public void onRewardVideoError(String errMsg) {
                Log.e("neomobiHelper","广告请求异常: "+errMsg);
                setState(AdState.loadFail);
            }

            @Override
            public void onRewardVideoLoaded(String msg) {
                Log.i("neomobiHelper","广告加载成功: "+msg);
                setState(AdState.loadSucess);
            }
        });

    }

    public static void loadBannerAd(boolean show)
    {
        Log.i("neomobiHelper","showBannerAd" );
        // View changes must run on the UI thread. An existing container is removed, and a new
        // one is added to the content view.
        activity.runOnUiThread(()->{


            if(banner_container!=null)
            {
                contentView.removeView(banner_container);
            }
            banner_container = new RelativeLayout(activity);
            contentView.addView(banner_container);


            // 创建一个FrameLayout作为Banner广告的容器
            FrameLayout adContainer = new FrameLayout(activity);
            RelativeLayout.LayoutParams adContainerParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // A freshly created RelativeLayout has no id, and View.NO_ID has the same value as
            // RelativeLayout.TRUE, so this call turns the bottom-alignment rule on.
            adContainerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, banner_container.getId());  // 将其放置在底部

            banner_container.addView(adContainer, adContainerParams);

            // With show false, the holder is invisible but still takes layout space and still
            // loads, so showBannerAd can reveal it at once.
            if(!show)
            {
                banner_container.setVisibility(View.INVISIBLE);
            }

            // Banner height is the width divided by 6.4 and truncated. For example, a
            // 1080-pixel-wide content view gives 168 (from 168.75).
            int rootViewWidth = contentView.getWidth();
            //创建Banner广告请求参数AdSlot
            MelteFenSlot melteFenSlot = new MelteFenSlot.Builder()
                    .setSenseId("YOUR_BANNER_SENSE_ID")
                    .setBannerViewWidth(rootViewWidth)
                    .setBanerViewHeight((int)(rootViewWidth / 6.4F))
                    .build();

            //加载Banner广告
            MelteFenSDK.loadBannerAd(activity, melteFenSlot, new NeoBannerAdListener() {
                @Override
                public void onBannerClick() {
                    Log.i("neoadsdk_demo", "Banner广告点击");
                }

                @Override
                public void onBannerClose(String reason) {
                    Log.i("neoadsdk_demo", "Banner广告关闭:" + reason);
                    // Close and error empty only the container created by this call and leave the
                    // holder in place, so the banner area stays blank until the next load.
                    adContainer.removeAllViews();
                }

                @Override
                public void onBannerError(String errorStr) {
                    Log.e("neoadsdk_demo", "Banner广告请求异常:" + errorStr);
                    adContainer.removeAllViews();
                }

                @Override
                public void onBannerLoaded(View bannerView) {
                    Log.i("neoadsdk_demo", "Banner广告请求成功");
                    // Clearing first keeps at most one banner view in the container, even if the
                    // SDK reports a load more than once.
                    adContainer.removeAllViews();
                    adContainer.addView(bannerView);
                }

                @Override
                public void onBannerShow() {
                    Log.i("neoadsdk_demo", "Banner广告展示");
                }
            });
        });


    }

    public static void showBannerAd( )
    {
        // With a holder present, it is only made visible. Without one, a banner is loaded with
        // show true; loadBannerAd posts its own UI-thread work, so this path queues two UI-thread
        // tasks.
        if(banner_container!=null)
            activity.runOnUiThread(()->{

                Log.i("neomobiHelper","showBannerAd" );
                banner_container.setVisibility(View.VISIBLE);
            });
        else
            activity.runOnUiThread(
                    ()->{
                        loadBannerAd(true);
                    }
            );

    }


    public static void hideBannerAd( )
    {

        // Does nothing when no holder exists. Otherwise the visible banner is dropped and a hidden
        // one is built, so the next showBannerAd reveals a newly loaded banner.
        if(banner_container!=null)
            activity.runOnUiThread(()->{
                    Log.i("neomobiHelper","hideBannerAd" );
                    contentView.removeView(banner_container);
                    // Clearing the reference first makes loadBannerAd skip its removal step and
                    // build a fresh hidden banner for the next show.
                    banner_container = null;
                    loadBannerAd(false);
            });
    }

    /**
     * Builds a call to the game's onRecvNativeMsgAdState with 0, the serial ID and the state's
     * ordinal. For example, serial ID "7" and ordinal 2 give onRecvNativeMsgAdState(0, 7, 2). The
     * ID is pasted in as raw script text, so it must be a valid script expression. The state is
     * sent as its enum position, so reordering the AdState constants changes the numbers the game
     * receives.
     */
    private static void setState(AdState adState)
    {

        String sc = "xgame.getXGame().platform.onRecvNativeMsgAdState(0, " + serialID + ", " + adState.ordinal() + ")";
        Log.d("NeomobiHelper.setState",sc);
        final String luaScript = sc ;
        // 实现 onRecvNativeMsgAdState 回调功能
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Evaluated on the GL thread, where the Cocos2d-x JavaScript engine runs, rather
                // than on the thread that delivered the SDK callback.
                Cocos2dxJavascriptJavaBridge.evalString(luaScript);
            }
        });
    }


    /**
     * The ID argument is only logged. The SDK is given no slot here and plays whatever reward
     * video was loaded, so this relies on an earlier createAndLoadAD.
     */
    public static void showRewardVideoAd(String rewardVideoAdId)
    {
        Log.i("neomobiHelper","showRewardVideoAd "+rewardVideoAdId);
        // Each playback event maps to one AdState: show to WillVisible, click to DidClick, close
        // to DidClose, reward to ViewRenderSuccess, completion to DidVisible and error to
        // ViewRenderFail. The game tells reward from completion only by these values.
        MelteFenSDK.showRewardVideoAd(activity,  new NeoShowRewardVideoAdListener() {
            @Override
            public void onRewardVideoShow() {

                Log.i("neomobiHelper","RewardVideo广告展示");
                setState(AdState.WillVisible);

            }

            @Override
            public void onRewardVideoClick() {
                Log.i("neomobiHelper","RewardVideo广告点击");
                setState(AdState.DidClick);

            }

            @Override
            public void onRewardVideoClose() {
                Log.i("neomobiHelper","RewardVideo广告关闭");
                setState(AdState.DidClose);

            }

            @Override
            public void onReward() {
                Log.i("neomobiHelper","RewardVideo获取激励");
                setState(AdState.ViewRenderSuccess);

            }

            @Override
            public void onVideoComplete() {
                Log.i("neomobiHelper","RewardVideo广告播放完毕");
                setState(AdState.DidVisible);
            }


            @Override
            public void onVideoError(String errMsg) {
                Log.e("neomobiHelper","RewardVideo广告异常: "+errMsg);
                setState(AdState.ViewRenderFail);

            }
        });
    }

    public static void showInterstitialAd() {
        Log.i("neomobiHelper","showInterstitialAd");
        MelteFenSDK.showInterstitialAd(activity, new NeoShowInterstitialAdListener() {
            @Override
            public void onInterstitialShow() {
                Log.i("neomobiHelper","Interstitial广告展示");
            }

            @Override
            public void onInterstitialClose() {
                Log.i("neomobiHelper","Interstitial广告关闭");
                // The next interstitial is requested as soon as this one closes, so a later
                // showInterstitialAd has one to play. Only then is the game told the interstitial
                // finished.
                loadInterstitialAd();
                final String luaScript = "xgame.getXGame().platform.onInterstitialAdFinish" + "()";
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Close and show error both send onInterstitialFinish, so the game
                        // receives the same finish call whether the ad closed or failed to show.
                        evaluateScriptOnClose(luaScript);
                    }
                });

            }

            @Override
            public void onInterstitialClick() {
                Log.i("neomobiHelper","Interstitial广告点击");
            }

            @Override
            public void onAdShowError(String errStr) {
                Log.i("neomobiHelper","Interstitial广告展示异常: "+errStr);
                // As after a close, the next interstitial is requested, so a failed load or show
                // is tried again.
                loadInterstitialAd();
                String luaScript;
                luaScript = "xgame.getXGame().platform.onInterstitialAdFinish" + "()";
                final String finalLuaScript = luaScript;
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        evaluateScript(finalLuaScript);
                    }
                });
            }
        });
    }

    /**
     * Both helpers pass the script to the JavaScript bridge unchanged. Their callers post them to
     * the GL thread first.
     */
    private static void evaluateScriptOnClose(String script)
    {

        Cocos2dxJavascriptJavaBridge.evalString(script);
    }

    private static void evaluateScript(String script)
    {
        Cocos2dxJavascriptJavaBridge.evalString(script);
    }

    /**
     * Results are only logged, so after an error nothing is loaded until init, a close or a show
     * error starts another request.
     */
    private static void loadInterstitialAd()
    {
        MelteFenSlot melteFenSlot = new MelteFenSlot.Builder()
                .setSenseId("YOUR_INTERSTITIAL_SENSE_ID")//插屏广告ID
                .build();
        MelteFenSDK.loadInterstitialAd(activity, melteFenSlot, new NeoLoadInterstitialAdListener() {
            @Override
            public void onInterstitialError(String errMsg) {
                Log.i("neomobiHelper","Interstitial广告请求异常: "+errMsg);
            }

            @Override
            public void onInterstitialLoaded(String msg) {
                Log.i("neomobiHelper","Interstitial广告请求成功: "+msg);
            }
        });
    }
    public static void showNativeExpressAd()
    {
        Log.i("neomobiHelper","showNativeExpressAd" );
        // Runs on the UI thread because a first load creates a view and attaches it to the content
        // layout. Without a slot, the call only starts a load and returns, so the ad can appear
        // only on a later call.
        activity.runOnUiThread(()->{
            if(melteFenSlotNativeExpressAd ==null)
            {
                Log.e("neomobiHelper","showNativeExpressAd广告未加载");
                loadNativeExpressAd();
                return;
            }
            //展示信息流广告
            MelteFenSDK.showNativeExpressAd(activity, melteFenSlotNativeExpressAd, new NeoShowNativeExpressListener() {
                @Override
                public void onNativeExpressShow() {
                    Log.i("neomobiHelper", "NativeExpress广告显示成功");

                }

                @Override
                public void onNativeExpressClose() {
                    Log.i("neomobiHelper", "NativeExpress广告关闭");
                    // Each close starts a new load into the same slot, ready for the next show.
                    loadNativeExpressAd();

                }

                @Override
                public void onNativeExpressClick() {
                    Log.i("neomobiHelper", "NativeExpress广告被点击");
                }

                @Override
                public void onShowError(String errMsg) {
                    Log.e("neomobiHelper", "NativeExpress广告显示失败:" + errMsg);

                }
            });
        });



    }

    private static void loadNativeExpressAd( )
    {
        Log.i("neomobiHelper","loadNativeExpressAd" );

        // The view and slot are built only on the first load, and later loads reuse them. The
        // slot's width and height are read from the just-added view at build time.
        if(melteFenSlotNativeExpressAd==null)
        {
            FrameLayout nativeView = new FrameLayout(activity);
            contentView.addView(nativeView);

            melteFenSlotNativeExpressAd = new MelteFenSlot.Builder()
                    .setSenseId("YOUR_NATIVE_EXPRESS_SENSE_ID")
                    .setNativeView(nativeView)
                    .setExpressViewWidth(nativeView.getWidth())
                    .setExpressViewHeight(nativeView.getHeight())
                    .setNativeRender( new ATNativeAdRenderer() {
                        // Set by createView and read by renderAd, so the SDK must call createView
                        // before it renders into this container.
                        ViewGroup adContainer;

                        public void renderAd(View nativeView, CustomNativeAd customNativeAd) {
                            Log.i("neomobiHelper","renderAdView");
                            View mediaView = customNativeAd.getAdMediaView(adContainer, adContainer.getWidth());
                            // Only native express ads have their media view added. For other ads,
                            // nothing is placed in the container.
                            if (customNativeAd.isNativeExpress()) {
                                adContainer.addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            }
                        }


                        @Override
                        public View createView(Context context, int i) {
                            Log.i("neomobiHelper","createView" );
                            adContainer = new FrameLayout(activity);
                            return adContainer;
                        }



                        @Override
                        public void renderAdView(View nativeView, com.anythink.nativead.unitgroup.a adObject) {

                            // Casts the SDK's ad object to CustomNativeAd. An object of any other
                            // type would throw ClassCastException.
                            renderAd(nativeView,(CustomNativeAd)adObject);
                        }

                    }).build();

        }

        MelteFenSDK.loadNativeExpressAd(activity, melteFenSlotNativeExpressAd, new NeoNativeExpressAdListener() {
            @Override
            public void onNativeExpressLoaded(String msg) {
                Log.i("neomobiHelper","NativeExpress广告请求成功："+msg);

            }

            @Override
            public void onLoadError(String err) {
                Log.e("neomobiHelper","NativeExpress广告请求失败:"+err);
            }
        });
    }



    /**
     * Creates a new container on each call and adds it to the given layout for the splash to
     * render into. After a close or an error the container is hidden, not removed, so each call
     * leaves one more child in that layout.
     */
    public static void showSplashAD(AppActivity activity, FrameLayout container,String id) {
        Log.i("neomobiHelper","showSplashAD id: "+id );
        FrameLayout splashContainer = new FrameLayout(activity);
        container.addView(splashContainer);

        MelteFenSDK.loadSplashAd(activity, new MelteFenSlot.Builder().setSplashView(splashContainer).setSenseId(id).build(), new NeoSplashAdListener() {
            @Override
            public void onSplashLoaded() {
                Log.i("neomobiHelper","showSplashAD onSplashLoaded" );
            }

            @Override
            public void onSplashShow() {
                Log.i("neomobiHelper","showSplashAD onSplashShow" );

            }

            @Override
            public void onSplashClick() {
                Log.i("neomobiHelper","showSplashAD onSplashClick" );

            }

            @Override
            public void onSplashClose() {
                Log.i("neomobiHelper","showSplashAD onSplashClose" );

                // GONE also gives up the container's layout space, uncovering the views beneath it
                // in the layout.
                splashContainer.setVisibility(View.GONE);
            }

            @Override
            public void onSplashError(String errMsg) {
                Log.e("neomobiHelper","showSplashAD onSplashError: "+errMsg);

                splashContainer.setVisibility(View.GONE);
            }
        });
    }







}
