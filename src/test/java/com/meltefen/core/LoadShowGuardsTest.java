/*
 * Tests loads and shows made on MelteFenSDKInside directly, for the full-screen video and the
 * interstitial. Each step's result is read from the order of recorded listener calls. Repeated
 * calls within one instant exercise the not-loaded, loading, loaded and showing guards. A show
 * only completes once startNext starts the activity the SDK asked for.
 */
package com.meltefen.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.fentalix.mobiadsdk.model.InterstitialActivity;
import com.fentalix.mobiadsdk.model.VideoViewActivity;
import com.meltefen.ad.module.MelteFenSlot;
import com.meltefen.db.AdShowDao;
import com.meltefen.listener.NeoLoadFullScreenVideoAdListener;
import com.meltefen.listener.NeoLoadInterstitialAdListener;
import com.meltefen.listener.NeoShowFullScreenVideoAdListener;
import com.meltefen.listener.NeoShowInterstitialAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import support.Host;

/**
 * Loads and shows on MelteFenSDKInside itself: job 7 (full screen video, no facade method) and the guards
 * that keep a format from loading or showing twice.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadShowGuardsTest extends InsideCase {

    /** Job 7 through the neomobi video, with the loading, loaded and showing guards on the way. */
    @Test
    public void fullScreenVideoLoadsAndShows() {
        init();
        MelteFenSlot slot = slot("YOUR_FULLSCREEN_SENSE_ID");
        NeoLoadFullScreenVideoAdListener load = rec(NeoLoadFullScreenVideoAdListener.class);
        NeoShowFullScreenVideoAdListener show = rec(NeoShowFullScreenVideoAdListener.class);
        // A show before any load fails first. The two back-to-back loads give an in-progress error
        // for the second, and a show made before the load finishes errors too.
        inside.showFullScreenVideoAd(activity, show);
        inside.loadFullScreenVideoAd(activity, slot, load);
        inside.loadFullScreenVideoAd(activity, slot, load);
        inside.showFullScreenVideoAd(activity, show);
        expect("onFullScreenVideoVideoError:未加载全屏视频广告", "onFullScreenVideoError:全屏视频广告正在加载中",
                "onFullScreenVideoVideoError:全屏视频广告正在加载中", "onFullScreenVideoLoaded:全屏视频广告加载成功");

        // A load of an ad that is already loaded is answered as loaded rather than fetched again.
        inside.loadFullScreenVideoAd(activity, slot, load);
        inside.showFullScreenVideoAd(activity, show);
        inside.showFullScreenVideoAd(activity, show);
        // The video activity starts only here, which is why onFullScreenVideoShow follows the
        // showing error in the expected order.
        Activity video = startNext(VideoViewActivity.class);
        player(video).getOnCompletionListener().onCompletion(null);
        click(video, "关闭");
        inside.showFullScreenVideoAd(activity, show);
        expect("onFullScreenVideoLoaded:全屏视频广告已加载", "onFullScreenVideoVideoError:全屏视频广告正在显示中",
                "onFullScreenVideoShow", "onFullScreenVideoComplete", "onFullScreenVideoClose",
                "onFullScreenVideoVideoError:未加载全屏视频广告");
        // The one completed show is counted for today under source s-fullscreen.
        assertEquals(1, new AdShowDao(activity).getTime("s-fullscreen", TODAY));
    }

    /** No show before a load, no second load of a loaded ad, neither a show nor a load while one shows. */
    @Test
    public void interstitialGuards() {
        init();
        MelteFenSlot slot = slot("YOUR_INTERSTITIAL_SENSE_ID");
        NeoLoadInterstitialAdListener load = rec(NeoLoadInterstitialAdListener.class);
        NeoShowInterstitialAdListener show = rec(NeoShowInterstitialAdListener.class);
        inside.showInterstitialAd(activity, show);
        inside.loadInterstitialAd(activity, slot, load);
        expect("onAdShowError:未加载插屏广告", "onInterstitialLoaded:插屏广告加载成功");

        inside.loadInterstitialAd(activity, slot, load);
        inside.showInterstitialAd(activity, show);
        inside.showInterstitialAd(activity, show);
        // A load while the ad is still showing is refused with onInterstitialError, before the
        // activity has even started.
        inside.loadInterstitialAd(activity, slot, load);
        click(startNext(InterstitialActivity.class), "关闭");
        inside.showInterstitialAd(activity, show);
        expect("onInterstitialLoaded:插屏广告已加载", "onAdShowError:插屏广告正在显示中",
                "onInterstitialError:请在广告关闭后调用本方法", "onInterstitialShow", "onInterstitialClose",
                "onAdShowError:未加载插屏广告");

        // A load while the ad is up is answered with that ad, gone at its close: the show fails, and only once.
        Host.pass(Duration.ofSeconds(1));
        // Past the repeat guard, this is a fresh load that succeeds.
        inside.loadInterstitialAd(activity, slot, load);
        inside.showInterstitialAd(activity, show);
        Activity ad = startNext(InterstitialActivity.class);
        Host.pass(Duration.ofSeconds(1));
        inside.loadInterstitialAd(activity, slot, load);
        click(ad, "关闭");
        // The first show fails as a failed load and the second as not loaded, so the failed state
        // is reported once and then cleared.
        inside.showInterstitialAd(activity, show);
        inside.showInterstitialAd(activity, show);
        expect("onInterstitialLoaded:插屏广告加载成功", "onInterstitialShow", "onInterstitialLoaded:插屏广告加载成功",
                "onInterstitialClose", "onAdShowError:插屏广告加载失败", "onAdShowError:未加载插屏广告");
    }
}
