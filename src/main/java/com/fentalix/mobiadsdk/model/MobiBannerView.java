/*
 * Builds a banner as a frame holding an image and a close control. The constructor sizes the frame
 * from the slot. show wires a click to open the link and starts the image load; only when a
 * picture arrives does it call onBannerLoaded, onBannerShow and updateAdShowTime, and it calls
 * onBannerError if none came. Closing detaches the frame and then passes the reason to
 * onBannerClose.
 */
package com.fentalix.mobiadsdk.model;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fentalix.mobiadsdk.bean.Ad;
import com.fentalix.mobiadsdk.bean.MobiAdSlot;
import com.fentalix.mobiadsdk.listener.MobiBannerAdListener;

/**
 * 横幅广告: sized by the slot, handed to the listener once its image is in. A slot width or height of 0 is
 * not given: the banner then fills its container's width, and its height follows the image.
 */
public class MobiBannerView extends FrameLayout {

    private final Activity activity;
    private final MobiBannerAdListener listener;

    public MobiBannerView(Activity activity, MobiAdSlot adSlot, MobiBannerAdListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        // A slot of 320 by 0 gives a frame 320 pixels wide whose height wraps its content.
        setLayoutParams(new ViewGroup.LayoutParams(
                adSlot.getWidth() > 0 ? adSlot.getWidth() : LayoutParams.MATCH_PARENT,
                adSlot.getHeight() > 0 ? adSlot.getHeight() : LayoutParams.WRAP_CONTENT));
    }

    public void show(final Ad ad) {
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        // Lets the image view take its height from the picture's aspect ratio when the frame wraps
        // its height.
        image.setAdjustViewBounds(true);
        image.setOnClickListener(v -> {
            MobiSplashView.openLink(activity, ad);
            listener.onBannerClick();
        });
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        MobiSplashView.addControl(this, "关闭", Gravity.TOP | Gravity.END, v -> {
            destory();
            listener.onBannerClose("用户关闭");
        });
        MobiSplashView.loadImage(ad.getImgUrl(), image, bitmap -> {
            if (bitmap == null) {
                listener.onBannerError("图片加载失败");
                return;
            }
            listener.onBannerLoaded(this);
            listener.onBannerShow();
            MobiAdSdkHelper.updateAdShowTime(ad.getId());
        });
    }

    /**
     * Does nothing when the banner has no parent.
     */
    public void destory() {
        if (getParent() != null)
            ((ViewGroup) getParent()).removeView(this);
    }
}
