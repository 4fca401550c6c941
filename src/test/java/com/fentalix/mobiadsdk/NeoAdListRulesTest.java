/*
 * Checks the rules behind MobiAdSdkInside's loads under Robolectric. It covers how the static
 * lists in MobiAdSdkHelper are served, emptied of failed ads and fetched again, how video caching
 * walks past ads whose video cannot be fetched, and the one-second drop of a repeated load of one
 * format. It also covers the error for a reward load while one is loading or loaded, per-ad and
 * per-day show counts, and the reports StandInServer receives. setUp runs start() then init()
 * before every test, so each test begins from the same activated SDK and the same fetched lists.
 */
package com.fentalix.mobiadsdk;

import static com.fentalix.mobiadsdk.Neo.*;
import static support.Host.all;
import static support.Host.click;
import static support.Host.startNext;
import static org.junit.Assert.*;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.fentalix.mobiadsdk.bean.Ad;
import com.fentalix.mobiadsdk.bean.MobiSuspendAdSlot;
import com.fentalix.mobiadsdk.listener.*;
import com.fentalix.mobiadsdk.model.MobiAdSdkHelper;
import com.fentalix.mobiadsdk.model.MobiAdSdkInside;
import com.fentalix.mobiadsdk.model.SuspendAdActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import adplatform.StandInServer;
import support.Host;

/** The rules the SDK's loads rest on: cached lists, failed ads, the repeat-click guard, reports, show counts. */
@RunWith(RobolectricTestRunner.class)
public class NeoAdListRulesTest {

    /**
     * Replaced before each test, and again halfway through videoCachingRetriesOverFailedAds after
     * a fresh start().
     */
    private MobiAdSdkInside sdk;

    @Before
    public void setUp() {
        start();
        // init() follows start() so every test gets a new SDK instance bound to a freshly started
        // host.
        sdk = init();
    }

    @Test
    public void cachedListIsServedBeforeTheNetAndAFullyFailedOneIsFetchedAgain() {
        // The list object itself is kept, so the assertSame below proves the load was answered
        // from this list without replacing it.
        List<Ad> interstitials = MobiAdSdkHelper.interstitialAdList;
        sdk.loadInterstitialAd(caller, slot("neo-interstitial", null), listener(MobiLoadInterstitialAdListener.class));
        // Checked with no await, so a cached interstitial answers within the load call itself.
        assertTrue(has("onInterstitialLoaded"));
        assertSame(interstitials, MobiAdSdkHelper.interstitialAdList);
        assertEquals(1, interstitials.size());

        List<Ad> banners = MobiAdSdkHelper.bannerAdlist;
        // ad-b1 and ad-b2 are marked failed. The load must then fetch a new list, as the
        // assertNotSame below shows.
        MobiAdSdkHelper.addFailAd("ad-b1");
        MobiAdSdkHelper.addFailAd("ad-b2");
        sdk.loadBannerAd(caller, slot("neo-banner", null), listener(MobiBannerAdListener.class));
        // Checked without waiting, so the failed ids are cleared inside the load call, before the
        // new list arrives.
        assertTrue(MobiAdSdkHelper.failAdID.isEmpty());
        Host.await(() -> has("onBannerShow"));
        assertNotSame(banners, MobiAdSdkHelper.bannerAdlist);
    }

    @Test
    public void videoCachingRetriesOverFailedAds() {
        // With the first two reward ads broken, caching has to skip them, and the third one,
        // ad-r3, is the one that ends up cached.
        missingVideos(2);
        sdk.loadRewardVideoAd(slot("neo-reward", null), listener(MobiLoadRewardVideoAdListener.class));
        Host.await(() -> has("onRewardVideoLoaded"));
        assertEquals("ad-r3", MobiAdSdkInside.rewardVideoAd.getId());
        assertTrue(MobiAdSdkHelper.failAdID.isEmpty());

        // A fresh start and init restore the cached reward list that the first half altered.
        start();
        sdk = init();
        // With the first three ads broken, no video caches: the load errors, the failed ids are
        // still cleared and nothing is ready.
        missingVideos(3);
        sdk.loadRewardVideoAd(slot("neo-reward", null), listener(MobiLoadRewardVideoAdListener.class));
        Host.await(() -> has("onRewardVideoError"));
        assertTrue(has("onRewardVideoError:暂无广告数据."));
        assertTrue(MobiAdSdkHelper.failAdID.isEmpty());
        assertFalse(sdk.isRewardVideoAdReady());
    }

    /** Points the first n cached reward ads at a video the server does not have. */
    private static void missingVideos(int n) {
        // Edits the helper's static list in place, so it changes what the next load reads. It
        // needs at least n entries or get(k) throws IndexOutOfBoundsException. Each copy keeps the
        // id, type, image and link, passes an empty string as the third argument and swaps in a
        // video path the server lacks.
        List<Ad> ads = MobiAdSdkHelper.rewardAdList;
        for (int k = 0; k < n; k++) {
            Ad ad = ads.get(k);
            ads.set(k, new Ad(ad.getId(), ad.getAdType(), "", ad.getImgUrl(),
                    "http://localhost:18021/creative/missing.mp4", ad.getLinkUrl()));
        }
    }

    @Test
    public void aSecondLoadOfOneFormatWithinASecondIsDropped() {
        MobiLoadNativeExpressAdListener listener = listener(MobiLoadNativeExpressAdListener.class);
        sdk.loadNativeExpressAd(slot("neo-native", null), listener);
        // The second call comes at the same clock instant, so it is dropped without any callback
        // and the count stays at 1.
        sdk.loadNativeExpressAd(slot("neo-native", null), listener);
        assertEquals(1, count("onNativeExpressLoaded"));
        // A load of another format is not held back by the native guard.
        sdk.loadInterstitialAd(caller, slot("neo-interstitial", null), listener(MobiLoadInterstitialAdListener.class));
        assertTrue(has("onInterstitialLoaded"));
        // After one second the guard lets a native load through again, giving the second callback.
        Host.pass(Duration.ofSeconds(1));
        sdk.loadNativeExpressAd(slot("neo-native", null), listener);
        assertEquals(2, count("onNativeExpressLoaded"));
    }

    @Test
    public void rewardLoadWhileLoadingOrLoadedIsAnError() {
        MobiLoadRewardVideoAdListener listener = listener(MobiLoadRewardVideoAdListener.class);
        sdk.loadRewardVideoAd(slot("neo-reward", null), listener);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // past the guard, the download not yet answered
        sdk.loadRewardVideoAd(slot("neo-reward", null), listener);
        // The second call got past the one-second guard, so this error comes from the in-progress
        // check while the download is still pending.
        assertTrue(has("onRewardVideoError:激励视屏正在加载中"));
        assertFalse(sdk.isRewardVideoAdReady());
        Host.await(() -> has("onRewardVideoLoaded"));
        // Moves past the guard again so the third call reaches the already-loaded check instead of
        // being dropped.
        Host.pass(Duration.ofSeconds(1));
        sdk.loadRewardVideoAd(slot("neo-reward", null), listener);
        assertTrue(has("onRewardVideoError:激励视屏已加载"));
        assertTrue(sdk.isRewardVideoAdReady());
    }

    @Test
    public void showsAreCountedPerAdAndDay() {
        sdk.loadSuspendAd(caller, new MobiSuspendAdSlot("neo-suspend"), listener(MobiSuspendAdListener.class));
        Activity page = startNext(caller, SuspendAdActivity.class);
        ViewPager pager = all(root(page), ViewPager.class).get(0);
        // The pager moves from ad-p1 to ad-p2 and back, which is why the counts below are 2, 1 and
        // 0.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        Host.pass(Duration.ofSeconds(1));
        pager.setCurrentItem(pager.getCurrentItem() - 1);
        Host.pass(Duration.ofSeconds(1));
        // Counts are keyed by the day string from the activation response, so any other day, such
        // as 2000-01-01, reads 0.
        String day = MobiAdSdkHelper.activateResponse.getSameDay();
        MobiAdSdkHelper helper = MobiAdSdkHelper.getMobiAdSdkHelp();
        assertEquals(2, helper.getAdShowTime("ad-p1", day));
        assertEquals(1, helper.getAdShowTime("ad-p2", day));
        assertEquals(0, helper.getAdShowTime("ad-p3", day));
        assertEquals(0, helper.getAdShowTime("ad-p1", "2000-01-01"));
    }

    @Test
    public void loadsAndFailuresAreReported() {
        sdk.loadInterstitialAd(caller, slot("neo-interstitial", null), listener(MobiLoadInterstitialAdListener.class));
        // The splash slot is built with a null container, and onSplashError is expected right away
        // for it.
        sdk.loadSplashAd(caller, slot("neo-splash", null), listener(MobiSplashAdListener.class));
        assertTrue(has("onSplashError"));
        // Reports arrive asynchronously, so the test waits for three of them before reading.
        Host.await(() -> StandInServer.reports().size() >= 3);
        Set<String> reports = new HashSet<>();
        for (JSONObject report : StandInServer.reports()) {
            // Each report is reduced to "adId adType type", and a Set ignores the order in which
            // they came.
            reports.add(report.optString("adId") + " " + report.optInt("adType") + " " + report.optInt("type"));
        }
        // ad-i1 has a single report of type 1, while ad-s1 has types 1 and 2, matching one load
        // for the interstitial and a load plus a failure for the splash.
        assertEquals(Set.of("ad-i1 4 1", "ad-s1 1 1", "ad-s1 1 2"), reports);
    }
}
