/*
 * Events of a splash ad: shown, clicked, closed, or failed.
 */
package com.fentalix.mobiadsdk.listener;

public interface MobiSplashAdListener {

    void onSplashShow();

    void onSplashClick();

    void onSplashClose();

    void onSplashError(String errorMsg);
}
