/*
 * Tests how MelteFenSDKInside resolves a sense to an ad source. Covered cases: a sense served from
 * its cache, a token rejected as expired that triggers one reactivation and no more, an adSdkId
 * with no adapter, and a source that fails to show being skipped. Daily show counts are checked
 * through AdShowDao. expireToken overwrites both the in-memory token and the stored one, so
 * neither copy can hide the expiry.
 */
package com.meltefen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fentalix.mobiadsdk.model.VideoViewActivity;
import com.meltefen.ad.module.MelteFenSlot;
import com.meltefen.db.AdShowDao;
import com.meltefen.listener.NeoBannerAdListener;
import com.meltefen.listener.NeoLoadInterstitialAdListener;
import com.meltefen.listener.NeoLoadRewardVideoAdListener;
import com.meltefen.listener.NeoShowRewardVideoAdListener;
import com.meltefen.util.LocalStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import support.Host;

/**
 * Job 8: how MelteFenSDKInside finds the ad source of a sense.
 */
@RunWith(RobolectricTestRunner.class)
public class SenseRulesTest extends InsideCase {

    /** A fetched sense is served from the cache after; a 301 re-activates once, a later 301 no more. */
    @Test
    public void senseIsCachedAndTokenExpiryReactivatesOnlyAsInitAllows() {
        init();
        NeoBannerAdListener banner = rec(NeoBannerAdListener.class);
        inside.loadBannerAd(activity, slot("YOUR_BANNER_SENSE_ID"), banner);
        expect("onBannerLoaded", "onBannerShow");
        // With the token now expired, a second load of the same sense still succeeds, which shows
        // no sense request was made.
        expireToken();
        Host.pass(Duration.ofSeconds(1));
        inside.loadBannerAd(activity, slot("YOUR_BANNER_SENSE_ID"), banner); // cached: no sense request
        expect("onBannerLoaded", "onBannerShow");

        // An uncached sense makes a request with the expired token. The load fails and a
        // reactivation starts, seen in activateing.
        inside.loadBannerAd(activity, slot("TWO_SOURCES_SENSE_ID"), banner);
        expect("onBannerError:广告源获取失败");
        assertTrue(MelteFenSDKInside.activateing);
        Host.await(() -> !MelteFenSDKInside.activateing);
        // Reactivation replaced the token both in memory and in LocalStorage.
        assertNotEquals("expired", inside.token);
        assertEquals(inside.token, LocalStorage.getInstance(activity).getString("token"));
        Host.pass(Duration.ofSeconds(1));
        inside.loadBannerAd(activity, slot("TWO_SOURCES_SENSE_ID"), banner);
        expect("onBannerLoaded", "onBannerShow");

        expireToken();
        // A second expiry fails the load again, but activateing stays false: no further
        // reactivation is started.
        inside.loadBannerAd(activity, slot("YOUR_SPLASH_SENSE_ID"), banner);
        expect("onBannerError:广告源获取失败");
        assertFalse(MelteFenSDKInside.activateing);
    }

    /** adSdkId 99 has no adapter: its source is marked failed, skipped, then freed by the empty list. */
    @Test
    public void unknownAdSdkIdFailsItsSourceUntilAnEmptyListClearsIt() {
        init();
        inside.loadInterstitialAd(activity, slot("UNKNOWN_SDK_SENSE_ID"), rec(NeoLoadInterstitialAdListener.class));
        // The unknown adSdkId gives no usable source, and the source is marked failed.
        expect("onInterstitialError:插屏无可用广告源");
        NeoBannerAdListener banner = rec(NeoBannerAdListener.class);
        inside.loadBannerAd(activity, slot("UNKNOWN_SDK_SENSE_ID"), banner);
        // The same sense is skipped because its only source is already marked failed.
        expect("onBannerError:无可用广告源");
        inside.loadBannerAd(activity, slot("UNKNOWN_SDK_SENSE_ID"), banner);
        // The failed list has emptied, so the source is tried again and fails for lack of an
        // adapter.
        expect("onBannerError:adInterf 不存在");
    }

    /** A source that fails to show is skipped until a show succeeds; shows count per source and day. */
    @Test
    public void failedSourceIsSkippedUntilAShowSucceedsAndShowsCountPerDay() {
        AdShowDao dao = new AdShowDao(activity);
        // Counts for an old day and for today are seeded before init. Init drops the old day's
        // row, so it reads 0, while today's 3 remains.
        dao.updateAdTime("s-two-b", "2000-01-01", 5);
        dao.updateAdTime("s-two-b", TODAY, 3);
        init();
        assertEquals(0, dao.getTime("s-two-b", "2000-01-01"));

        assertEquals("s-two-a", loadReward());
        inside.showRewardVideoAd(activity, rec(NeoShowRewardVideoAdListener.class));
        Activity video = startNext(VideoViewActivity.class);
        // A playback error on s-two-a marks that source failed.
        player(video).getOnErrorListener().onError(null, 1, 0);
        click(video, "关闭");
        expect("onRewardVideoShow", "onVideoError:视频播放失败 what:1 extra:0", "onRewardVideoClose");

        // The next load skips the failed s-two-a and takes s-two-b.
        assertEquals("s-two-b", loadReward());
        inside.showRewardVideoAd(activity, rec(NeoShowRewardVideoAdListener.class));
        startNext(VideoViewActivity.class);
        expect("onRewardVideoShow");
        // The seeded 3 plus this show gives 4.
        assertEquals(4, dao.getTime("s-two-b", TODAY));

        // A successful show cleared the failed mark, so s-two-a is chosen first again.
        assertEquals("s-two-a", loadReward());
    }

    private String loadReward() {
        // Each load waits one second first so the repeat guard does not drop it.
        Host.pass(Duration.ofSeconds(1));
        MelteFenSlot slot = slot("TWO_SOURCES_SENSE_ID");
        inside.loadRewardVideoAd(activity, slot, rec(NeoLoadRewardVideoAdListener.class));
        expect("onRewardVideoLoaded:激励视频广告加载成功");
        // The slot records which source served the load, which the callers compare against.
        return slot.getSourceId();
    }

    private void expireToken() {
        inside.token = "expired";
        LocalStorage.getInstance(activity).putString("token", "expired");
    }
}
