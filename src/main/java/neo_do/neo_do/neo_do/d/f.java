package neo_do.neo_do.neo_do.d;

import android.os.SystemClock;

/**
 * 防重复点击: per ad type, false for a call within INTERVAL of the last one let through.
 */
public class f {

    private static final long INTERVAL = 1000;
    private static f instance;

    // -INTERVAL lets the first call through even when the clock is near 0.
    private final long[] last = {-INTERVAL, -INTERVAL, -INTERVAL, -INTERVAL, -INTERVAL};

    public static synchronized f a() {
        if (instance == null)
            instance = new f();
        return instance;
    }

    private boolean pass(int kind) {
        long now = SystemClock.elapsedRealtime();
        if (now - last[kind] < INTERVAL)
            return false;
        last[kind] = now;
        return true;
    }

    // 开屏
    public boolean b() {
        return pass(0);
    }

    // 横幅, 内推
    public boolean c() {
        return pass(1);
    }

    // 插屏
    public boolean d() {
        return pass(2);
    }

    // 原生模板
    public boolean e() {
        return pass(3);
    }

    // 激励视频
    public boolean f() {
        return pass(4);
    }
}
