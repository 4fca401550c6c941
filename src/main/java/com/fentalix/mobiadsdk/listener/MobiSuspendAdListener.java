/*
 * Events of a suspend ad, from loaded through shown, clicked and closed, or an error.
 */
package com.fentalix.mobiadsdk.listener;

public interface MobiSuspendAdListener {

    void onSuspendAdLoaded();

    void onSuspendAdShow();

    void onSuspendAdClick();

    void onSuspendAdClose();

    void onSuspendAdError(String errorMsg);
}
