/*
 * Load callback for video ads that reports a cached load apart from a plain success, plus a
 * failure with its message.
 */
package com.meltefen.listener;

public interface AdVideoLoadListener {
    void onAdLoadCached();

    void onAdLoadSuccess();

    void onFailure(String message);
}
