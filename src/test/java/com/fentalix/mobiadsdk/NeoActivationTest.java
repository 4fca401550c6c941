/*
 * Robolectric tests of initSDK against the server that Host starts. The first seeds an old and a
 * current show count and a cached video, then activates. It checks that each of six ad lists holds
 * an ad of its type, that only today's count survives and that the video is gone. The second uses
 * a wrong key and checks the failure code and that a later banner load reports the activation
 * failure. The third checks where the activation and ad list requests go, depending on the saved
 * interfaceUrl.
 */
package com.fentalix.mobiadsdk;

import static com.fentalix.mobiadsdk.Neo.*;
import static org.junit.Assert.*;

import com.fentalix.mobiadsdk.bean.Ad;
import com.fentalix.mobiadsdk.callback.ActivateCallBack;
import com.fentalix.mobiadsdk.config.AdConfig;
import com.fentalix.mobiadsdk.db.AdShowDao;
import com.fentalix.mobiadsdk.listener.MobiBannerAdListener;
import com.fentalix.mobiadsdk.listener.MobiLoadInterstitialAdListener;
import com.fentalix.mobiadsdk.model.MobiAdSdkHelper;
import com.fentalix.mobiadsdk.model.MobiAdSdkInside;
import com.fentalix.mobiadsdk.util.SdkPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import support.Host;

/** initSDK: activation, its cached ad lists, cleanCache, and the saved interfaceUrl. */
@RunWith(RobolectricTestRunner.class)
public class NeoActivationTest {

    @Before
    public void setUp() {
        start();
    }

    @Test
    public void activationCachesEachFormatsListAndCleansOtherDaysAndVideos() throws Exception {
        // The activation answer's sameDay is expected in LocalDate's ISO form, such as yyyy-MM-dd,
        // for the device's current date.
        String today = LocalDate.now().toString();
        AdShowDao dao = new AdShowDao(caller);
        dao.saveShowTimes("ad-i1", "2000-01-01", 4);
        dao.saveShowTimes("ad-i1", today, 2);
        File video = new File(caller.getCacheDir(), "neomobi_video/old.mp4");
        video.getParentFile().mkdirs();
        video.createNewFile();
        init();
        assertEquals(today, MobiAdSdkHelper.activateResponse.getSameDay());
        List<List<Ad>> lists = Arrays.asList(MobiAdSdkHelper.splashAdList, MobiAdSdkHelper.bannerAdlist,
                MobiAdSdkHelper.nativeExpressAdList, MobiAdSdkHelper.interstitialAdList, MobiAdSdkHelper.rewardAdList,
                MobiAdSdkHelper.suspendAdList);
        // The lists are in type order, from splash as type 1 to suspend as type 6, and each list's
        // first ad must carry that number.
        for (int type = 1; type <= 6; type++) {
            assertEquals(type, lists.get(type - 1).get(0).getAdType());
        }
        // The older row is expected to be gone and reads back as 0, while today's count of 2
        // stays.
        assertEquals(0, dao.getShowTimes("ad-i1", "2000-01-01"));
        assertEquals(2, dao.getShowTimes("ad-i1", today));
        assertFalse(video.exists());
    }

    @Test
    public void unknownAppFailsActivationAndLoadsReportIt() {
        MobiAdSdkInside.initSDK(caller, "neo-app-1", "wrong-key", AdConfig.VERTICAL, listener(ActivateCallBack.class));
        Host.await(() -> has("onFailure"));
        // has matches by prefix, so "onFailure:-1" accepts any message after the code.
        assertTrue(has("onFailure:-1"));
        assertNull(MobiAdSdkHelper.activateResponse);
        MobiAdSdkInside.getMobiAdSdkInside().loadBannerAd(caller, slot("neo-banner", null),
                listener(MobiBannerAdListener.class));
        Host.await(() -> has("onBannerError"));
        // The load is expected to report the activation failure text rather than try to fetch ads.
        assertTrue(has("onBannerError:SDK激活失败"));
    }

    @Test
    public void interfaceUrlIsSavedAndReusedAndNullCountsAsUnset() {
        SdkPreferences prefs = SdkPreferences.get(caller);
        // Activation fails with this address saved, which shows that initSDK sends to a saved
        // interfaceUrl rather than a fixed base.
        prefs.putString("interfaceUrl", "http://localhost:1");
        MobiAdSdkInside.initSDK(caller, "neo-app-1", "neo-key-1", AdConfig.VERTICAL, listener(ActivateCallBack.class));
        Host.await(() -> has("onFailure"));

        start();
        // The text "null" must count as unset: activation then succeeds and saves the address from
        // its answer, checked on the next lines.
        prefs.putString("interfaceUrl", "null");
        MobiAdSdkInside sdk = init();
        assertEquals("http://localhost:18021", prefs.getString("interfaceUrl", ""));

        // the ad list request goes to the saved address too
        prefs.putString("interfaceUrl", "http://localhost:1");
        // Emptied so that the load has to fetch the list from the server instead of using what
        // activation cached.
        MobiAdSdkHelper.interstitialAdList.clear();
        sdk.loadInterstitialAd(caller, slot("neo-interstitial", null), listener(MobiLoadInterstitialAdListener.class));
        Host.await(() -> has("onInterstitialError"));
        prefs.putString("interfaceUrl", "null");
        Host.pass(Duration.ofSeconds(1));
        // Between the two loads only the saved address changes, so the failure and then the
        // success show that the list request follows interfaceUrl.
        sdk.loadInterstitialAd(caller, slot("neo-interstitial", null), listener(MobiLoadInterstitialAdListener.class));
        Host.await(() -> has("onInterstitialLoaded"));
    }
}
