/*
 * Callback for showing an ad, with one success event and one failure event that carries a message.
 */
package com.meltefen.listener;

public interface AdShowListener {
    void onAdShowSuccess();

    void onFailure(String message);
}
