/*
 * Callback for an ad load, with one success event and one failure event that carries a message.
 */
package com.meltefen.listener;

public interface AdLoadListener {
    void onAdLoadSuccess();

    void onFailure(String message);
}
