/*
 * Load result for MelteFenSDK.loadNativeExpressAd: a message on success or an error text.
 */
package com.meltefen.listener;

public interface NeoNativeExpressAdListener {
    void onNativeExpressLoaded(String msg);

    void onLoadError(String err);
}
