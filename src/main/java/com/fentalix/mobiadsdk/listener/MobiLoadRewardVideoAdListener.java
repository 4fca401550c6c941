/*
 * Tells the caller whether a reward video loaded; both methods carry a message.
 */
package com.fentalix.mobiadsdk.listener;

public interface MobiLoadRewardVideoAdListener {

    void onRewardVideoLoaded(String msg);

    void onRewardVideoError(String errorMsg);
}
