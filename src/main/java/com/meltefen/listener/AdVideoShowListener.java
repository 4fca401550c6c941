/*
 * Show callback for video ads with two separate failure events, onFailure and onAdShowFailure,
 * each carrying a message.
 */
package com.meltefen.listener;

public interface AdVideoShowListener {
    void onAdShowSuccess();

    void onFailure(String message);

    void onAdShowFailure(String message);
}
