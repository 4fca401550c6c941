/*
 * Callback given to MelteFenSDK.initSDK; it reports success, or a failure code with its message.
 */
package com.meltefen.listener;

public interface InitializeListener {
    void onFailure(int code, String msg);

    void onInitializeSuccess();
}
