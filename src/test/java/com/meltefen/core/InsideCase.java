/*
 * Holds what the MelteFenSDKInside tests share. setUp starts the host and a bare Activity, and
 * init() activates the SDK, waiting for both its callback and neomobi's activation before taking
 * the instance. rec builds listener proxies that append every call to calls. expect then waits for
 * the calls, compares them in order and clears them, so each expect sees only the calls made since
 * the previous one.
 */
package com.meltefen.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.VideoView;

import com.fentalix.mobiadsdk.model.MobiAdSdkHelper;
import com.meltefen.ad.module.MelteFenSlot;
import com.meltefen.listener.InitializeListener;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

import java.lang.reflect.Proxy;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import support.Host;

/**
 * What the MelteFenSDKInside tests share: the SDK activated for a plain activity, listeners that write each
 * call ("name" or "name:message") into calls, and the activities the SDK starts.
 */
abstract class InsideCase {

    /**
     * The ISO date of today, the day key the tests use to read show counts.
     */
    static final String TODAY = LocalDate.now().toString();
    final List<String> calls = new ArrayList<>();
    Activity activity;
    MelteFenSDKInside inside;

    @Before
    public void setUp() {
        Host.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    void init() {
        MelteFenSDKInside.initSDK(activity, "YOUR_MELTEFEN_APP_ID", "YOUR_MELTEFEN_APP_KEY",
                rec(InitializeListener.class));
        // Both conditions are needed: the initialize callback alone may arrive before neomobi's
        // activation response is stored.
        Host.await(() -> calls.contains("onInitializeSuccess") && MobiAdSdkHelper.activateResponse != null);
        // Cleared so the initialize callback does not appear in a test's first expect.
        calls.clear();
        inside = MelteFenSDKInside.getOkInstance();
    }

    static MelteFenSlot slot(String senseId) {
        return new MelteFenSlot.Builder().setSenseId(senseId).build();
    }

    <T> T rec(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Only a String first argument is appended after a colon. Calls with no arguments, or
            // with another first argument, record the bare method name.
            calls.add(method.getName() + (args != null && args[0] instanceof String ? ":" + args[0] : ""));
            return null;
        }));
    }

    /** Waits for as many calls as expected, checks them in order and forgets them. */
    void expect(String... expected) {
        // The wait stops at the expected count. The equality check then also fails on any extra
        // calls that arrived by that point.
        Host.await(() -> calls.size() >= expected.length);
        assertEquals(Arrays.asList(expected), calls);
        calls.clear();
    }

    Activity startNext(Class<? extends Activity> type) {
        return Host.startNext(activity, type);
    }

    static void click(Activity activity, String text) {
        Host.click(activity.getWindow().getDecorView(), text);
    }

    static ShadowVideoView player(Activity video) {
        return shadowOf(Host.all(video.getWindow().getDecorView(), VideoView.class).get(0));
    }
}
