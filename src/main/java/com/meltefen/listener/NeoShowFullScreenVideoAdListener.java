/*
 * Show-time events for a full screen video ad: show, click, close, playback completion, and a
 * video error with its message.
 */
package com.meltefen.listener;

public interface NeoShowFullScreenVideoAdListener {
    void onFullScreenVideoShow();

    void onFullScreenVideoClick();

    void onFullScreenVideoClose();

    void onFullScreenVideoComplete();

    void onFullScreenVideoVideoError(String errMsg);
}
