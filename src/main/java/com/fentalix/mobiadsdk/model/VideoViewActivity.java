/*
 * Plays a reward video full screen from the Ad passed in the launching intent, with a close
 * control at the top and a detail control at the bottom. Playing through calls the SDK's
 * onVideoComplete and then onReward, so the reward only follows completion. The show is reported
 * and updateAdShowTime called as soon as playback starts; back and close both call
 * onRewardVideoClose and finish.
 */
package com.fentalix.mobiadsdk.model;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.fentalix.mobiadsdk.bean.Ad;

/**
 * 激励视频: plays the cached file of the Ad in the intent's bundle "bundle" under "ad".
 */
public class VideoViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Ad ad = (Ad) getIntent().getBundleExtra("bundle").getSerializable("ad");
        final MobiAdSdkInside sdk = MobiAdSdkInside.getMobiAdSdkInside();
        FrameLayout root = new FrameLayout(this);
        VideoView video = new VideoView(this);
        video.setOnCompletionListener(mp -> {
            sdk.onVideoComplete();
            sdk.onReward();
        });
        video.setOnErrorListener((mp, what, extra) -> {
            sdk.onVideoError("视频播放失败 what:" + what + " extra:" + extra);
            // Returning true marks the error as handled, so VideoView neither shows its own error
            // nor calls the completion listener, and no reward follows an error.
            return true;
        });
        root.addView(video, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        MobiSplashView.addControl(root, "关闭", Gravity.TOP | Gravity.END, v -> onBackPressed());
        MobiSplashView.addControl(root, "查看详情", Gravity.BOTTOM | Gravity.END, v -> {
            sdk.onRewardVideoClick();
            MobiSplashView.openLink(this, ad);
        });
        setContentView(root);
        // Plays only the locally stored file; a null path leaves nothing to play.
        video.setVideoPath(ad.getLocalCachePath());
        video.start();
        sdk.onRewardVideoShow();
        MobiAdSdkHelper.updateAdShowTime(ad.getId());
    }

    /**
     * Back closes the ad as its close control does.
     */
    @Override
    public void onBackPressed() {
        MobiAdSdkInside.getMobiAdSdkInside().onRewardVideoClose();
        finish();
    }
}
