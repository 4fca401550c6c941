/*
 * Shows one interstitial image full screen. It reads the Ad from the launching intent, lays a
 * close control over a full-size image, starts the image load, and at once calls the SDK's
 * onInterstitialAdShow and MobiAdSdkHelper.updateAdShowTime with the ad's id. A click opens the
 * ad's link; the close control and back both call onInterstitialAdClose and finish.
 */
package com.fentalix.mobiadsdk.model;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fentalix.mobiadsdk.bean.Ad;

/**
 * 插屏广告: the Ad comes in the intent's bundle "bundle" under "ad".
 */
public class InterstitialActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws if the intent has no "bundle" extra, so whoever starts this activity must put the
        // Ad there.
        final Ad ad = (Ad) getIntent().getBundleExtra("bundle").getSerializable("ad");
        final MobiAdSdkInside sdk = MobiAdSdkInside.getMobiAdSdkInside();
        FrameLayout root = new FrameLayout(this);
        ImageView image = new ImageView(this);
        image.setOnClickListener(v -> {
            MobiSplashView.openLink(this, ad);
            sdk.onInterstitialAdClick();
        });
        root.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        MobiSplashView.addControl(root, "关闭", Gravity.TOP | Gravity.END, v -> onBackPressed());
        setContentView(root);
        // No callback is passed, so the show below is reported before the picture arrives and even
        // if it never does.
        MobiSplashView.loadImage(ad.getImgUrl(), image, null);
        sdk.onInterstitialAdShow();
        MobiAdSdkHelper.updateAdShowTime(ad.getId());
    }

    /**
     * Back closes the ad as its close control does.
     */
    @Override
    public void onBackPressed() {
        MobiAdSdkInside.getMobiAdSdkInside().onInterstitialAdClose();
        finish();
    }
}
