/*
 * Writes SDK log lines under one fixed tag. Every level reads the mobiadsdk Constants.DEBUG flag
 * on each call, so changing it at run time takes effect at once.
 */
package com.fentalix.mobiadsdk.util;

import android.util.Log;

import com.fentalix.mobiadsdk.config.Constants;

/**
 * Log, only while Constants.DEBUG is 1: i info, e error, w warn, d debug.
 */
public class LogUtil {

    private static final String TAG = "MobiAdSdk";

    public static void i(String msg) {
        if (Constants.DEBUG == 1)
            Log.i(TAG, msg);
    }

    public static void e(String msg) {
        if (Constants.DEBUG == 1)
            Log.e(TAG, msg);
    }

    public static void w(String msg) {
        if (Constants.DEBUG == 1)
            Log.w(TAG, msg);
    }

    public static void d(String msg) {
        if (Constants.DEBUG == 1)
            Log.d(TAG, msg);
    }
}
