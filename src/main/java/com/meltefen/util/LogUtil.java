/*
 * Logging helpers: i and e log only when Constants.DEBUG is 1, while showInfo always logs and is
 * what HttpRequest uses for its HTTP_DEBUG output.
 */
package com.meltefen.util;

import android.util.Log;

import com.meltefen.core.Constants;

public class LogUtil {

    /**
     * Logged only when Constants.DEBUG is 1.
     */
    public static void i(String tag, String msg) {
        if (Constants.DEBUG == 1) {
            Log.i(tag, msg);
        }
    }

    /**
     * Logged only when Constants.DEBUG is 1.
     */
    public static void e(String tag, String msg) {
        if (Constants.DEBUG == 1) {
            Log.e(tag, msg);
        }
    }

    /**
     * Always logged.
     */
    public static void showInfo(String tag, String msg) {
        Log.i(tag, msg);
    }
}
