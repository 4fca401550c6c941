/*
 * Helpers the neomobi tests build on. start resets the host, the server's recorded reports and the
 * recorded events, then creates a fresh caller activity. init runs initSDK with that activity and
 * blocks until an onActivate event appears. listener makes a dynamic proxy of any callback
 * interface that records each call as a string in events and stores View arguments in views. Tests
 * then assert on events with has or count.
 */
package com.fentalix.mobiadsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.fentalix.mobiadsdk.bean.MobiAdSlot;
import com.fentalix.mobiadsdk.callback.ActivateCallBack;
import com.fentalix.mobiadsdk.config.AdConfig;
import com.fentalix.mobiadsdk.model.MobiAdSdkInside;

import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adplatform.StandInServer;
import support.Host;

/** What the neomobi tests share: a caller activity, initSDK, listeners that record their calls, view lookups. */
final class Neo {

    /** Listener calls as "name:arg:arg"; View arguments go to views under the call's name. */
    static final List<String> events = new ArrayList<>();
    static final Map<String, View> views = new HashMap<>();
    static Activity caller;

    /** A fresh process: stand-in server, cleared statics and reports, a caller activity. */
    static void start() {
        Host.start();
        StandInServer.reports().clear();
        events.clear();
        views.clear();
        // Robolectric's setup drives the activity through create, start and resume, so tests get a
        // live, resumed activity.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** initSDK as a library caller runs it, until activated. */
    static MobiAdSdkInside init() {
        MobiAdSdkInside.initSDK(caller, "neo-app-1", "neo-key-1", AdConfig.VERTICAL, listener(ActivateCallBack.class));
        // has matches by prefix, so any onActivate event, whatever its arguments, ends the wait.
        Host.await(() -> has("onActivate"));
        return MobiAdSdkInside.getMobiAdSdkInside();
    }

    @SuppressWarnings("unchecked")
    static <T> T listener(Class<T> type) {
        // The handler returns null for every method, so this proxy suits only callback interfaces
        // whose methods return void.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            StringBuilder event = new StringBuilder(method.getName());
            for (Object arg : args == null ? new Object[0] : args) {
                if (arg instanceof View) {
                    // A later View argument from a method with the same name replaces the earlier
                    // one.
                    views.put(method.getName(), (View) arg);
                } else {
                    event.append(':').append(arg);
                }
            }
            events.add(event.toString());
            return null;
        });
    }

    static boolean has(String event) {
        return events.stream().anyMatch(e -> e.startsWith(event));
    }

    /**
     * Exact match, unlike has: for example, count("onReward") does not count "onReward:5".
     */
    static long count(String event) {
        return events.stream().filter(event::equals).count();
    }

    static MobiAdSlot slot(String senseId, ViewGroup box) {
        return new MobiAdSlot.Builder().setSenseId(senseId).setViewGroup(box).setWidth(320).setHeight(50).build();
    }

    /** The page the last click opened: "action url". */
    static String opened(Activity from) {
        // getNextStartedActivity consumes the intent it returns and gives null when none was
        // started, which makes this line throw.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent.getAction() + " " + intent.getDataString();
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
