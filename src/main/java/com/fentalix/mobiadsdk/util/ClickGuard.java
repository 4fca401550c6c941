/*
 * Throttles ad requests per ad type through one shared instance. Each passX method checks its own
 * slot of the timestamp array against the monotonic elapsed-realtime clock.
 */
package com.fentalix.mobiadsdk.util;

import android.os.SystemClock;

/**
 * 防重复点击: per ad type, false for a call within INTERVAL of the last one let through.
 */
public class ClickGuard {

    private static final long INTERVAL = 1000;
    private static ClickGuard instance;

    // -INTERVAL lets the first call through even when the clock is near 0.
    private final long[] last = {-INTERVAL, -INTERVAL, -INTERVAL, -INTERVAL, -INTERVAL};

    public static synchronized ClickGuard getInstance() {
        if (instance == null)
            instance = new ClickGuard();
        return instance;
    }

    /**
     * kind must be 0 to 4, the indices of the five-entry array.
     */
    private boolean pass(int kind) {
        long now = SystemClock.elapsedRealtime();
        // A blocked call leaves the stored time alone, so the window counts from the last passed
        // call. Passed at 5000, a call at 5600 gives false, and one at 6000 gives true because
        // 1000 is not below INTERVAL.
        if (now - last[kind] < INTERVAL)
            return false;
        last[kind] = now;
        return true;
    }

    // 开屏
    public boolean passSplash() {
        return pass(0);
    }

    // 横幅, 内推
    public boolean passBanner() {
        return pass(1);
    }

    // 插屏
    public boolean passInterstitial() {
        return pass(2);
    }

    // 原生模板
    public boolean passNativeExpress() {
        return pass(3);
    }

    // 激励视频
    public boolean passRewardVideo() {
        return pass(4);
    }
}
