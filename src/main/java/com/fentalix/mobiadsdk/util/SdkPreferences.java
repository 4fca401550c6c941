/*
 * Wraps one private SharedPreferences file for SDK string settings. Every get call builds a fresh
 * wrapper, but all of them read and write the same named file.
 */
package com.fentalix.mobiadsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK preferences (interfaceUrl, reportUrl).
 */
public class SdkPreferences {

    private final SharedPreferences prefs;

    private SdkPreferences(Context context) {
        prefs = context.getSharedPreferences("neomobi_sdk", Context.MODE_PRIVATE);
    }

    public static SdkPreferences get(Context context) {
        return new SdkPreferences(context);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a crash right
        // after may lose the value.
        prefs.edit().putString(key, value).apply();
    }
}
