/*
 * Callbacks a banner raises: loaded with its view, shown, clicked, closed with a reason, or
 * failed.
 */
package com.fentalix.mobiadsdk.listener;

import android.view.View;

public interface MobiBannerAdListener {

    void onBannerLoaded(View bannerView);

    void onBannerShow();

    void onBannerClick();

    void onBannerClose(String reason);

    void onBannerError(String errorMsg);
}
