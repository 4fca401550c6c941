/*
 * Each getter reads the app's manifest meta-data bundle and returns a default on any exception. A
 * package that cannot be found, or a null metaData bundle that throws NullPointerException,
 * therefore ends in "" or 0 rather than an exception.
 */
package com.meltefen.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the SDK settings the app puts in its manifest as meta-data.
 */
public class PacketUtils {

    /**
     * 热云 tracking key, meta-data "MELTEFEN_TRACKING_KEY"; "" when it cannot be read.
     */
    public static String getTrackingKey(Context context) {
        try {
            // When the bundle exists but lacks the key, Bundle.getString returns null, not "".
            return getMetaData(context).getString("MELTEFEN_TRACKING_KEY");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 日志开关 (1 on), meta-data "MELTEFEN_LOG_STATUS"; 0 when it cannot be read.
     */
    public static int getLogStatus(Context context) {
        try {
            // Bundle.getInt returns 0 for a missing key or a value that is not an int.
            return getMetaData(context).getInt("MELTEFEN_LOG_STATUS");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static Bundle getMetaData(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
    }
}
