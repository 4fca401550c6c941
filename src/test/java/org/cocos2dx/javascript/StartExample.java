/*
 * Runs one whole start-up of AppActivity under Robolectric and prints what happens along the way.
 * Host.start comes first, then the test stands in for the game script by calling NeomobiHelper's
 * statics, and for Android by starting each activity the app asked for. After each step,
 * Host.await polls for a sign that the step is done before going on: a line in
 * Cocos2dxJavascriptJavaBridge.scripts, or an image inside a container. The test asserts little
 * directly; it fails only when an await times out or Host.startNext finds a different activity
 * requested.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;
import static support.Host.all;
import static support.Host.click;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.fentalix.mobiadsdk.model.InterstitialActivity;
import com.fentalix.mobiadsdk.model.VideoViewActivity;
import com.meltefen.ad.Advertisement;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import support.Host;

/**
 * The start, as a user runs it: the stand-in ad platform, AppActivity launched, then what the game script
 * (NeomobiHelper's statics) and Android (the activities the SDK asks for) would do. Prints each script line
 * that reaches the game and what each ad container holds.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    /**
     * The activity under test; startNext reads the next intent it fired.
     */
    private AppActivity app;
    /**
     * The first child of android.R.id.content. Its children are the ad containers that show()
     * lists and holds() inspects.
     */
    private ViewGroup content;

    @Test
    public void start() {
        // Sends android.util.Log output to stdout, including each script the bridge logs.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        // Must run before the activity is built, so the activity starts from cleared statics and
        // can reach the server.
        Host.start();
        app = Robolectric.buildActivity(AppActivity.class).setup().get();
        content = (ViewGroup) ((ViewGroup) app.findViewById(android.R.id.content)).getChildAt(0);
        // init: activation, then the splash, an interstitial and a hidden banner
        Host.await(() -> content.getChildCount() >= 2 && holds(content.getChildAt(1)) && holds(content.getChildAt(0)));
        show("after start");
        // Advances the main looper clock by six seconds without really waiting, so delayed posts
        // due in that span run.
        Host.pass(Duration.ofSeconds(6));
        show("splash counted down");

        NeomobiHelper.createAndLoadAD("7", "YOUR_REWARD_SENSE_ID");
        // The expected text is built from the enum ordinal, so reordering AdState constants
        // changes what is waited for. The 7 must match the first argument of createAndLoadAD.
        Host.await(() -> scriptSent("onRecvNativeMsgAdState(0, 7, " + AdState.loadSucess.ordinal() + ")"));
        NeomobiHelper.showRewardVideoAd("YOUR_REWARD_SENSE_ID");
        // Asserts that the app asked for VideoViewActivity, then builds that activity from the
        // app's own intent.
        Activity video = startNext(VideoViewActivity.class);
        // Robolectric does not play video, so the test calls the first VideoView's completion
        // listener itself. If the app never set a listener, this line throws.
        shadowOf(all(video.getWindow().getDecorView(), VideoView.class).get(0)).getOnCompletionListener().onCompletion(null);
        click(video.getWindow().getDecorView(), "关闭");
        Host.await(() -> scriptSent("onRecvNativeMsgAdState(0, 7, " + AdState.DidClose.ordinal() + ")"));

        NeomobiHelper.showBannerAd();
        show("banner shown");
        NeomobiHelper.hideBannerAd();
        // After hiding, the last container is awaited until it holds an image again; that image is
        // taken to be the preloaded banner.
        Host.await(() -> holds(content.getChildAt(content.getChildCount() - 1)));
        show("banner hidden, a fresh one preloaded");

        NeomobiHelper.showInterstitialAd();
        click(startNext(InterstitialActivity.class).getWindow().getDecorView(), "关闭");
        Host.await(() -> scriptSent("onInterstitialAdFinish()"));

        NeomobiHelper.showNativeExpressAd();
        // The first call only starts loading. The await polls Advertisement's load flag, and the
        // second call then shows the loaded ad.
        Host.await(Advertisement::getNaEpressisLoad);
        NeomobiHelper.showNativeExpressAd();
        // The native ad is assumed to be in whichever container is last at this moment.
        ViewGroup nativeView = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        Host.await(() -> holds(nativeView));
        show("native express shown");

        System.out.println("Script lines sent to the game:");
        Cocos2dxJavascriptJavaBridge.scripts.forEach(line -> System.out.println("  " + line));
    }

    private Activity startNext(Class<? extends Activity> type) {
        System.out.println("Android starts " + type.getSimpleName());
        return Host.startNext(app, type);
    }

    /**
     * Matches a substring against every line sent so far, so a line from an earlier step also
     * counts.
     */
    private boolean scriptSent(String part) {
        return Cocos2dxJavascriptJavaBridge.scripts.stream().anyMatch(line -> line.contains(part));
    }

    /** Whether a container holds an ad view (a view tree with an image in it). */
    private static boolean holds(View container) {
        // A container with no ImageView anywhere in its tree counts as empty.
        return !all(container, android.widget.ImageView.class).isEmpty();
    }

    private void show(String moment) {
        System.out.println("Containers " + moment + ":");
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            // Any visibility value other than VISIBLE or GONE prints as invisible.
            String visibility = child.getVisibility() == View.VISIBLE ? "visible"
                    : child.getVisibility() == View.GONE ? "gone" : "invisible";
            System.out.println("  " + i + " " + visibility + ": " + describe(child));
        }
    }

    /**
     * Renders the tree as Name [child, child]. For example, a FrameLayout holding one ImageView
     * gives "FrameLayout [ImageView]"; a leaf or an empty group gives only its simple name.
     */
    private static String describe(View view) {
        if (!(view instanceof ViewGroup) || ((ViewGroup) view).getChildCount() == 0) {
            return view.getClass().getSimpleName();
        }
        StringBuilder text = new StringBuilder(view.getClass().getSimpleName()).append(" [");
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(i == 0 ? "" : ", ").append(describe(((ViewGroup) view).getChildAt(i)));
        }
        return text.append("]").toString();
    }
}
