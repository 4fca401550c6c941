/*
 * Counts a splash ad down on the main thread. show posts the first tick one second later, each
 * tick lowers left and relabels the skip control, and the last tick or a tap on skip closes the
 * view, which cancels pending ticks, detaches it and calls the SDK's onSplashAdClose. The static
 * helpers here are reused by the banner, native, interstitial, suspend and video screens.
 */
package com.fentalix.mobiadsdk.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.mobiadsdk.bean.Ad;
import com.fentalix.mobiadsdk.bean.MobiAdSlot;
import com.fentalix.mobiadsdk.listener.MobiSplashAdListener;
import com.fentalix.mobiadsdk.util.LogUtil;

import java.io.InputStream;
import java.net.URL;
import java.util.function.Consumer;

/**
 * 开屏广告: the image with a skip control counting down; skip or the end of the countdown closes
 * it. Also holds the image loader, link opener and control maker the other views share.
 */
public class MobiSplashView extends FrameLayout {

    /**
     * Length of the countdown in seconds, and also the first number shown on the skip control.
     */
    private static final int SECONDS = 5;

    private final Activity activity;
    private final MobiSplashAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView skip;
    /**
     * With SECONDS at 5, the ticks at 1 to 4 seconds show 4, 3, 2 and 1, and the fifth tick, at 5
     * seconds, closes.
     */
    private int left = SECONDS;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            left--;
            if (left <= 0) {
                close();
            } else {
                skip.setText("跳过 " + left);
                // Each tick posts the next, so removing this Runnable once stops the whole chain.
                handler.postDelayed(this, 1000);
            }
        }
    };

    public MobiSplashView(Activity activity, MobiAdSlot adSlot, MobiSplashAdListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }

    public void show(final Ad ad) {
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setOnClickListener(v -> {
            openLink(activity, ad);
            listener.onSplashClick();
        });
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // skip must be set before the first tick reads it, which the one-second delay below
        // ensures.
        skip = addControl(this, "跳过 " + SECONDS, Gravity.TOP | Gravity.END, v -> close());
        loadImage(ad.getImgUrl(), image, null);
        listener.onSplashShow();
        MobiAdSdkHelper.updateAdShowTime(ad.getId());
        handler.postDelayed(tick, 1000);
    }

    private void close() {
        destory();
        MobiAdSdkInside.getMobiAdSdkInside().onSplashAdClose();
    }

    public void destory() {
        // Removing tick first keeps a pending tick from later calling close, and onSplashAdClose,
        // on a view that is already gone.
        handler.removeCallbacks(tick);
        if (getParent() != null)
            ((ViewGroup) getParent()).removeView(this);
    }

    /**
     * Loads url off the main thread, then on the main thread puts the picture into view and
     * hands it (null when it failed) to done.
     */
    static void loadImage(final String url, final ImageView view, final Consumer<Bitmap> done) {
        new Thread(() -> {
            Bitmap bitmap = null;
            try {
                InputStream in = new URL(url).openStream();
                // decodeStream gives null for data it can't decode, which reaches done just as a
                // failed download does.
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                LogUtil.e("图片加载失败:" + e);
            }
            final Bitmap result = bitmap;
            // A null result clears the image view before done sees it.
            new Handler(Looper.getMainLooper()).post(() -> {
                view.setImageBitmap(result);
                if (done != null)
                    done.accept(result);
            });
        }).start();
    }

    /**
     * 打开广告链接
     */
    static void openLink(Context context, Ad ad) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getLinkUrl()));
        // NEW_TASK lets a non-Activity context start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Adds a text control to parent at gravity: light text on a dark, half-transparent ground, readable on any
     * picture.
     */
    static TextView addControl(FrameLayout parent, String text, int gravity, View.OnClickListener onClick) {
        TextView control = new TextView(parent.getContext());
        control.setText(text);
        control.setPadding(24, 12, 24, 12);
        control.setTextColor(Color.WHITE);
        control.setBackgroundColor(0x99000000);
        control.setOnClickListener(onClick);
        // Added after the picture, the control is drawn on top of it at the given corner.
        parent.addView(control, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return control;
    }
}
