/*
 * Builds a native express ad as a frame with an image and a close control. show wires a click to
 * open the link and starts the image load; only after a picture arrives does it hand the frame to
 * onNativeExpressShow and call updateAdShowTime, and it reports onNativeExpressShowError if none
 * came. Closing detaches the frame and calls the SDK's onNativeExpressAdclose.
 */
package com.fentalix.mobiadsdk.model;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fentalix.mobiadsdk.bean.Ad;
import com.fentalix.mobiadsdk.bean.MobiAdSlot;
import com.fentalix.mobiadsdk.listener.MobiShowNativeExpressAdListener;

/**
 * 原生模板广告: handed to the show listener once its image is in.
 */
public class MobiNativeExpressView extends FrameLayout {

    private final Activity activity;
    private final MobiShowNativeExpressAdListener listener;

    public MobiNativeExpressView(Activity activity, MobiAdSlot adSlot, MobiShowNativeExpressAdListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }

    public void show(final Ad ad) {
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        image.setOnClickListener(v -> {
            MobiSplashView.openLink(activity, ad);
            listener.onNativeExpressClick();
        });
        // Full width with wrapped height lets the picture decide how tall the ad is.
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        MobiSplashView.addControl(this, "关闭", Gravity.TOP | Gravity.END, v -> closeAd());
        MobiSplashView.loadImage(ad.getImgUrl(), image, bitmap -> {
            if (bitmap == null) {
                listener.onNativeExpressShowError("图片加载失败");
                return;
            }
            listener.onNativeExpressShow(this);
            MobiAdSdkHelper.updateAdShowTime(ad.getId());
        });
    }

    public void closeAd() {
        if (getParent() != null)
            ((ViewGroup) getParent()).removeView(this);
        // Reached even when the view had no parent, so the SDK hears of the close either way.
        MobiAdSdkInside.getMobiAdSdkInside().onNativeExpressAdclose();
    }
}
