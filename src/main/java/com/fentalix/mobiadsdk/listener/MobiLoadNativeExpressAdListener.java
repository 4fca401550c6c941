/*
 * Tells the caller whether loading a native express ad succeeded or failed.
 */
package com.fentalix.mobiadsdk.listener;

public interface MobiLoadNativeExpressAdListener {

    void onNativeExpressLoaded();

    void onNativeExpressError(String errorMsg);
}
