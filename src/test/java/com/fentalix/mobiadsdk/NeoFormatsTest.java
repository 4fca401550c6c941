/*
 * Drives each ad format through MobiAdSdkInside the way a calling app would: splash, banner,
 * interstitial, native express, reward video and suspend ads. Each one is loaded, its view or
 * activity found, clicked and closed, and destory is shown to take a splash down and silence its
 * listener. The SDK only asks for its activities, so startNext starts them as Android would. Views
 * are found by type with all or by their text with click, and Host.pass moves the clock for
 * countdowns and the one-second repeat guard.
 */
package com.fentalix.mobiadsdk;

import static com.fentalix.mobiadsdk.Neo.*;
import static support.Host.all;
import static support.Host.click;
import static support.Host.startNext;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.fentalix.mobiadsdk.bean.MobiSuspendAdSlot;
import com.fentalix.mobiadsdk.listener.*;
import com.fentalix.mobiadsdk.model.InterstitialActivity;
import com.fentalix.mobiadsdk.model.MobiAdSdkHelper;
import com.fentalix.mobiadsdk.model.MobiAdSdkInside;
import com.fentalix.mobiadsdk.model.SuspendAdActivity;
import com.fentalix.mobiadsdk.model.VideoViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import ad.pager.AdPagerAdapter;

import support.Host;

/** Each ad format loaded and shown through MobiAdSdkInside as a library caller does, and destory. */
@RunWith(RobolectricTestRunner.class)
public class NeoFormatsTest {

    /**
     * The prefix of what opened returns for a clicked ad: an intent action and a landing address,
     * to which each test appends the ad id.
     */
    private static final String LINK = "android.intent.action.VIEW http://localhost:18021/landing/";
    private MobiAdSdkInside sdk;

    @Before
    public void setUp() {
        start();
        sdk = init();
    }

    @Test
    public void splashShowsInItsContainerAndClosesByCountdownOrSkip() {
        FrameLayout box = new FrameLayout(caller);
        MobiSplashAdListener listener = listener(MobiSplashAdListener.class);
        sdk.loadSplashAd(caller, slot("neo-splash", box), listener);
        assertTrue(has("onSplashShow"));
        // The first ImageView in the container is the splash image, and clicking it opens the ad's
        // landing intent.
        all(box, ImageView.class).get(0).performClick();
        assertTrue(has("onSplashClick"));
        assertEquals(LINK + "ad-s1", opened(caller));
        // Five seconds of countdown close the splash exactly once and empty its container.
        Host.pass(Duration.ofSeconds(5));
        assertEquals(1, count("onSplashClose"));
        assertEquals(0, box.getChildCount());

        sdk.loadSplashAd(caller, slot("neo-splash", box), listener);
        // The skip control is matched by its full label, countdown number included, so it has to
        // be clicked before the count ticks down.
        click(box, "跳过 5");
        assertEquals(2, count("onSplashClose"));
        assertEquals(0, box.getChildCount());
    }

    /** Also the next splash loads, and one that arrives after destory is not shown. */
    @Test
    public void destoryRemovesTheSplashAndDropsItsListener() {
        FrameLayout box = new FrameLayout(caller);
        MobiSplashAdListener listener = listener(MobiSplashAdListener.class);
        sdk.loadSplashAd(caller, slot("neo-splash", box), listener);
        // destory runs before the countdown ends. The container empties at once, and six seconds
        // later no close has reached the listener.
        MobiAdSdkInside.destory(caller);
        assertEquals(0, box.getChildCount());
        Host.pass(Duration.ofSeconds(6));
        assertFalse(has("onSplashClose"));

        sdk.loadSplashAd(caller, slot("neo-splash", box), listener); // the cached list's last one
        // Two shows in total: the first load and this one, both answered from the cached list.
        assertEquals(2, count("onSplashShow"));
        MobiAdSdkInside.destory(caller);
        // One second passes so the repeat guard lets the next load through.
        Host.pass(Duration.ofSeconds(1));
        sdk.loadSplashAd(caller, slot("neo-splash", box), listener); // asks the server
        MobiAdSdkInside.destory(caller);
        // Waits until the server's answer refills splashAdList. The container stays empty because
        // destory came before the answer.
        Host.await(() -> MobiAdSdkHelper.splashAdList.size() == 2);
        assertEquals(0, box.getChildCount());
    }

    @Test
    public void bannerArrivesWithItsImageAndClosesByItsControl() {
        sdk.loadBannerAd(caller, slot("neo-banner", null), listener(MobiBannerAdListener.class));
        Host.await(() -> has("onBannerShow"));
        assertTrue(events.indexOf("onBannerLoaded") < events.indexOf("onBannerShow"));
        // views holds the View passed with each callback. The banner's layout params give it a
        // height of 50.
        View banner = views.get("onBannerLoaded");
        assertEquals(50, banner.getLayoutParams().height);
        FrameLayout box = new FrameLayout(caller);
        // The banner is placed in a parent so its close can be seen removing it.
        box.addView(banner);
        click(banner, "关闭");
        // The trailing colon shows the close callback got a message argument that was empty.
        assertTrue(has("onBannerClose:"));
        assertEquals(0, box.getChildCount());
    }

    @Test
    public void interstitialLoadsShowsInItsActivityAndIsUsedUpOnClose() {
        sdk.loadInterstitialAd(caller, slot("neo-interstitial", null), listener(MobiLoadInterstitialAdListener.class));
        assertTrue(has("onInterstitialLoaded"));
        assertTrue(sdk.interstitialAdIsReady());
        MobiShowInterstitialAdListener show = listener(MobiShowInterstitialAdListener.class);
        sdk.showInterstitialAd(caller, show);
        // Showing uses up the loaded ad at once, before the activity has even started.
        assertFalse(sdk.interstitialAdIsReady());
        // onInterstitialShow is expected only after the activity starts, so the show callback
        // comes from InterstitialActivity.
        Activity page = startNext(caller, InterstitialActivity.class);
        assertTrue(has("onInterstitialShow"));
        all(root(page), ImageView.class).get(0).performClick();
        assertTrue(has("onInterstitialClick"));
        assertEquals(LINK + "ad-i1", opened(page));
        click(root(page), "关闭");
        assertTrue(has("onInterstitialClose") && page.isFinishing());
        assertFalse(sdk.interstitialAdIsReady());
        // With the ad used up and nothing loaded, a second show answers with onAdShowError.
        sdk.showInterstitialAd(caller, show);
        assertTrue(has("onAdShowError:插屏广告加载失败"));
    }

    @Test
    public void nativeExpressLoadsThenShowsOnceAndCloses() {
        sdk.loadNativeExpressAd(slot("neo-native", null), listener(MobiLoadNativeExpressAdListener.class));
        assertTrue(has("onNativeExpressLoaded"));
        MobiShowNativeExpressAdListener show = listener(MobiShowNativeExpressAdListener.class);
        sdk.showNativeExpressAd(caller, show);
        // The show completes asynchronously, hence the await before the view is read from views.
        Host.await(() -> has("onNativeExpressShow"));
        FrameLayout box = new FrameLayout(caller);
        box.addView(views.get("onNativeExpressShow"));
        click(box, "关闭");
        assertTrue(has("onNativeExpressClose"));
        assertEquals(0, box.getChildCount());
        // The closed ad is not reused: a second show reports onNativeExpressShowError.
        sdk.showNativeExpressAd(caller, show);
        assertTrue(has("onNativeExpressShowError:原生模板广告加载失败"));
    }

    @Test
    public void rewardVideoIsCachedThenPlaysRewardsAndCloses() {
        sdk.loadRewardVideoAd(slot("neo-reward", null), listener(MobiLoadRewardVideoAdListener.class));
        Host.await(() -> has("onRewardVideoLoaded"));
        assertTrue(sdk.isRewardVideoAdReady());
        sdk.showRewardVideoAd(caller, listener(MobiShowRewardVideoAdListener.class));
        // Showing takes the cached video, so ready is false before the player even starts.
        assertFalse(sdk.isRewardVideoAdReady());
        Activity page = startNext(caller, VideoViewActivity.class);
        VideoView video = all(root(page), VideoView.class).get(0);
        // The VideoView is given a local file with content, which proves the video was downloaded
        // before the load reported success.
        assertTrue(new File(shadowOf(video).getVideoPath()).length() > 0);
        assertTrue(has("onRewardVideoShow"));
        // Robolectric plays no video, so completion is fired through the shadow's listener, which
        // is what triggers onVideoComplete and onReward.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertTrue(has("onVideoComplete") && has("onReward"));
        click(root(page), "查看详情");
        assertTrue(has("onRewardVideoClick"));
        assertEquals(LINK + "ad-r1", opened(page));
        click(root(page), "关闭");
        assertTrue(has("onRewardVideoClose") && page.isFinishing());
    }

    @Test
    public void suspendAdsPageFromTheFirstAdAndReportClickAndClose() {
        sdk.loadSuspendAd(caller, new MobiSuspendAdSlot("neo-suspend"), listener(MobiSuspendAdListener.class));
        assertTrue(has("onSuspendAdLoaded"));
        Activity page = startNext(caller, SuspendAdActivity.class);
        assertTrue(has("onSuspendAdShow"));
        ViewPager pager = all(root(page), ViewPager.class).get(0);
        // The pager opens at or past 500 on a multiple of 3, the number of suspend ads, so its
        // first page shows the first ad.
        assertTrue(pager.getCurrentItem() >= 500 && pager.getCurrentItem() % 3 == 0);
        // An adapter with no ads reports 500 too, so the start position does not depend on the
        // list.
        assertEquals(500, new AdPagerAdapter(new ArrayList<>(), null).getStartPosition());
        for (ImageView item : all(pager, ImageView.class)) {
            // Only the page whose left edge equals the pager's scroll offset is on screen, and
            // clicking it must hit ad-p1.
            if (item.getLeft() == pager.getScrollX()) {
                item.performClick();
            }
        }
        assertEquals(1, count("onSuspendAdClick"));
        assertEquals(LINK + "ad-p1", opened(page));
        click(root(page), "关闭");
        assertTrue(has("onSuspendAdClose") && page.isFinishing());
    }
}
