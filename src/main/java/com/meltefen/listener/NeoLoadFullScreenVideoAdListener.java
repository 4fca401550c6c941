/*
 * Load result for full screen video ads: a message on success or an error message.
 */
package com.meltefen.listener;

public interface NeoLoadFullScreenVideoAdListener {
    void onFullScreenVideoLoaded(String msg);

    void onFullScreenVideoError(String errMsg);
}
