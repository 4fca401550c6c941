/*
 * Show-time callback for MelteFenSDK.showNativeExpressAd: show, click, close, or an error message.
 */
package com.meltefen.listener;

public interface NeoShowNativeExpressListener {
    void onNativeExpressShow();

    void onNativeExpressClick();

    void onNativeExpressClose();

    void onShowError(String errMsg);
}
