/*
 * Thin wrapper over the private SharedPreferences file meltefen_sdk. getInstance builds a new
 * wrapper on each call, but the platform returns the same preferences object for the same name, so
 * every wrapper sees the same values.
 */
package com.meltefen.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储: token, interfaceUrl and reportUrl from the activation answer.
 */
public class LocalStorage {
    private final SharedPreferences preferences;

    private LocalStorage(Context context) {
        preferences = context.getSharedPreferences("meltefen_sdk", Context.MODE_PRIVATE);
    }

    public static LocalStorage getInstance(Context context) {
        return new LocalStorage(context);
    }

    /**
     * "" when nothing is stored under key.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but a getString right after already sees the new
        // value.
        preferences.edit().putString(key, value).apply();
    }
}
