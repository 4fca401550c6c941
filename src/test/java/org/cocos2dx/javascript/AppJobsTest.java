/*
 * Runs the app's ad jobs end to end. AppActivity is built, and its init shows a splash, preloads a
 * hidden banner and loads an interstitial. NeomobiHelper's statics are then called as the game
 * script would, with the SDK's activities started by startNext. Results are read from the children
 * of content, from Advertisement's load flags and from the script lines in
 * Cocos2dxJavascriptJavaBridge.scripts. States sent to the script are decoded back into AdState
 * values by ordinal.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Host.all;
import static support.Host.click;
import static support.Host.startNext;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.fentalix.mobiadsdk.model.InterstitialActivity;
import com.fentalix.mobiadsdk.model.MobiAdSdkHelper;
import com.fentalix.mobiadsdk.model.MobiAdSdkInside;
import com.fentalix.mobiadsdk.model.MobiNativeExpressView;
import com.fentalix.mobiadsdk.model.VideoViewActivity;
import com.meltefen.ad.Advertisement;
import com.meltefen.core.MelteFenSDKInside;
import com.meltefen.util.LocalStorage;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.List;

import support.Host;

/**
 * Jobs 1 to 6 as the app joins them: AppActivity started, then NeomobiHelper's statics as the game script calls
 * them, the activities the SDK asks for started as Android would.
 */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    private AppActivity app;
    private FrameLayout content;

    /** Starts the app and waits for init's steps: the splash shown, a hidden banner, an interstitial loaded. */
    @Before
    public void start() {
        Host.start();
        app = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The first child of android.R.id.content, which receives the splash container at index 0,
        // the banner at index 1, and any container added later.
        content = (FrameLayout) ((ViewGroup) app.findViewById(android.R.id.content)).getChildAt(0);
        // Ready once both containers hold an image and the interstitial flag reports loaded.
        Host.await(() -> content.getChildCount() == 2 && holds(child(0)) && holds(child(1)) && Advertisement.getCPADisLoad());
    }

    /** Job 1: MelteFen activated with a kept token, and neomobi initialised with the sdk list's app id. */
    @Test
    public void appStartActivatesMelteFenThenNeomobi() {
        String token = MelteFenSDKInside.getOkInstance().token;
        // Activation leaves a non-empty token, and the same token is kept in LocalStorage.
        assertTrue(MelteFenSDKInside.is_activate && !token.isEmpty());
        assertEquals(token, LocalStorage.getInstance(app).getString("token"));
        assertEquals("neo-app-1", MobiAdSdkInside.appId);
        assertNotNull(MobiAdSdkHelper.activateResponse);
    }

    /** Job 2: skipping the splash, or a splash that fails, hides its container. */
    @Test
    public void splashCloseOrErrorHidesItsContainer() {
        View splash = child(0);
        click(splash, "跳过");
        assertEquals(View.GONE, splash.getVisibility());
        // An unknown sense adds a third container, which the failed splash hides.
        NeomobiHelper.showSplashAD(app, content, "NO_SUCH_SENSE");
        View failed = child(2);
        Host.await(() -> failed.getVisibility() == View.GONE);
    }

    /**
     * Job 3: a show error and a close each finish the interstitial for the script and load the next, so a
     * failed load is tried again.
     */
    @Test
    public void interstitialShowErrorOrCloseFinishesAndLoadsTheNext() {
        Host.pass(Duration.ofSeconds(1)); // neomobi's repeat guard, counted from init's preload
        NeomobiHelper.showInterstitialAd();
        NeomobiHelper.showInterstitialAd(); // the first is still showing: a show error
        // The refused second show already sent one finish to the script.
        assertEquals(1, sent("onInterstitialAdFinish()"));
        Activity ad = startNext(app, InterstitialActivity.class);
        // Showing cleared the loaded flag.
        assertFalse(Advertisement.getCPADisLoad());
        click(ad.getWindow().getDecorView(), "关闭");
        assertEquals(2, sent("onInterstitialAdFinish()"));
        // The close sends the second finish and starts the next load, which sets the flag again.
        Host.await(Advertisement::getCPADisLoad);

        Host.pass(Duration.ofSeconds(1));
        NeomobiHelper.showInterstitialAd();
        ad = startNext(app, InterstitialActivity.class);
        Advertisement.addFailSourceId("s-interstitial"); // as a failed load leaves it: the close's load finds no source
        click(ad.getWindow().getDecorView(), "关闭");
        // The close's load finds no source, so the flag stays false.
        assertFalse(Advertisement.getCPADisLoad());
        NeomobiHelper.showInterstitialAd();
        // Four finishes: the show error, the first close, this close, and the show made with
        // nothing loaded, which also loads again and succeeds.
        assertEquals(4, sent("onInterstitialAdFinish()"));
        Host.await(Advertisement::getCPADisLoad);
    }

    /**
     * Job 4: the preloaded banner stays hidden until shown, then fills the width; hiding removes it and preloads
     * a fresh hidden one; close empties it.
     */
    @Test
    public void bannerShowHideAndClose() {
        View banner = child(1);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        NeomobiHelper.showBannerAd();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The ad view sits two levels inside the banner container.
        View shown = ((ViewGroup) ((ViewGroup) banner).getChildAt(0)).getChildAt(0);
        Host.await(() -> shown.getWidth() == content.getWidth() && shown.getHeight() > 0);
        Host.pass(Duration.ofSeconds(1));
        NeomobiHelper.hideBannerAd();
        // Hiding detaches the old container and puts a fresh, still invisible one at index 1.
        assertNull(banner.getParent());
        ViewGroup fresh = (ViewGroup) child(1);
        assertEquals(View.INVISIBLE, fresh.getVisibility());
        Host.await(() -> holds(fresh));
        click(fresh, "关闭");
        // Closing empties the ad view's holder inside the fresh container.
        assertEquals(0, ((ViewGroup) fresh.getChildAt(0)).getChildCount());
        NeomobiHelper.loadBannerAd(false);
        // loadBannerAd(false) removes the emptied container from content.
        assertNull(fresh.getParent());
    }

    /**
     * Job 5: a sense with no sources, or a load while a video shows, gives loadFail; a shown video's events
     * reach the script in order.
     */
    @Test
    public void rewardVideoStatesReachTheScript() {
        NeomobiHelper.createAndLoadAD("5", "NO_SUCH_SENSE");
        // The unknown sense sends a single state, loadFail.
        Host.await(() -> states("5").equals(List.of(AdState.loadFail)));
        NeomobiHelper.createAndLoadAD("7", "YOUR_REWARD_SENSE_ID");
        Host.await(() -> !states("7").isEmpty());
        NeomobiHelper.showRewardVideoAd("YOUR_REWARD_SENSE_ID");
        // A load made while the video is showing gives loadFail, the second entry in the list
        // below.
        NeomobiHelper.createAndLoadAD("7", "YOUR_REWARD_SENSE_ID");
        Activity video = startNext(app, VideoViewActivity.class);
        View root = video.getWindow().getDecorView();
        click(root, "查看详情");
        ShadowVideoView player = shadowOf(all(root, VideoView.class).get(0));
        player.getOnCompletionListener().onCompletion(null);
        player.getOnErrorListener().onError(null, 1, 0);
        click(root, "关闭");
        // States are in the order they were sent: load success, the refused load, will-visible,
        // the click, did-visible, completion as render success, the error as render fail, then
        // close.
        assertEquals(List.of(AdState.loadSucess, AdState.loadFail, AdState.WillVisible, AdState.DidClick, AdState.DidVisible,
                AdState.ViewRenderSuccess, AdState.ViewRenderFail, AdState.DidClose), states("7"));
    }

    /** Job 6: the first call loads, the next shows through the slot's renderer into its native view; close reloads. */
    @Test
    public void nativeExpressLoadsThenShowsAndCloseReloads() {
        NeomobiHelper.showNativeExpressAd();
        Host.await(Advertisement::getNaEpressisLoad);
        // The first call only loaded. This second call shows the ad, which clears the loaded flag.
        NeomobiHelper.showNativeExpressAd();
        ViewGroup nativeView = (ViewGroup) child(2);
        Host.await(() -> holds(nativeView));
        ViewGroup rendered = (ViewGroup) nativeView.getChildAt(0);
        assertTrue(rendered.getChildAt(0) instanceof MobiNativeExpressView);
        assertFalse(Advertisement.getNaEpressisLoad());
        // One second passes so the load that the close starts is not dropped by the repeat guard.
        Host.pass(Duration.ofSeconds(1));
        click(nativeView, "关闭");
        assertEquals(0, rendered.getChildCount());
        Host.await(Advertisement::getNaEpressisLoad);
    }

    private View child(int index) {
        return content.getChildAt(index);
    }

    private static long sent(String script) {
        // Counts the script lines that end with the given call.
        return Cocos2dxJavascriptJavaBridge.scripts.stream().filter(line -> line.endsWith(script)).count();
    }

    /** The states sent for a serial id, from "...onRecvNativeMsgAdState(0, serial, ordinal)". */
    private static List<AdState> states(String serial) {
        // For a line ending "onRecvNativeMsgAdState(0, 7, 2)", the text between head and the last
        // character is "2", which maps to AdState.values()[2]. The last character is dropped as
        // the closing parenthesis.
        String head = "onRecvNativeMsgAdState(0, " + serial + ", ";
        return Cocos2dxJavascriptJavaBridge.scripts.stream().filter(line -> line.contains(head))
                .map(line -> AdState.values()[Integer.parseInt(line.substring(line.indexOf(head) + head.length(), line.length() - 1))])
                .toList();
    }

    /** Whether a container holds an ad view (a view tree with an image in it). */
    private static boolean holds(View container) {
        // A container counts as holding an ad once any ImageView exists anywhere in its view tree.
        return !all(container, ImageView.class).isEmpty();
    }
}
